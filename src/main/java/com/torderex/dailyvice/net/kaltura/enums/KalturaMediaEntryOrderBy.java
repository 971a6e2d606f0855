/*
 * Sort keys suited to the orderBy argument of KalturaAPI's media list methods. Each key is a field
 * name prefixed with + for ascending or - for descending; for example CREATED_AT_DESC,
 * "-createdAt", lists the newest entries first and CREATED_AT_ASC the oldest first.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaMediaEntryOrderBy {

	/**
	 * Constants come in pairs, ascending then descending, for each field, and only the sign
	 * differs within a pair.
	 */
	public final static String CREATED_AT_ASC = "+createdAt";
	public final static String CREATED_AT_DESC = "-createdAt";
	public final static String DURATION_ASC = "+duration";
	public final static String DURATION_DESC = "-duration";
	public final static String END_DATE_ASC = "+endDate";
	public final static String END_DATE_DESC = "-endDate";
	public final static String LAST_PLAYED_AT_ASC = "+lastPlayedAt";
	public final static String LAST_PLAYED_AT_DESC = "-lastPlayedAt";
	public final static String MEDIA_TYPE_ASC = "+mediaType";
	public final static String MEDIA_TYPE_DESC = "-mediaType";
	public final static String MODERATION_COUNT_ASC = "+moderationCount";
	public final static String MODERATION_COUNT_DESC = "-moderationCount";
	public final static String NAME_ASC = "+name";
	public final static String NAME_DESC = "-name";
	public final static String PARTNER_SORT_VALUE_ASC = "+partnerSortValue";
	public final static String PARTNER_SORT_VALUE_DESC = "-partnerSortValue";
	public final static String PLAYS_ASC = "+plays";
	public final static String PLAYS_DESC = "-plays";
	public final static String RANK_ASC = "+rank";
	public final static String RANK_DESC = "-rank";
	public final static String RECENT_ASC = "+recent";
	public final static String RECENT_DESC = "-recent";
	public final static String START_DATE_ASC = "+startDate";
	public final static String START_DATE_DESC = "-startDate";
	public final static String TOTAL_RANK_ASC = "+totalRank";
	public final static String TOTAL_RANK_DESC = "-totalRank";
	public final static String UPDATED_AT_ASC = "+updatedAt";
	public final static String UPDATED_AT_DESC = "-updatedAt";
	public final static String VIEWS_ASC = "+views";
	public final static String VIEWS_DESC = "-views";
	/**
	 * Weight is the only field with a single key, ascending only.
	 */
	public final static String WEIGHT_ASC = "+weight";

}

/*
 * Declares the Kaltura HTTP calls as a Retrofit interface, built by Kaltura against BASE_URL
 * unless overridden. Each method returns void and delivers the parsed response to its Callback,
 * and each takes the session string as ks plus pager index and size.
 */
package com.torderex.dailyvice.net.kaltura;

import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMediaListResponse;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMetadataListResponse;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface KalturaAPI {

	public static final String BASE_URL = "https://www.kaltura.com/api_v3";

	/**
	 * Lists media under the given categories whose start date is at or before startDate and whose
	 * end date is at or after endDate or unset, sorted by orderBy such as a
	 * KalturaMediaEntryOrderBy value.
	 */
	@GET("/?service=media&action=list")
	public void mediaListByCategory(@Query("ks") String session, @Query("pager:pageIndex") int pageIndex, @Query("pager:pageSize") int pageSize,
		@Query("filter:orderBy") String orderBy, @Query("filter:startDateLessThanOrEqual") long startDate, @Query("filter:endDateGreaterThanOrEqualOrNull") long endDate,
		@Query("filter:categoryAncestorIdIn") String categories, Callback<KalturaMediaListResponse<KalturaMediaEntry>> callback);

	/**
	 * Same media list service, filtered by the ids string instead of categories and dates.
	 */
	@GET("/?service=media&action=list")
	public void mediaListById(@Query("ks") String session, @Query("pager:pageIndex") int pageIndex, @Query("pager:pageSize") int pageSize,
		@Query("filter:orderBy") String orderBy, @Query("filter:idIn") String ids, Callback<KalturaMediaListResponse<KalturaMediaEntry>> callback);

	/**
	 * objType and prfId take string codes such as KalturaMetadataObjectType and
	 * ViceMetadataProfile values.
	 */
	@GET("/?service=metadata_metadata&action=list")
	public void getMetadataById(@Query("ks") String session, @Query("pager:pageIndex") int pageIndex,
		@Query("pager:pageSize") int pageSize, @Query("filter:objectIdIn") String ids,
		@Query("filter:metadataObjectTypeEqual") String objType, @Query("filter:metadataProfileIdEqual") String prfId,
		Callback<KalturaMetadataListResponse> callback);

}

/*
 * Kaltura entry moderation codes as int constants; values run 1 to 3, then 5 and 6.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaEntryModerationStatus {

	public final static int PENDING_MODERATION = 1;
	public final static int APPROVED = 2;
	public final static int REJECTED = 3;
	public final static int FLAGGED_FOR_REVIEW = 5;
	public final static int AUTO_APPROVED = 6;

}

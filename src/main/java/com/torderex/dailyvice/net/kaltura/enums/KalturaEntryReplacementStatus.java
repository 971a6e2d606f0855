/*
 * Kaltura entry replacement states as numeric strings "0" to "4", so compare them with equals, not
 * ==.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaEntryReplacementStatus {

	public static final String NONE = "0";
	public static final String APPROVED_BUT_NOT_READY = "1";
	public static final String READY_BUT_NOT_APPROVED = "2";
	public static final String NOT_READY_AND_NOT_APPROVED = "3";
	public static final String FAILED = "4";

}

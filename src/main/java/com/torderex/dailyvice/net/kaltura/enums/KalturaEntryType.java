/*
 * Kaltura entry type codes as strings: numerals from -1 to 10 with gaps, plus one dotted name at
 * the end.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaEntryType {

	/**
	 * AUTOMATIC is -1, the only negative code.
	 */
	public static final String AUTOMATIC = "-1";
	public static final String MEDIA_CLIP = "1";
	public static final String MIX = "2";
	public static final String PLAYLIST = "5";
	public static final String DATA = "6";
	public static final String LIVE_STREAM = "7";
	public static final String LIVE_CHANNEL = "8";
	public static final String DOCUMENT = "10";
	public static final String EXTERNAL_MEDIA = "externalMedia.externalMedia";

}

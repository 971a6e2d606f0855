/*
 * Kaltura media type codes as ints: 1, 2 and 5 for video, image and audio, and 201 to 204 for live
 * stream formats.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaMediaType {

	public static final int VIDEO = 1;
	public static final int IMAGE = 2;
	public static final int AUDIO = 5;
	public static final int LIVE_STREAM_FLASH = 201;
	public static final int LIVE_STREAM_WINDOWS_MEDIA = 202;
	public static final int LIVE_STREAM_REAL_MEDIA = 203;
	public static final int LIVE_STREAM_QUICKTIME = 204;

}

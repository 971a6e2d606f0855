/*
 * Tag prefixes; RELATE_TAG is built from VICE_TODAY_ACTION_TAG, giving "app_vt_relate_".
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class ViceTodayTags {

	public static final String VICE_TODAY_ACTION_TAG = "app_vt_";
	public static final String APPLICATION_ACTION_TAG = "app_";
	public static final String RELATE_TAG = VICE_TODAY_ACTION_TAG + "relate_";

}

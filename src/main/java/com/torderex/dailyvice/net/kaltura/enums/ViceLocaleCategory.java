/*
 * Kaltura category ids as strings, one primary and one promo per language, for
 * mediaListByCategory's categories argument.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class ViceLocaleCategory {

	public static final String DAILY_VICE_PRIMARY_ENGLISH = "26698401";
	public static final String DAILY_VICE_PROMO_ENGLISH = "27082371";
	public static final String DAILY_VICE_PRIMARY_FRENCH = "26701961";
	public static final String DAILY_VICE_PROMO_FRENCH = "27082381";

}

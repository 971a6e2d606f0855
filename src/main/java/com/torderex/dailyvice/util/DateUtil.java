package com.torderex.dailyvice.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	private final static String DATE_FORMAT_ENGLISH = "MMMM d, yyyy";
	private final static String DATE_FORMAT_FRENCH =  "d MMMM, yyyy";			
	
	/** 
	 *Takes in the unix timestamp date and formats it for the given locale
	 */
	public static String getDateString(long dateEpoch, Locale locale) {
		// The epoch is in seconds and Date wants milliseconds, e.g. 1400000000 becomes
		// 1400000000000.
		long dateMillis = dateEpoch*1000;
		
		// Only an exact Locale.ENGLISH gets month-first; any other locale, including en_US, falls
		// to the day-first pattern.
		if(locale.equals(Locale.ENGLISH))
			return (new SimpleDateFormat(DATE_FORMAT_ENGLISH, locale)).format(new Date(dateMillis));
		else
			return (new SimpleDateFormat(DATE_FORMAT_FRENCH, locale)).format(new Date(dateMillis));
	}

	/** 
	 *Takes in the unix timestamp date and formats it
	 *  using the active supported locale 
	 */
	public static String getDateString(long dateEpoch) {	
		return DateUtil.getDateString(dateEpoch, LocaleUtil.getJavaLocale());
	}

}

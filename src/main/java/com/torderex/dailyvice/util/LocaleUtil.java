package com.torderex.dailyvice.util;

import java.util.Locale;

/**
 * This class is for getting specific information about the localization/languages we support
 */
public class LocaleUtil {

    public static final String ENGLISH = "en";
    public static final String FRENCH = "fr";

    /**
     * @return: if the main language of the devices locale is french, it returns french. Otherwise it returns English.
     */
    public static String getActiveSupportedLocale() {
        // Only the language is compared, so any French region, e.g. fr_FR or fr_CA, gives FRENCH.
        if (Locale.getDefault().getLanguage().equals(FRENCH)) return FRENCH;
        return ENGLISH;
    }

    /**
     * @return the appropriate java locale base on getActiveSupportedLocale();
     */
    public static Locale getJavaLocale() {
        // Every French device locale formats as Canadian French; everything else becomes
        // Locale.ENGLISH, which DateUtil matches exactly.
        if (Locale.getDefault().getLanguage().equals(FRENCH)) return Locale.CANADA_FRENCH;
        return Locale.ENGLISH;
    }
}

/*
 * Metadata profile ids as strings for getMetadataById's prfId argument.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class ViceMetadataProfile {

	public static final String WEB_META = "4656441";
	public static final String SHOW_META = "4656021";
	public static final String LANGUAGE_META = "4655891";

}

/*
 * Holds Kaltura duration-type names as String constants rather than a Java enum.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaDurationType {

	public static final String NOT_AVAILABLE = "notavailable";
	public static final String SHORT = "short";
	public static final String MEDIUM = "medium";
	public static final String LONG = "long";

}

/*
 * Kaltura entry status codes kept as strings, since the set mixes plain numerals, negative numbers
 * and dotted names.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaEntryStatus {

	public static final String IMPORT = "0";
	public static final String PRECONVERT = "1";
	public static final String READY = "2";
	public static final String DELETED = "3";
	public static final String PENDING = "4";
	public static final String MODERATE = "5";
	public static final String BLOCKED = "6";
	public static final String NO_CONTENT = "7";
	/**
	 * Error states use the negative codes -1 and -2.
	 */
	public static final String ERROR_CONVERTING = "-1";
	public static final String ERROR_IMPORTING = "-2";
	/**
	 * These two are dotted names rather than numbers, so the codes cannot be held as ints.
	 */
	public static final String INFECTED = "virusScan.Infected";
	public static final String SCAN_FAILURE = "virusScan.ScanFailure";

}

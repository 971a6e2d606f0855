/*
 * Kaltura metadata record states as int codes 1, 2 and 3.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaMetadataStatus {

	public final static int VALID = 1;
	public final static int INVALID = 2;
	public final static int DELETED = 3;

}

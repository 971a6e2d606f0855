/*
 * Response format codes; Kaltura's interceptor sends JSON, 1, on every request.
 */
package com.torderex.dailyvice.net.kaltura.enums;

public class KalturaResponseType {

	public static final int JSON = 1;
	public static final int XML = 2;
}

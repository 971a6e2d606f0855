/*
 * Names the HTTP status codes 400, 403, 404 and 500 as int constants.
 */
package com.torderex.dailyvice.net.http;

public class HttpErrorCodes {
	public static final int BAD_REQUEST = 400;
	public static final int FORBIDDEN = 403;
	public static final int NOT_FOUND = 404;
	public static final int INTERNAL_SERVER_ERROR = 500;
}

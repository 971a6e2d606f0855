package com.torderex.dailyvice.net.daily.responses.errors;

/** Get error
 *  404: If TOS empty and can't get -- this is a hypothetical; TOS should exist in the DB, but TOS currently being accepted may be 'null'
 *  400 or 403: Should not be possible, no authorized headers / parameters
 **/
public class TermsOfServiceGetError {

	/**
	 * Only transport and server failures apply, since the request carries no credentials.
	 */
	public enum Enum {
		REQUEST_FAILED,
		INTERNAL_SERVER_ERROR,
		UNKNOWN_ERROR
	}

}

package com.torderex.dailyvice.net.daily.responses.errors;

/** Accept error
 *  400: {"status":{"success":false,"error_msg":"invalid parameters"}}
 *  403: {"status":{"success":false,"error_msg":"not authorized"}}
 *  404: {"status":{"success":false,"error_msg":"Data not found."}}
 *  500: {"status":{"success":false,"error_msg":"Server Internal Error: 500"}}
 **/
public class TermsOfServiceAcceptError {

	/**
	 * There is no string mapping here. The 404 and 500 messages above differ from the strings
	 * other error classes compare against.
	 */
	public enum Enum {
		INVALID_PARAMETERS,
		NOT_AUTHORIZED,
		NOT_FOUND,
		REQUEST_FAILED,
		INTERNAL_SERVER_ERROR,
		UNKNOWN_ERROR
	}

}

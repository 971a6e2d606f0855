/*
 * Converts an error_msg string to ValidationError.Enum by exact, case-sensitive comparison with
 * five string constants; unmatched text yields UNKNOWN_ERROR.
 */
package com.torderex.dailyvice.net.daily.responses.errors;

public class ValidationError {

	public static Enum get(String error) {

		// Enum names need not match the text: "incorrect code" gives INVALID_CODE and "not found"
		// gives USER_NOT_FOUND; error must be non-null.
		if (error.equals(INVALID_PARAMETERS))
			return Enum.INVALID_PARAMETERS;
		else if (error.equals(INVALID_CODE))
			return Enum.INVALID_CODE;
		else if (error.equals(NOT_AUTHORIZED))
			return Enum.NOT_AUTHORIZED;
		else if (error.equals(USER_NOT_FOUND))
			return Enum.USER_NOT_FOUND;
		else if (error.equals(INTERNAL_SERVER_ERROR))
			return Enum.INTERNAL_SERVER_ERROR;
		else
			return Enum.UNKNOWN_ERROR;
	}

	public static final String INVALID_PARAMETERS = "invalid parameters";
	public static final String INVALID_CODE = "incorrect code";
	public static final String NOT_AUTHORIZED = "not authorized";
	public static final String USER_NOT_FOUND = "not found";
	public static final String INTERNAL_SERVER_ERROR = "internal server error";

	public enum Enum {
		INVALID_PARAMETERS,
		INVALID_CODE,
		NOT_AUTHORIZED,
		USER_NOT_FOUND,
		UNKNOWN_ERROR,
		INTERNAL_SERVER_ERROR,
		/**
		 * REQUEST_FAILED is never returned by get.
		 */
		REQUEST_FAILED
	}

}

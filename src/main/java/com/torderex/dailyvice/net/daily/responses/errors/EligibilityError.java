/*
 * Turns an error_msg string into EligibilityError.Enum by exact match against the three string
 * constants; any other text, including case variants, yields UNKNOWN_ERROR.
 */
package com.torderex.dailyvice.net.daily.responses.errors;

public class EligibilityError {

	public static Enum get(String error) {

		if (error.equals(INVALID_PARAMETERS))
			return Enum.INVALID_PARAMETERS;
		else if (error.equals(NOT_ELIGIBLE))
			return Enum.NOT_ELIGIBLE;
		else if (error.equals(INTERNAL_SERVER_ERROR))
			return Enum.INTERNAL_SERVER_ERROR;
		else
			return Enum.UNKNOWN_ERROR;
	}

	public static final String INVALID_PARAMETERS = "invalid parameters";
	public static final String NOT_ELIGIBLE = "not eligible";
	public static final String INTERNAL_SERVER_ERROR = "internal server error";

	public enum Enum {
		INVALID_PARAMETERS,
		INTERNAL_SERVER_ERROR,
		NOT_ELIGIBLE,
		UNKNOWN_ERROR,
		/**
		 * REQUEST_FAILED is never returned by get.
		 */
		REQUEST_FAILED
	}

}

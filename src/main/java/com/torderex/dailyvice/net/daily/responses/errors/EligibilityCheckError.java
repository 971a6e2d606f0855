/*
 * Converts an error_msg string into EligibilityCheckError.Enum by comparing it, case-sensitively,
 * with five string constants in turn; any unmatched text yields UNKNOWN_ERROR.
 */
package com.torderex.dailyvice.net.daily.responses.errors;

public class EligibilityCheckError {

	public static Enum get(String str) {

		// str must not be null, because equals is called on it; for example "not found" returns
		// NOT_FOUND.
		if (str.equals(INVALID_PARAMETERS))
			return Enum.INVALID_PARAMETERS;
		else if (str.equals(NOT_AUTHORIZED))
			return Enum.NOT_AUTHORIZED;
		else if (str.equals(NOT_VALIDATED))
			return Enum.NOT_VALIDATED;
		else if (str.equals(NOT_FOUND))
			return Enum.NOT_FOUND;
		else if (str.equals(INTERNAL_SERVER_ERROR))
			return Enum.INTERNAL_SERVER_ERROR;
		else
			return Enum.UNKNOWN_ERROR;
	}

	public static final String INVALID_PARAMETERS = "invalid parameters";
	public static final String NOT_AUTHORIZED = "not authorized";
	public static final String NOT_VALIDATED = "not validated";
	public static final String NOT_FOUND = "not found";
	public static final String INTERNAL_SERVER_ERROR = "internal server error";

	public enum Enum {
		INVALID_PARAMETERS,
		NOT_AUTHORIZED,
		NOT_VALIDATED,
		NOT_FOUND,
		/**
		 * LOST_ELIGIBILITY and REQUEST_FAILED are never produced by get.
		 */
		LOST_ELIGIBILITY,
		UNKNOWN_ERROR,
		REQUEST_FAILED,
		INTERNAL_SERVER_ERROR
	}

}

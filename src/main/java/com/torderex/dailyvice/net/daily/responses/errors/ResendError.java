/*
 * Maps an error_msg string to ResendError.Enum by exact match on three texts; any other message,
 * such as "Not Authorized", gives UNKNOWN_ERROR.
 */
package com.torderex.dailyvice.net.daily.responses.errors;

public class ResendError {

	public static Enum get(String error) {

		// error must be non-null, since equals is called on it.
		if (error.equals(INVALID_PARAMETERS))
			return Enum.INVALID_PARAMETERS;
		else if (error.equals(NOT_AUTHORIZED))
			return Enum.NOT_AUTHORIZED;
		else if (error.equals(INTERNAL_SERVER_ERROR))
			return Enum.INTERNAL_SERVER_ERROR;
		else
			return Enum.UNKNOWN_ERROR;
	}

	public static String INVALID_PARAMETERS = "invalid parameters";
	public static String NOT_AUTHORIZED = "not authorized";
	public static String INTERNAL_SERVER_ERROR = "internal server error";

	public enum Enum {
		INVALID_PARAMETERS,
		NOT_AUTHORIZED,
		REQUEST_FAILED,
		INTERNAL_SERVER_ERROR,
		UNKNOWN_ERROR
	}

}

/*
 * Wraps each Daily API call used in phone sign-in. Retrofit's success becomes a plain callback
 * with only the data the screens need, and each RetrofitError becomes that request's error enum.
 * eligibility yields the id and access token that validate, resendVerification, eligibilityCheck
 * and acceptTermsOfService take back. eligibilityCheck reports whether the id is still eligible.
 * The private helpers classify failures so that a request with no reply is told apart from a
 * server answer.
 */
package com.torderex.dailyvice.net.daily.loaders;

import com.torderex.dailyvice.net.daily.ViceDaily;
import com.torderex.dailyvice.net.daily.responses.Base;
import com.torderex.dailyvice.net.daily.responses.content.Eligibility;
import com.torderex.dailyvice.net.daily.responses.content.EligibilityCheck;
import com.torderex.dailyvice.net.daily.responses.content.TermsOfService;
import com.torderex.dailyvice.net.daily.responses.content.Validation;
import com.torderex.dailyvice.net.daily.responses.errors.EligibilityCheckError;
import com.torderex.dailyvice.net.daily.responses.errors.EligibilityError;
import com.torderex.dailyvice.net.daily.responses.errors.ResendError;
import com.torderex.dailyvice.net.daily.responses.errors.TermsOfServiceAcceptError;
import com.torderex.dailyvice.net.daily.responses.errors.TermsOfServiceGetError;
import com.torderex.dailyvice.net.daily.responses.errors.ValidationError;
import com.torderex.dailyvice.net.http.HttpErrorCodes;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Phone number sign-in against the Daily API. A request that never reached the server fails with
 * REQUEST_FAILED; any other failure is mapped from the error_msg of the response body, or, for the
 * terms of service, from the HTTP status.
 */
public class PhoneAuthenticator {

	public static void eligibility(String phoneNumber, final EligibilityCallback cb) {
		ViceDaily.api().eligibility(phoneNumber, new Callback<Base<Eligibility>>() {
			@Override
			public void success(Base<Eligibility> eligibility, Response response) {
				// The access token comes first, matching the callback's authorization parameter;
				// callers send it back as the Authorization header of the later calls.
				cb.success(eligibility.data.access_token, eligibility.data.id);
			}

			@Override
			public void failure(RetrofitError error) {
				// A network failure never reaches the message lookup; any other failure, HTTP
				// errors included, is matched by its error_msg text.
				cb.failure(isNetworkFailure(error) ? EligibilityError.Enum.REQUEST_FAILED
					: EligibilityError.get(getErrorMessage(error)));
			}
		});
	}

	public static void eligibilityCheck(String id, String authorization, final VerifyValidUserCallback cb) {
		ViceDaily.api().eligibilityCheck(id, authorization, new Callback<Base<EligibilityCheck>>() {
			@Override
			public void success(Base<EligibilityCheck> eligibilityCheck, Response response) {
				// A successful reply can still fail the check: eligible false is reported as
				// LOST_ELIGIBILITY, not as success.
				if (eligibilityCheck.data.eligible) {
					cb.success();
				} else {
					cb.failure(EligibilityCheckError.Enum.LOST_ELIGIBILITY);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				cb.failure(isNetworkFailure(error) ? EligibilityCheckError.Enum.REQUEST_FAILED
					: EligibilityCheckError.get(getErrorMessage(error)));
			}
		});
	}

	public static void validate(String id, String authorization, String code, final ValidateCallback cb) {
		ViceDaily.api().validate(id, authorization, code, new Callback<Base<Validation>>() {
			@Override
			public void success(Base<Validation> validation, Response response) {
				// The whole Validation payload is passed on, unlike the other calls, which pass
				// nothing or selected fields.
				cb.success(validation.data);
			}

			@Override
			public void failure(RetrofitError error) {
				cb.failure(isNetworkFailure(error) ? ValidationError.Enum.REQUEST_FAILED
					: ValidationError.get(getErrorMessage(error)));
			}
		});
	}

	public static void resendVerification(String id, String authorization, final ResendVerificationCallback cb) {
		ViceDaily.api().resendVerification(id, authorization, new Callback<Base<Validation>>() {
			@Override
			public void success(Base<Validation> validation, Response response) {
				// The Validation body of the reply is dropped; callers learn only that the resend
				// went through.
				cb.success();
			}

			@Override
			public void failure(RetrofitError error) {
				cb.failure(isNetworkFailure(error) ? ResendError.Enum.REQUEST_FAILED
					: ResendError.get(getErrorMessage(error)));
			}
		});
	}

	public static void termsOfService(final TermsOfServiceCallback cb) {
		ViceDaily.api().termsOfService(new Callback<Base<TermsOfService[]>>() {
			@Override
			public void success(Base<TermsOfService[]> terms, Response response) {
				cb.success(terms.data);
			}

			@Override
			public void failure(RetrofitError error) {
				// The terms calls map from the HTTP status instead of error_msg, so the body of a
				// failed reply is never read.
				if (isNetworkFailure(error)) {
					cb.failure(TermsOfServiceGetError.Enum.REQUEST_FAILED);
				} else if (getStatus(error) == HttpErrorCodes.INTERNAL_SERVER_ERROR) {
					cb.failure(TermsOfServiceGetError.Enum.INTERNAL_SERVER_ERROR);
				} else {
					cb.failure(TermsOfServiceGetError.Enum.UNKNOWN_ERROR);
				}
			}
		});
	}

	public static void acceptTermsOfService(String id, String authorization, String version,
		final AcceptTermsOfServiceCallback cb) {
		ViceDaily.api().acceptTermsOfService(id, authorization, version, new Callback<Base<Validation>>() {
			@Override
			public void success(Base<Validation> validation, Response response) {
				cb.success();
			}

			@Override
			public void failure(RetrofitError error) {
				if (isNetworkFailure(error)) {
					cb.failure(TermsOfServiceAcceptError.Enum.REQUEST_FAILED);
					return;
				}
				// getStatus yields 0 when no response came. That lands in default as
				// UNKNOWN_ERROR, as does any status not listed, such as 401.
				switch (getStatus(error)) {
					case HttpErrorCodes.BAD_REQUEST:
						cb.failure(TermsOfServiceAcceptError.Enum.INVALID_PARAMETERS);
						break;
					case HttpErrorCodes.FORBIDDEN:
						cb.failure(TermsOfServiceAcceptError.Enum.NOT_AUTHORIZED);
						break;
					case HttpErrorCodes.NOT_FOUND:
						cb.failure(TermsOfServiceAcceptError.Enum.NOT_FOUND);
						break;
					case HttpErrorCodes.INTERNAL_SERVER_ERROR:
						cb.failure(TermsOfServiceAcceptError.Enum.INTERNAL_SERVER_ERROR);
						break;
					default:
						cb.failure(TermsOfServiceAcceptError.Enum.UNKNOWN_ERROR);
				}
			}
		});
	}

	private static boolean isNetworkFailure(RetrofitError error) {
		// Only Kind.NETWORK counts, a failure before any reply; conversion and unexpected errors
		// fall through to the server mappings.
		return error.getKind() == RetrofitError.Kind.NETWORK;
	}

	private static int getStatus(RetrofitError error) {
		// Guards errors that carry no response, where getResponse() is null.
		return error.getResponse() == null ? 0 : error.getResponse().getStatus();
	}

	/**
	 * The body's status.error_msg, or "" when the body holds none, which the error classes map to
	 * UNKNOWN_ERROR.
	 */
	private static String getErrorMessage(RetrofitError error) {
		try {
			Base body = (Base) error.getBodyAs(Base.class);
			// A partial body may lack any of the three levels, so each is checked before the
			// message is read.
			if (body != null && body.status != null && body.status.error_msg != null) {
				return body.status.error_msg;
			}
		} catch (RuntimeException e) {
			// Not an API error body
		}
		return "";
	}

	/**
	 * Each interface receives one request's outcome: success with that request's data, or failure
	 * with that request's error enum.
	 */
	public interface EligibilityCallback {
		void success(String authorization, String id);

		void failure(EligibilityError.Enum error);
	}

	public interface VerifyValidUserCallback {
		void success();

		void failure(EligibilityCheckError.Enum error);
	}

	public interface ValidateCallback {
		void success(Validation validation);

		void failure(ValidationError.Enum error);
	}

	public interface ResendVerificationCallback {
		void success();

		void failure(ResendError.Enum error);
	}

	public interface TermsOfServiceCallback {
		void success(TermsOfService[] termsOfService);

		void failure(TermsOfServiceGetError.Enum error);
	}

	public interface AcceptTermsOfServiceCallback {
		void success();

		void failure(TermsOfServiceAcceptError.Enum error);
	}
}

/*
 * Declares the Daily API endpoints as a Retrofit interface; ViceDaily builds the implementation
 * against BASE_URL or the endpoint system property. Every method is asynchronous and hands the
 * decoded Base envelope to its callback. The calls after eligibility send the id as a form field
 * or query parameter, with the access token in the Authorization header.
 */
package com.torderex.dailyvice.net.daily;

import com.torderex.dailyvice.net.daily.responses.Base;
import com.torderex.dailyvice.net.daily.responses.content.Eligibility;
import com.torderex.dailyvice.net.daily.responses.content.EligibilityCheck;
import com.torderex.dailyvice.net.daily.responses.content.Session;
import com.torderex.dailyvice.net.daily.responses.content.TermsOfService;
import com.torderex.dailyvice.net.daily.responses.content.Validation;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ViceDailyAPI {

	/**
	 * Default root that each path below is appended to, used when the endpoint system property is
	 * unset.
	 */
	public static final String BASE_URL = "https://dailyvice.example.com/api";

	/**
	 * The authorization header carries the access token handed out by eligibility.
	 */
	public static final String AUTHORIZATION = "Authorization";

	@GET("/session")
	public void session(Callback<Base<Session>> callback);

	/**
	 * FormUrlEncoded is required for the Field parameters; the GET calls carry their data in Query
	 * and Header instead.
	 */
	@FormUrlEncoded
	@POST("/eligibility")
	public void eligibility(@Field("phone_number") String phoneNumber, Callback<Base<Eligibility>> callback);

	@GET("/eligibility/check")
	public void eligibilityCheck(@Query("id") String id, @Header(AUTHORIZATION) String authorization,
		Callback<Base<EligibilityCheck>> callback);

	@FormUrlEncoded
	@POST("/validate")
	public void validate(@Field("id") String id, @Header(AUTHORIZATION) String authorization,
		@Field("code") String code, Callback<Base<Validation>> callback);

	@FormUrlEncoded
	@POST("/validate/resend")
	public void resendVerification(@Field("id") String id, @Header(AUTHORIZATION) String authorization,
		Callback<Base<Validation>> callback);

	/**
	 * Returns an array of copies, which the caller picks from by language.
	 */
	@GET("/tos")
	public void termsOfService(Callback<Base<TermsOfService[]>> callback);

	@FormUrlEncoded
	@POST("/tos/accept")
	public void acceptTermsOfService(@Field("id") String id, @Header(AUTHORIZATION) String authorization,
		@Field("version") String version, Callback<Base<Validation>> callback);
}

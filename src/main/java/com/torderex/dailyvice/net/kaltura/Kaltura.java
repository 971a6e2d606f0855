/*
 * Holds a single Retrofit client for the Kaltura API and a Kaltura session string obtained from
 * ViceDaily. getInstance builds the instance on first use, and api() hands out the generated
 * KalturaAPI. session() either answers from the stored string or starts loadSession, which calls
 * ViceDaily's session endpoint and retries on failure before reporting through the
 * KalturaSessionCallback.
 */
package com.torderex.dailyvice.net.kaltura;

import com.torderex.dailyvice.net.daily.ViceDaily;
import com.torderex.dailyvice.net.daily.responses.Base;
import com.torderex.dailyvice.net.daily.responses.content.Session;
import com.torderex.dailyvice.net.kaltura.enums.KalturaResponseType;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Kaltura {

	/**
	 * Created on the first getInstance call and then reused, so one adapter and one stored session
	 * serve all callers.
	 */
	private static Kaltura sInstance;
	private static final int MAX_SESSION_ATTEMPTS = 5;

	/**
	 * Static method to return our API calls
	 */
	public static KalturaAPI api() {
		return getInstance().getAPI();
	}

	public static Kaltura getInstance() {

		if (sInstance == null)
			sInstance = new Kaltura();

		return sInstance;
	}

	private KalturaAPI mAPI;

	private String mKalturaSession;

	private Kaltura() {

		// A system property named by ViceDaily.ENDPOINT_PROPERTY overrides the endpoint; without
		// it BASE_URL is used.
		RestAdapter rest = new RestAdapter.Builder()
			.setEndpoint(System.getProperty(ViceDaily.ENDPOINT_PROPERTY, KalturaAPI.BASE_URL))
			.setRequestInterceptor(
				new RequestInterceptor() {
					@Override
					public void intercept(RequestFacade request) {

						// Adds format=1 to every request, since
						// String.valueOf(KalturaResponseType.JSON) is "1".
						request.addQueryParam(
							"format",
							String.valueOf(KalturaResponseType.JSON));
					}
				})
			.build();

		mAPI = rest.create(KalturaAPI.class);

	}

	private KalturaAPI getAPI() {

		return mAPI;
	}

	public void session(final KalturaSessionCallback cb) {

		// A stored session is delivered at once, on the calling thread, with no request made.
		if (mKalturaSession != null)
			cb.success(mKalturaSession);
		else {
			loadSession(cb, 1);
		}
	}

	private void loadSession(final KalturaSessionCallback cb, final int attempt) {

		ViceDaily.api().session(new Callback<Base<Session>>() {

			@Override
			public void success(Base<Session> session, Response response) {

				// Storing ks here lets later session calls skip the network.
				mKalturaSession = session.data.ks;
				cb.success(mKalturaSession);

			}

			@Override
			public void failure(RetrofitError error) {

				// attempt runs from 1 to 5. With MAX_SESSION_ATTEMPTS at 5, up to five requests are
				// made, back to back, before failure is reported.
				if (attempt < MAX_SESSION_ATTEMPTS)
					loadSession(cb, attempt + 1);
				else {
					// Unable to create a session, report the failure to the caller
					cb.failure();
				}
			}

		});
	}

	public interface KalturaSessionCallback {

		public void success(String kalturaSession);
		public void failure();
	}

}

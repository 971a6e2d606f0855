package com.torderex.dailyvice.net.daily;

import retrofit.RestAdapter;

/**
 * Lazily created singleton holding the Daily API client.
 */
public class ViceDaily {

	/**
	 * System property that points the Daily, Kaltura and S3 clients at another server; each
	 * client uses its own BASE_URL when it is unset.
	 */
	public static final String ENDPOINT_PROPERTY = "dailyvice.endpoint";

	private static ViceDaily sInstance;

	private ViceDailyAPI mAPI;

	public static ViceDailyAPI api() {
		if (sInstance == null)
			sInstance = new ViceDaily();

		return sInstance.mAPI;
	}

	private ViceDaily() {
		RestAdapter rest = new RestAdapter.Builder()
			.setEndpoint(System.getProperty(ENDPOINT_PROPERTY, ViceDailyAPI.BASE_URL))
			.build();

		mAPI = rest.create(ViceDailyAPI.class);
	}
}

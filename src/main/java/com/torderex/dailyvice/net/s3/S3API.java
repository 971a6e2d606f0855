/*
 * Declares the Retrofit endpoint that fetches the Android app list JSON; the call is asynchronous
 * and reports back through the callback.
 */
package com.torderex.dailyvice.net.s3;

import com.torderex.dailyvice.net.s3.responses.AppsResponse;

import retrofit.Callback;
import retrofit.http.GET;

public interface S3API {

    public static final String BASE_URL = "https://s3.amazonaws.com/example-bucket";

    @GET("/apps/android.json")
    void getApps(Callback<AppsResponse> callback);
}

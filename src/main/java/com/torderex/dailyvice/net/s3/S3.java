/*
 * Lazily builds one Retrofit adapter for S3API and hands out the client it generates.
 */
package com.torderex.dailyvice.net.s3;

import com.torderex.dailyvice.net.daily.ViceDaily;

import retrofit.RestAdapter;

public class S3 {
    private S3API mAPI;
    private static S3 sInstance;

    public static S3API getInstance() {
        if(sInstance == null){
            sInstance = new S3();
        }
        return sInstance.getAPI();
    }

    private S3() {
        // Uses the system property named by ViceDaily.ENDPOINT_PROPERTY when it is set, otherwise
        // S3API.BASE_URL.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty(ViceDaily.ENDPOINT_PROPERTY, S3API.BASE_URL))
                .build();

        mAPI = restAdapter.create(S3API.class);
    }

    private S3API getAPI(){
        return mAPI;
    }
}

/*
 * Loads the app list through a cache-first strategy. The loader supplies the cache directory, file
 * extension and lifetimes, and loadFromSource fetches from S3 when the strategy needs fresh data.
 * Results and errors from the network call go back to that same strategy, together with this
 * loader and the caller's callback.
 */
package com.torderex.dailyvice.net.s3.loaders;

import android.content.Context;

import com.carrotcreative.cream.loaders.single.SingleLoader;
import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.carrotcreative.cream.strategies.CachePreferred;
import com.torderex.dailyvice.net.s3.S3;
import com.torderex.dailyvice.net.s3.responses.AppsResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppsLoader extends SingleLoader<String> {

    public AppsLoader(Context context) {
        super(context, new CachePreferred<String>(context));
    }

    @Override
    protected String getDirectory() {
        return "apps";
    }

    @Override
    protected String getFileExtension() {
        return "apps";
    }

    @Override
    protected long getExpirationMinutes() {
        return 60 * 24 * 7; // 7 days
    }

    @Override
    protected long getTrashMinutes() {
        return 60 * 24 * 90; // 90 days
    }

    @Override
    public boolean shouldCache(String identifier) {
        // Every identifier is cached, so no result bypasses the cache.
        return true;
    }

    @Override
    protected void loadFromSource(final String identifier, final SingleLoaderCallback cb) {
        // Inside the anonymous callback, this refers to the callback, so the loader is captured
        // here to hand to the strategy.
        final AppsLoader loader = this;
        S3.getInstance().getApps(new Callback<AppsResponse>() {
            @Override
            public void success(AppsResponse appsResponse, Response response) {
                mCacheStrategy.handleSourceSuccess(identifier, appsResponse, loader, cb);
            }

            @Override
            public void failure(RetrofitError error) {
                mCacheStrategy.handleSourceFailure(identifier, error, loader, cb);
            }
        });
    }
}

/*
 * Base for the Kaltura content loaders. Each load first asks the Kaltura singleton for a session
 * and stores it, and only then enters the cache-aware SingleLoader flow, whose subclass
 * loadFromSource calls send that session. Cached results share one directory and fixed expiry and
 * trash times.
 */
package com.torderex.dailyvice.net.kaltura.loaders.base;

import android.content.Context;

import com.carrotcreative.cream.loaders.single.SingleLoader;
import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.carrotcreative.cream.strategies.CachePreferred;
import com.carrotcreative.cream.strategies.generic.CacheStrategy;
import com.torderex.dailyvice.net.kaltura.Kaltura;

/**
 * Abstract class that will load and attempt to receive session keys before loading
 */
public abstract class KalturaLoader<T> extends SingleLoader<T> {

    /**
     * All Kaltura loaders cache into this one directory; the content loaders keep their files
     * apart by returning different file extensions.
     */
    private static final String KALTURA_CACHE_DIRECTORY = "kaltura";
    /**
     * 1 * 60 = 60 minutes before a cached entry counts as expired; 24 * 60 = 1440 minutes before
     * it is trashed.
     */
    private static final int STANDARD_CACHE_EXPIRATION_MINUTES = 1 * 60;
    private static final int STANDARD_CACHE_TRASH_MINUTES = 24 * 60;

    /**
     * Set in loadSelf before handleInitialLoad runs, so loadFromSource in subclasses sends the
     * session fetched for this load.
     */
    protected String mKalturaSession;
    protected Context mContext;

    public KalturaLoader(Context context) {
        // Without an explicit strategy, loads prefer the cache (CachePreferred).
        super(context, new CachePreferred<T>(context));
        mContext = context;
    }

    public KalturaLoader(Context context, CacheStrategy<T> cacheStrategy) {
        super(context, cacheStrategy);
        mContext = context;
    }

    @Override
    protected String getDirectory() {
        return KALTURA_CACHE_DIRECTORY;
    }

    @Override
    protected long getExpirationMinutes() {
        return STANDARD_CACHE_EXPIRATION_MINUTES;
    }

    @Override
    protected long getTrashMinutes() {
        return STANDARD_CACHE_TRASH_MINUTES;
    }

    @Override
    public void loadSelf(final T params, final SingleLoaderCallback singleLoaderCallback) {
        // The session request finishes before any cache or source access, so a session failure
        // skips caching entirely.
        Kaltura.getInstance().session(new Kaltura.KalturaSessionCallback() {
            public void success(String kalturaSession) {
                mKalturaSession = kalturaSession;
                handleInitialLoad(params, singleLoaderCallback);
            }

            public void failure() {
                // On session failure handleInitialLoad is never reached; the callback gets
                // failure() and always(), as with a failed load.
                singleLoaderCallback.failure(new Exception("A Kaltura Session could not be generated"));
                singleLoaderCallback.always();
            }

        });
    }

}

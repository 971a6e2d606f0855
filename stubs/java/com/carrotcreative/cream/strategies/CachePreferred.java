/*
 * Stand-in for the cream caching library (not served by any registry), written from this app's
 * callers: unexpired cached content answers without the source; the source's answer is cached;
 * when the source fails, expired content that is not yet trashed still answers.
 */
package com.carrotcreative.cream.strategies;

import android.content.Context;

import com.carrotcreative.cream.loaders.single.SingleLoader;
import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.carrotcreative.cream.strategies.generic.CacheStrategy;

import java.io.Serializable;

public class CachePreferred<T> implements CacheStrategy<T> {

    public CachePreferred(Context context) {
    }

    @Override
    public void handleInitialLoad(T identifier, SingleLoader<T> loader, SingleLoaderCallback cb) {
        Serializable cached = loader.readFromCache(identifier, false);
        if (cached != null) {
            cb.success(cached, true);
            cb.always();
        } else {
            loader.callSource(identifier, cb);
        }
    }

    @Override
    public void handleSourceSuccess(T identifier, Serializable content, SingleLoader<T> loader, SingleLoaderCallback cb) {
        if (loader.shouldCache(identifier)) {
            loader.writeToCache(identifier, content);
        }
        cb.success(content, false);
        cb.always();
    }

    @Override
    public void handleSourceFailure(T identifier, Exception error, SingleLoader<T> loader, SingleLoaderCallback cb) {
        Serializable expired = loader.readFromCache(identifier, true);
        if (expired != null) {
            cb.success(expired, true);
        } else {
            cb.failure(error);
        }
        cb.always();
    }
}

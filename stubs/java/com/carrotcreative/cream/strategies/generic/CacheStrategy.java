/*
 * Stand-in for the cream caching library (not served by any registry), written from this app's
 * callers: decides between the cache and the source, and what the callback hears.
 */
package com.carrotcreative.cream.strategies.generic;

import com.carrotcreative.cream.loaders.single.SingleLoader;
import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;

import java.io.Serializable;

public interface CacheStrategy<T> {
    void handleInitialLoad(T identifier, SingleLoader<T> loader, SingleLoaderCallback cb);

    void handleSourceSuccess(T identifier, Serializable content, SingleLoader<T> loader, SingleLoaderCallback cb);

    void handleSourceFailure(T identifier, Exception error, SingleLoader<T> loader, SingleLoaderCallback cb);
}

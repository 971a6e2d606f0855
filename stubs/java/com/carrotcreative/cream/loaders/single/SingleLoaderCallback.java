/*
 * Stand-in for the cream caching library (not served by any registry), written from this app's
 * callers: what a single load reports back.
 */
package com.carrotcreative.cream.loaders.single;

import java.io.Serializable;

public interface SingleLoaderCallback {
    void success(Serializable content, boolean fromCache);

    void failure(Exception e);

    /**
     * Called after success or failure, whichever happened.
     */
    void always();
}

/*
 * Outcome of a push channel subscription: success, or failure with the exception Parse reported.
 */
package com.torderex.dailyvice.components.push;

public interface SubscribeCallback {
    void success();

    void failure(Exception e);
}

/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: a pending result whose
 * callback can be called off.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    /** The callback, if not yet answered, is never called. */
    boolean abort();
}

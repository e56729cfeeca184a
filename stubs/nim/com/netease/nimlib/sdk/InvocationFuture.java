/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: the pending result of a
 * request; the callback is answered on the main thread.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}

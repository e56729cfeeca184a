/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: an observer that the
 * in-memory services call on the main thread.
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {

    void onEvent(T t);
}

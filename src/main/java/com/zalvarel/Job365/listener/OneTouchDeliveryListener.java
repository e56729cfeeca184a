/*
 * Single no-argument callback signalling that the operation has finished.
 */
package com.zalvarel.Job365.listener;

public interface OneTouchDeliveryListener {
    void onFinish();
}

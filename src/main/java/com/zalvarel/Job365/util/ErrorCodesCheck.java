/*
 * Runs onFinish once the error-code table is ready. If AppUtil already holds the table, onFinish
 * fires at once, and a network refresh follows only when isRefresh is set. Otherwise
 * ErrorCodesNetwork fetches the table and fires onFinish on either success or failure.
 */
package com.zalvarel.Job365.util;

import android.content.Context;

import com.zalvarel.Job365.network.ErrorCodesNetwork;

public abstract class ErrorCodesCheck {
    private boolean isOnFinish;

    public ErrorCodesCheck() {
        isOnFinish = false;
    }

    public void check(Context context, boolean isRefresh) {
        if (AppUtil.getErrorCodesJsonData() != null) {
            // The flag stops the refresh callbacks from calling onFinish a second time.
            isOnFinish = true;
            onFinish();
            if (!isRefresh) {
                return;
            }
        }
        new ErrorCodesNetwork() {

            @Override
            public void onOK() {
                if (!isOnFinish) {
                    onFinish();
                }
            }

            @Override
            public void onFail(String message) {
                if (!isOnFinish) {
                    onFinish();
                }
            }
        }.request(context);
    }

    public abstract void onFinish();
}

/*
 * Makes sure the total parameter table is present before calling onFinish. Cached parameters
 * trigger onFinish at once and skip the request unless a refresh is forced. Otherwise a network
 * request runs, and onFinish fires on either success or failure.
 */
package com.zalvarel.Job365.util;

import android.content.Context;

import com.zalvarel.Job365.network.ParameterDataTableNetwork;

/**
 * 总数据表检查工具
 */
public abstract class TotalParamsCheck {

    private boolean isOnFinish = false;

    public void check(Context context,boolean isForceRefresh) {
        if (AppUtil.getTotalParams() != null) {
            // Setting this flag stops the forced-refresh callbacks from calling onFinish a second
            // time.
            isOnFinish = true;
            onFinish();
            if (!isForceRefresh) {
                return;
            }
        }
        new ParameterDataTableNetwork() {

            @Override
            public void onOK() {
                if (!TotalParamsCheck.this.isOnFinish) {
                    TotalParamsCheck.this.onFinish();
                }
            }

            @Override
            public void onFail(String msg) {
                if (!TotalParamsCheck.this.isOnFinish) {
                    TotalParamsCheck.this.onFinish();
                }
            }
        }.request(context);
    }

    public abstract void onFinish();
}

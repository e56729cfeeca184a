/*
 * Calls onFinish once system config is available. If config is already cached, it finishes
 * immediately and refreshes over the network only when isUpdate is true; otherwise it finishes
 * when the request succeeds or fails.
 */
package com.zalvarel.Job365.util;

import com.zalvarel.Job365.network.SystemConfigNetwork;

public abstract class SystemConfigCheck {
    /**
     * Set when onFinish has already run from the cache, so the network callbacks do not call it
     * again.
     */
    private boolean isOnFinish = false;

    public abstract void onFinish();

    public void check(boolean isUpdate) {
        if(AppUtil.getSystemConfig()!=null) {
            isOnFinish = true;
            onFinish();
            if (!isUpdate) {
                return;
            }
        }
        new SystemConfigNetwork() {
            @Override
            public void onOK() {
                if (!isOnFinish)
                    onFinish();
            }

            @Override
            public void onFail(String errStr) {
                if (!isOnFinish)
                    onFinish();
            }
        }.request();
    }
}

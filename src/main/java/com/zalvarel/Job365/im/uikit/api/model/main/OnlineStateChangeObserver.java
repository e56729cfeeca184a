package com.zalvarel.Job365.im.uikit.api.model.main;

import java.util.Set;

/**
 * 在线状态变更观察者
 */
public interface OnlineStateChangeObserver {

    /**
     * accounts：在线状态有变化的帐号
     */
    void onlineStateChange(Set<String> accounts);
}

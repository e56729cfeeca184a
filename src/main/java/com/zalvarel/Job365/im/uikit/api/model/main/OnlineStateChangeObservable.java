/*
 * Holds online-state observers in a list guarded by the instance lock.
 */
package com.zalvarel.Job365.im.uikit.api.model.main;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线状态变更的观察者列表。界面在这里注册、注销；IM 服务不推送他人的在线状态事件，目前没有变更要通知。
 */
public class OnlineStateChangeObservable {

    private final List<OnlineStateChangeObserver> observers = new ArrayList<>();

    /**
     * register 为 true 时注册，false 时注销
     */
    public synchronized void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
        // Duplicates are kept, so an observer registered twice needs two unregister calls before
        // it is gone.
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}

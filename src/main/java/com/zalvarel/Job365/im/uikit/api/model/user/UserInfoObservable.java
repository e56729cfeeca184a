/*
 * Holds user-info observers in a list guarded by the instance lock.
 */
package com.zalvarel.Job365.im.uikit.api.model.user;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料变更的观察者列表。界面在这里注册、注销；IM 服务里的资料不会变，目前没有变更要通知。
 */
public class UserInfoObservable {

    private final List<UserInfoObserver> observers = new ArrayList<>();

    /**
     * register 为 true 时注册，false 时注销
     */
    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        // Duplicates are kept, so each registration needs its own unregister call.
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}

/*
 * Holds contact-change observers in a list guarded by the instance lock.
 */
package com.zalvarel.Job365.im.uikit.api.model.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友关系、黑名单变更的观察者列表。界面在这里注册、注销；IM 服务不提供好友、黑名单变更，目前没有变更要通知。
 */
public class ContactChangedObservable {

    private final List<ContactChangedObserver> observers = new ArrayList<>();

    /**
     * register 为 true 时注册，false 时注销
     */
    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        // The list keeps duplicates: an observer registered twice has two entries, and one
        // unregister call removes only one of them.
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}

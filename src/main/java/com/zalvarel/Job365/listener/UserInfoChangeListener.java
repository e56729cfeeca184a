/*
 * Single no-argument callback, so implementers must reload any changed user data themselves.
 */
package com.zalvarel.Job365.listener;

/**
 * 用户信息改变接口
 */
public interface UserInfoChangeListener {
    void onChange();
}

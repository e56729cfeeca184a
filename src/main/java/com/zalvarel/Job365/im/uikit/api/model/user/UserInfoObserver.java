package com.zalvarel.Job365.im.uikit.api.model.user;

import java.util.List;

/**
 * 用户资料变更观察者
 */
public interface UserInfoObserver {

    /**
     * accounts：资料有变更的帐号
     */
    void onUserInfoChanged(List<String> accounts);
}

/*
 * Chat screen base: onCreate reads the session id from the intent and shows the subclass's
 * MessageFragment, keeping it so activity results can be passed on.
 */
package com.zalvarel.Job365.im.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvarel.Job365.im.Extras;
import com.zalvarel.Job365.im.uikit.business.session.fragment.MessageFragment;
import com.zalvarel.Job365.im.uikit.common.activity.UI;

/**
 * 聊天界面基类：读出会话 id，把子类给的 MessageFragment 放进它的容器
 */
public abstract class BaseMessageActivity extends UI {

    // 会话 id，单聊为对方帐号
    protected String sessionId;
    private MessageFragment messageFragment;

    /**
     * 聊天内容的 Fragment，需已设置参数和容器 id
     */
    protected abstract MessageFragment fragment();

    /**
     * 是否在聊天时使用距离传感器（贴近耳朵时切换听筒）。本 UIKit 没有语音消息，目前不使用
     */
    protected boolean enableSensor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(Extras.EXTRA_ACCOUNT);
        messageFragment = (MessageFragment) switchContent(fragment());
    }

    /**
     * 操作按钮打开的界面的结果交给 MessageFragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Actions start screens through their container's Activity, so results arrive here first;
        // forwarding lets MessageFragment route them by the button index encoded in the request
        // code.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

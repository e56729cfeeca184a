package com.zalvarel.Job365.im.uikit.api;

import com.zalvarel.Job365.R;

/**
 * UIKit 的配置项
 */
public class UIKitOptions {

    /**
     * 聊天附件等的缓存目录
     */
    public String appCacheDir;

    /**
     * 收到的消息气泡背景
     */
    public int messageLeftBackground = R.drawable.btn_side_d2d2d2_3dp;

    /**
     * 发出的消息气泡背景
     */
    public int messageRightBackground = R.drawable.btn_theme_3dp;
}

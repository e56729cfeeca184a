package com.zalvarel.Job365.im.uikit.api.model.main;

/**
 * 在线状态的显示文字
 */
public interface OnlineStateContentProvider {

    /**
     * 会话列表里的简短文字
     */
    String getSimpleDisplay(String account);

    /**
     * 聊天界面标题栏里的详细文字
     */
    String getDetailDisplay(String account);
}

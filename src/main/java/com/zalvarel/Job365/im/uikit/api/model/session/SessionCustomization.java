package com.zalvarel.Job365.im.uikit.api.model.session;

import com.zalvarel.Job365.im.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天界面的定制，随 Intent 传给聊天界面
 */
public class SessionCustomization implements Serializable {

    /**
     * 输入框下方的操作按钮，按顺序排列
     */
    public ArrayList<BaseAction> actions;
}

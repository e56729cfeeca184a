package com.zalvarel.Job365.im.uikit.business.contact.core.model;

/**
 * 联系人
 */
public interface IContact {

    /**
     * 联系人 id（单聊为对方帐号）
     */
    String getContactId();

    /**
     * 显示名称
     */
    String getDisplayName();
}

/*
 * Stores, for subclasses, whether contact selection is multiple or single, fixed at construction.
 */
package com.zalvarel.Job365.im.uikit.business.contact.selector.viewholder;

/**
 * 通讯录选择holder
 */
public class ContactsSelectHolder {

    // true：多选，false：单选
    protected final boolean multi;

    public ContactsSelectHolder(boolean multi) {
        this.multi = multi;
    }
}

/*
 * Contacts selector holder whose only change is constructing its parent with true.
 */
package com.zalvarel.Job365.im.uikit.business.contact.selector.viewholder;

/**
 * 通讯录多选holder
 */
public class ContactsMultiSelectHolder extends ContactsSelectHolder {

    public ContactsMultiSelectHolder() {
        super(true);
    }
}

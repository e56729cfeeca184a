/*
 * Describes one row of a contact search result list: it carries the search keyword, a contact, a
 * chat-record index hit and a business card, plus the row type that a multi-type adapter reads
 * through getItemType to choose a layout. All five values come in through the constructor, and the
 * setters can replace any of them. None is checked for null, so which ones are filled depends on
 * the caller.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.im.uikit.business.contact.core.model.IContact;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.io.Serializable;

public class ContactSearchChatRecordMultiItemEntity implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;
    private int itemType;//多类型item
    private String keyWord;//搜索关键字
    private IContact contact;//联系人
    private MsgIndexRecord record;//聊天记录
    private BusinessCardEntity businessCardEntity;//商务卡片

    public ContactSearchChatRecordMultiItemEntity(String keyWord, IContact contact, MsgIndexRecord record, BusinessCardEntity businessCardEntity, int itemType) {
        this.keyWord = keyWord;
        this.contact = contact;
        this.record = record;
        this.businessCardEntity = businessCardEntity;
        this.itemType = itemType;
    }

    /**
     * Returns whatever type the constructor or setItemType stored, unlike rows that return a fixed
     * enum value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public BusinessCardEntity getBusinessCardEntity() {
        return businessCardEntity;
    }

    public void setBusinessCardEntity(BusinessCardEntity businessCardEntity) {
        this.businessCardEntity = businessCardEntity;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public IContact getContact() {
        return contact;
    }

    public void setContact(IContact contact) {
        this.contact = contact;
    }

    public MsgIndexRecord getRecord() {
        return record;
    }

    public void setRecord(MsgIndexRecord record) {
        this.record = record;
    }
}

/*
 * Row model for a friend hit in contact search, holding the keyword, a recent contact and a
 * business card. Its row type is fixed to the friends value of ContactSearchHistoryMultiItemEnum,
 * so unlike a stored type it cannot be switched per instance.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.ContactSearchHistoryMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any field
 * change alters it.
 */
public class ContactSearchFriendsMultiItemEntity implements MultiItemEntity, Serializable {
    private String keyWord;//搜索关键字
    private RecentContact recentContact;//最近联系人
    private BusinessCardEntity businessCardEntity;//商务卡片

    public ContactSearchFriendsMultiItemEntity(String keyWord, RecentContact recentContact, BusinessCardEntity businessCardEntity) {
        this.keyWord = keyWord;
        this.recentContact = recentContact;
        this.businessCardEntity = businessCardEntity;
    }

    /**
     * Reads the enum on each call, so the type always follows the enum's current value.
     */
    @Override
    public int getItemType() {
        return ContactSearchHistoryMultiItemEnum.TYPE_FRIENDS.getItemType();
    }


    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public BusinessCardEntity getBusinessCardEntity() {
        return businessCardEntity;
    }

    public void setBusinessCardEntity(BusinessCardEntity businessCardEntity) {
        this.businessCardEntity = businessCardEntity;
    }

}

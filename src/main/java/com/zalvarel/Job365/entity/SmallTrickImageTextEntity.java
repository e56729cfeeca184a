/*
 * An abstract base for image-and-text rows that holds an id, a title, guide text, a link type and
 * a link URL. getItemType is left to subclasses; SmallTrickTextMultiItemEntity, for example,
 * returns TYPE_TEXT.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class SmallTrickImageTextEntity implements MultiItemEntity {
    private String smallTrickId;
    private String title;
    private String guidetext;
    /**
     * An int that reads 0 when never set, so 0 cannot be told apart from a missing link type.
     */
    private int linktype;
    private String linkurl;

    public String getSmallTrickId() {
        return smallTrickId;
    }

    public void setSmallTrickId(String smallTrickId) {
        this.smallTrickId = smallTrickId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGuidetext() {
        return guidetext;
    }

    public void setGuidetext(String guidetext) {
        this.guidetext = guidetext;
    }

    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}

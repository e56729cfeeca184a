/*
 * Serializable resume template with an id, a thumbnail URL and a selected flag, always reported as
 * item type 0.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 简历模板
 */
public class ResumeTempEntity implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 模板ID
     */
    private String id;
    /**
     * 缩略图
     */
    private String url;
    /**
     * 是否选中
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only mutable field. Setting it on one template does not clear the others, so keeping a
     * single choice is up to the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}

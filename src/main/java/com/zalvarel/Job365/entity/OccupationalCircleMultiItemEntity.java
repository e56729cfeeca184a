/*
 * Home-page circle post row: post id, title, circle name, read count, new flag and a circle URL,
 * shown under a fixed home item type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;

/**
 * 首页职圈帖子
 */
public class OccupationalCircleMultiItemEntity implements MultiItemEntity {
    /**
     * 帖子ID
     */
    private String tid;
    /**
     * 标题
     */
    private String title;
    /**
     * 圈子名称
     */
    private String club_name;
    /**
     * 阅读数
     */
    private String hits;
    /**
     * 是否新帖 "1"-是
     */
    private String is_new;
    /**
     * 职圈地址
     */
    private String zq_url;

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getClub_name() {
        return club_name;
    }

    /**
     * Read count is a string, so it is shown as received and needs parsing for any math.
     */
    public String getHits() {
        return hits;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getZq_url() {
        return zq_url;
    }

    /**
     * Only zq_url has a setter, so the URL can be replaced after the record exists while the other
     * fields stay fixed.
     */
    public void setZq_url(String zq_url) {
        this.zq_url = zq_url;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_OCCUPATIONAL_CIRCLE.getItemType();
    }
}

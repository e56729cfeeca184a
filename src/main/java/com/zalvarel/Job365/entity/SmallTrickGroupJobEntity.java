/*
 * One 小抓 group: an ID, a title and a notice_type that says which of four payloads holds the
 * content (job list, company list, image-text item or text item). Readers should switch on
 * notice_type before reading a payload.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

/**
 * 小抓
 */
public class SmallTrickGroupJobEntity {
    /**
     * 小抓ID
     */
    private String id;
    /**
     * 标题
     */
    private String title;
    /**
     * 类型 0-职位 1-企业 2-图文 3-文本
     */
    private int notice_type;
    /**
     * 职位
     */
    private List<SmallTrickJobMultiItemEntity> jobs;
    /**
     * 企业
     */
    private List<CompanyEntity> companys;
    /**
     * 图文
     */
    private SmallTrickImageTextMultiItemEntity images;
    /**
     * 文本
     */
    private SmallTrickTextMultiItemEntity texts;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A value outside 0 to 3 matches none of the four payloads.
     */
    public int getNotice_type() {
        return notice_type;
    }

    public List<SmallTrickJobMultiItemEntity> getJobs() {
        return jobs;
    }

    public List<CompanyEntity> getCompanys() {
        return companys;
    }

    public SmallTrickImageTextMultiItemEntity getImages() {
        return images;
    }

    public SmallTrickTextMultiItemEntity getTexts() {
        return texts;
    }
}

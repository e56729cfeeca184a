/*
 * One park channel tab: id, name, header image, total page count and that tab's company list.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

/**
 * 园区频道tab
 */
public class ParkChannelTabEntity {
    /**
     * 园区ID
     */
    private String id;
    /**
     * 园区名称
     */
    private String name;
    /**
     * 头部图片
     */
    private String headerimg_url;
    /**
     * 总页数
     */
    private int total_page;
    /**
     * 企业列表
     */
    private List<ParkChannelMultiItemEntity> enterprise;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeaderimg_url() {
        return headerimg_url;
    }

    /**
     * Int page total, 0 when absent, which gives the upper bound for paging through this tab.
     */
    public int getTotal_page() {
        return total_page;
    }

    public List<ParkChannelMultiItemEntity> getEnterprise() {
        return enterprise;
    }
}

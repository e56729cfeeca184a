/*
 * Header row for a job group in a company's hot-job list, whose item type is always TYPE_TITLE
 * from HotTrickMultiItemEnum. The constructor stores team_id, but only team_name has a getter.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.HotTrickMultiItemEnum;

/**
 * 企业详情热招职位分组标题
 */
public class CompanyDetailHotTrickTitleEntity implements MultiItemEntity {
    /**
     * 分组ID
     */
    private String team_id;
    /**
     * 分组名称
     */
    private String team_name;

    public CompanyDetailHotTrickTitleEntity(String team_id, String team_name) {
        this.team_id = team_id;
        this.team_name = team_name;
    }

    @Override
    public int getItemType() {
        return HotTrickMultiItemEnum.TYPE_TITLE.getItemType();
    }

    public String getTeam_name() {
        return team_name;
    }
}

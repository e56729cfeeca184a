/*
 * Suggested job name in search suggestions, reported under the job item type so it gets the job
 * row layout.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.SearchHistoryMultiItemEnum;

/**
 * 搜索联想职位
 */
public class SearchJobMultiItemEntity implements MultiItemEntity {
    /**
     * 职位名称
     */
    private String job;

    public String getJob() {
        return job;
    }

    @Override
    public int getItemType() {
        return SearchHistoryMultiItemEnum.TYPE_ITEM_JOB.getItemType();
    }
}

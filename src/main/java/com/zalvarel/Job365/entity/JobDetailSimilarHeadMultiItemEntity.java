/*
 * Marks the header row above the same-company job entries by always reporting TYPE_SIMILAR_HEAD;
 * it carries no data and, unlike its neighbours, is not Serializable.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.JobDetailMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * description：同公司其他职位的头部实体
 */
public class JobDetailSimilarHeadMultiItemEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return JobDetailMultiItemEnum.TYPE_SIMILAR_HEAD.getItemType();
    }
}

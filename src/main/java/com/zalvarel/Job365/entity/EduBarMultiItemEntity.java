/*
 * Banner row for upgrading education, with a fixed item type of TYPE_EDU_BAR from
 * HomeMultiItemEnum and a prompt text set once by the constructor.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;

/**
 * 学历提升横幅
 */
public class EduBarMultiItemEntity implements MultiItemEntity {
    /**
     * 提示文字
     */
    private String title;

    public EduBarMultiItemEntity(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_EDU_BAR.getItemType();
    }

    public String getTitle() {
        return title;
    }
}

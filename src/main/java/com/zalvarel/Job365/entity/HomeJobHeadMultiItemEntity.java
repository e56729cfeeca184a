/*
 * Heading row for the job section that adds an int for the resume tip's visibility to the title
 * kept by HomeHeadMultiItemEntity, and reports the job-head row type.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HomeMultiItemEnum;

public class HomeJobHeadMultiItemEntity extends HomeHeadMultiItemEntity {
    /**
     * Stored exactly as passed in; no range is enforced.
     */
    private int resumeTipVisibility;

    public HomeJobHeadMultiItemEntity(String title, int resumeTipVisibility) {
        super(title);
        this.resumeTipVisibility = resumeTipVisibility;
    }

    public int getResumeTipVisibility() {
        return resumeTipVisibility;
    }

    public void setResumeTipVisibility(int resumeTipVisibility) {
        this.resumeTipVisibility = resumeTipVisibility;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_JOB_HEAD.getItemType();
    }
}

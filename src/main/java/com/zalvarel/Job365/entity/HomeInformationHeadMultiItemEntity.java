/*
 * Heading row for the information section: it passes its title to HomeHeadMultiItemEntity and
 * overrides only the row type, returning the information-head value.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HomeMultiItemEnum;

public class HomeInformationHeadMultiItemEntity extends HomeHeadMultiItemEntity {
    public HomeInformationHeadMultiItemEntity(String title) {
        super(title);
    }
    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_INFORMATION_HEAD.getItemType();
    }
}

/*
 * Extends HomeHeadMultiItemEntity, passing the title to its constructor, and overrides the item
 * type with HomeMultiItemEnum.TYPE_OCCUPATIONAL_CIRCLE_HEAD; it adds zqUrl, which starts null.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HomeMultiItemEnum;

/**
 * 头部Item
 */
public class OccupationalCircleHeadMultiItemEntity extends HomeHeadMultiItemEntity {

    public OccupationalCircleHeadMultiItemEntity(String title) {
        super(title);
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_OCCUPATIONAL_CIRCLE_HEAD.getItemType();
    }

    private String zqUrl;

    public String getZqUrl() {
        return zqUrl;
    }

    public void setZqUrl(String zqUrl) {
        this.zqUrl = zqUrl;
    }
}

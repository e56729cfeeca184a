/*
 * A group row whose type is always TYPE_GROUP, whatever its contents. It holds a list of child
 * rows of any type.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.SmallTrickMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SmallTrickGroupMultiItemEntity implements MultiItemEntity {

    /**
     * The constructor replaces this empty list with its argument, so groupList is null when null
     * is passed in.
     */
    private List<MultiItemEntity> groupList = new ArrayList<>();

    public SmallTrickGroupMultiItemEntity(List<MultiItemEntity> groupList) {
        this.groupList = groupList;
    }

    @Override
    public int getItemType() {
        return SmallTrickMultiItemEnum.TYPE_GROUP.getItemType();
    }

    public List<MultiItemEntity> getGroupList() {
        return groupList;
    }

    /**
     * Replaces the list reference outright rather than copying its items.
     */
    public void setGroupList(List<MultiItemEntity> groupList) {
        this.groupList = groupList;
    }
}

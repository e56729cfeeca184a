/*
 * Home list row that holds the channel-type entries and reports them under the channel-types value
 * of HomeMultiItemEnum, regardless of what the list contains.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeChannelTypesMultiItemEntity implements MultiItemEntity {
    /**
     * May be empty or null as passed in; the class guards against neither case.
     */
    private List<HomeChannelTypesEntity> channel_types;

    public HomeChannelTypesMultiItemEntity(List<HomeChannelTypesEntity> channel_types) {
        this.channel_types = channel_types;
    }

    @Override
    public int getItemType() {
        return HomeMultiItemEnum.TYPE_CHANNEL_TYPES.getItemType();
    }

    public List<HomeChannelTypesEntity> getChannel_types() {
        return channel_types;
    }

    public void setChannel_types(List<HomeChannelTypesEntity> channel_types) {
        this.channel_types = channel_types;
    }
}

/*
 * Entry in a filter list that is either a group header or a selectable option. The two are told
 * apart by the itemType given at construction; options carry an id, headers do not.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 筛选选项（头部或选项）
 */
public class JobFilterMultiItemEntity implements MultiItemEntity {
    /**
     * 选项ID，头部为空
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 是否多选 "1"-多选
     */
    private String multi;
    /**
     * 类型 JobFilterMultiItemEnum
     */
    private int itemType;
    /**
     * 所属分组key
     */
    private String filterType;
    /**
     * 是否选中
     */
    private boolean selection;

    /**
     * Selection is not a parameter, so every new entry starts unselected (false) until
     * setSelection is called.
     */
    public JobFilterMultiItemEntity(String id, String name, String multi, int itemType, String filterType) {
        this.id = id;
        this.name = name;
        this.multi = multi;
        this.itemType = itemType;
        this.filterType = filterType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Multi is a string flag in which "1" allows several options in the group; it is compared as
     * text.
     */
    public String getMulti() {
        return multi;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Key of the group this entry belongs to; entries with equal keys form one group.
     */
    public String getFilterType() {
        return filterType;
    }

    public boolean isSelection() {
        return selection;
    }

    /**
     * The only mutable field. Toggling it does not touch other entries, so single-choice behaviour
     * has to be enforced by the caller.
     */
    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}

/*
 * Defines one item type constant, TYPE_DEFAULT with value 1; the constructor discards its
 * description string.
 */
package com.zalvarel.Job365.entity;

public enum BaseMultiItemEnum {

    TYPE_DEFAULT("默认类型",1);

    private int itemType;

    BaseMultiItemEnum(String description,int itemType){
        this.itemType=itemType;
    }

    public int getItemType(){
        return itemType;
    }
}

/*
 * A menu entry built only from a name that is handed to SelectEntity.
 */
package com.zalvarel.Job365.entity;

/**
 * 个人中心菜单->候补列表
 */
public class RecallListEntity extends SelectEntity {
    public RecallListEntity(String name) {
        super(name);
    }
}

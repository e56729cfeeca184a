/*
 * One suggestion row, such as a school or major, holding only a name; the rest comes from
 * BaseMultiItemEntity.
 */
package com.zalvarel.Job365.entity;

/**
 * 联想选项（学校、专业）
 */
public class SelectListMultiItemEntity extends BaseMultiItemEntity {
    /**
     * 名称
     */
    private String name;

    public String getName() {
        return name;
    }
}

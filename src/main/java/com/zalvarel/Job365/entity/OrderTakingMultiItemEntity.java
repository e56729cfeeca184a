/*
 * Models one order taker as a list row: id, avatar, display name, service title, experience text,
 * yes-or-no flags held as text, services, description, location, mobile, sex and work form. Unlike
 * the fixed-type rows, its item type is a mutable field that defaults to
 * OrderTakingMultiItemEnum.TYPE_ITEM, so setItemType can give the same class another row type. The
 * remaining members are plain accessors.
 */
package com.zalvarel.Job365.entity;

import com.zalvarel.Job365.enums.OrderTakingMultiItemEnum;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 接单
 */
public class OrderTakingMultiItemEntity implements MultiItemEntity {


    /**
     * 接单人id
     */
    private String ptrid;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 用户名
     */
    private String show_name;

    /**
     * 服务职业
     */
    private String title;

    /**
     * 应聘经验
     */
    private String work_experience_text;

    /**
     * 是否有面试经验
     */
    private String is_experienced;

    /**
     * 是否有案例
     */
    private String has_case;

    /**
     * 服务内容
     */
    private String provide_services;

    /**
     * 个人简介
     */
    private String desc;

    /**
     * 位置
     */
    private String location;

    /**
     * 接单人手机号
     */
    private String mobile;

    /**
     * sex and work_form_text are declared after their accessors, which Java allows; they start
     * null like the other String fields.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 性别
     */
    private String sex;

    public String getWork_form_text() {
        return work_form_text;
    }

    public void setWork_form_text(String work_form_text) {
        this.work_form_text = work_form_text;
    }

    /**
     * 接单形式
     */
    private String work_form_text;

    /**
     * has_case and is_experienced are Strings, not booleans, so a missing value is null and checks
     * need equals against the expected text.
     */
    public String getHas_case() {
        return has_case;
    }

    public void setHas_case(String has_case) {
        this.has_case = has_case;
    }

    public String getPtrid() {
        return ptrid;
    }

    public void setPtrid(String ptrid) {
        this.ptrid = ptrid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWork_experience_text() {
        return work_experience_text;
    }

    public void setWork_experience_text(String work_experience_text) {
        this.work_experience_text = work_experience_text;
    }

    public String getIs_experienced() {
        return is_experienced;
    }

    public void setIs_experienced(String is_experienced) {
        this.is_experienced = is_experienced;
    }

    public String getProvide_services() {
        return provide_services;
    }

    public void setProvide_services(String provide_services) {
        this.provide_services = provide_services;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The initializer runs for every new instance before any setter call, so an object built
     * without setItemType reports TYPE_ITEM.
     */
    private int itemType = OrderTakingMultiItemEnum.TYPE_ITEM.getItemType();

    /**
     * Accepts any int without checking it against OrderTakingMultiItemEnum; getItemType then
     * returns exactly that value.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

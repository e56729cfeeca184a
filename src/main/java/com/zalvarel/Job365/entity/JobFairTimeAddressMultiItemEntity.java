/*
 * Time-and-place block for a job fair detail list. One constructor sets all seven fields, and the
 * block is reported under the fair detail enum's time-address type.
 */
package com.zalvarel.Job365.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvarel.Job365.enums.JobFairDetailMultiItemEnum;

/**
 * 招聘会时间地点
 */
public class JobFairTimeAddressMultiItemEntity implements MultiItemEntity {
    /**
     * 开始日期
     */
    private String start_date;
    /**
     * 结束日期
     */
    private String end_date;
    /**
     * 开始时间
     */
    private String start_time;
    /**
     * 结束时间
     */
    private String end_time;
    /**
     * 地址
     */
    private String address;
    /**
     * 经纬度
     */
    private String gps;
    /**
     * 公交路线
     */
    private String bus_lines;

    /**
     * Arguments are stored in order with no checks, so nulls or swapped dates pass through
     * unchanged. There are no setters, so the values are fixed after construction.
     */
    public JobFairTimeAddressMultiItemEntity(String start_date, String end_date, String start_time, String end_time, String address, String gps, String bus_lines) {
        this.start_date = start_date;
        this.end_date = end_date;
        this.start_time = start_time;
        this.end_time = end_time;
        this.address = address;
        this.gps = gps;
        this.bus_lines = bus_lines;
    }

    @Override
    public int getItemType() {
        return JobFairDetailMultiItemEnum.TYPE_TIME_ADDRESS.getItemType();
    }

    /**
     * Dates and times are separate strings, so a caller that needs a full start moment must
     * combine getStart_date with getStart_time itself.
     */
    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getAddress() {
        return address;
    }
}

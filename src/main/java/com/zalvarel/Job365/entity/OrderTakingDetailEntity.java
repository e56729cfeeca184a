/*
 * Groups one order taker's details: the taker's summary as an OrderTakingMultiItemEntity, a list
 * of service content items and a list of case items. All three fields start null and are only
 * stored and returned; the lists are not copied.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

public class OrderTakingDetailEntity {

    /**
     * 详细信息
     */
    private OrderTakingMultiItemEntity resume;

    /**
     * 服务内容
     */
    private List<OrderTakingDetailContentMultiItemEntity> service_list;

    /**
     * 优秀案例
     */
    private List<OrderTakingDetailCaseMultiItemEntity> case_list;


    public OrderTakingMultiItemEntity getResume() {
        return resume;
    }

    public void setResume(OrderTakingMultiItemEntity resume) {
        this.resume = resume;
    }

    public List<OrderTakingDetailContentMultiItemEntity> getService_list() {
        return service_list;
    }

    public void setService_list(List<OrderTakingDetailContentMultiItemEntity> service_list) {
        this.service_list = service_list;
    }

    public List<OrderTakingDetailCaseMultiItemEntity> getCase_list() {
        return case_list;
    }

    public void setCase_list(List<OrderTakingDetailCaseMultiItemEntity> case_list) {
        this.case_list = case_list;
    }
}

/*
 * Fetches the detail of one timed resume by its id and flattens it into a list of multi-type items
 * for a sectioned list view. Gson parses the response's "data" into an OrderTakingDetailEntity.
 * The code then appends a header item, a service section and a case section, in that order. Both
 * the parsed entity and the flat list go to onOK, and BaseNetwork's failure path goes to onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.CommonMultiItemEntity;
import com.zalvarel.Job365.entity.OrderTakingDetailCaseMultiItemEntity;
import com.zalvarel.Job365.entity.OrderTakingDetailContentMultiItemEntity;
import com.zalvarel.Job365.entity.OrderTakingDetailEntity;
import com.zalvarel.Job365.entity.OrderTakingMultiItemEntity;
import com.zalvarel.Job365.enums.OrderTakingDetailMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 计时获取简历详情
 */
public abstract class OrderResumeDetailNetwork {

    /**
     * ptrId is sent as "ptrid". The request runs on the application context rather than a caller's
     * context.
     */
    public void request(String ptrId) {
        // 请求url
        String url = UrlConstants.PART_TIME_RESUME_DETAIL;
        // 请求参数
        HttpParams params = new HttpParams();
        params.put("ptrid", ptrId);
        // This anonymous BaseNetwork holds the response handling, and the get call chained at its
        // end starts the request.
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                //获取Gson对象 用来解析
                Gson gson = new Gson();
                //反序列化
                OrderTakingDetailEntity resumeDetailEntity = gson.fromJson(jsonData.optString("data"), OrderTakingDetailEntity.class);
                // The order of listData is the display order: head, then the service title and
                // services, then the case title and cases.
                List<MultiItemEntity> listData = new ArrayList<>();
                OrderTakingMultiItemEntity resume = resumeDetailEntity.getResume();
                if (resume != null) {
                    // The resume object is tagged with the head item type so the list renders it
                    // as the header row. A null resume simply leaves out the header.
                    resume.setItemType(OrderTakingDetailMultiItemEnum.TYPE_HEAD.getItemType());
                    listData.add(resume);
                }
                List<OrderTakingDetailContentMultiItemEntity> service_list = resumeDetailEntity.getService_list();
                // A section title row is added only when its section has at least one entry, so an
                // empty or missing list adds no title. For example, 0 services and 2 cases give:
                // head, case title, case, case.
                if (service_list != null && service_list.size() > 0) {
                    listData.add(new CommonMultiItemEntity(OrderTakingDetailMultiItemEnum.TYPE_CONTENT_TITLE.getItemType()));
                    listData.addAll(service_list);
                }
                List<OrderTakingDetailCaseMultiItemEntity> case_list = resumeDetailEntity.getCase_list();
                if (case_list != null && case_list.size() > 0) {
                    listData.add(new CommonMultiItemEntity(OrderTakingDetailMultiItemEnum.TYPE_CASE_TITLE.getItemType()));
                    listData.addAll(case_list);
                }
                // onOK receives the parsed entity for whole-resume fields and the flattened list
                // for the adapter.
                OrderResumeDetailNetwork.this.onOK(resumeDetailEntity, listData);
            }

            @Override
            public void onBaseFail(String message, Exception exception) {
                // Only the message is passed on, and the exception is not forwarded.
                OrderResumeDetailNetwork.this.onFail(message);
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }

    /**
     * 网络请求成功
     */
    public abstract void onOK(OrderTakingDetailEntity resumeDetailEntity, List<MultiItemEntity> listData);

    /**
     * 网络请求失败
     */
    public abstract void onFail(String message);
}

/*
 * Loads one page of jobs through BaseNetwork with a GET carrying recommend and page. The code
 * parses data.joblist into JobMultiItemEntity objects and hands them, as MultiItemEntity, to onOK
 * together with total_page. BaseNetwork failures pass their message on to onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public abstract class HePuJobListNetwork {
    public abstract void onOK(List<MultiItemEntity> list, int pageCount);

    public abstract void onFail(String info);

    public void request(String recommend, int page) {
        final HttpParams httpParams = new HttpParams();
        //是否推荐
        httpParams.put("recommend", recommend);
        // 页数
        httpParams.put("page", page);

        new BaseNetwork() {

            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");

                // Copying into a List<MultiItemEntity> is needed because a
                // List<JobMultiItemEntity> cannot be passed where onOK expects
                // List<MultiItemEntity>.
                List<MultiItemEntity> list = new ArrayList<>();
                // 下部分：推荐工作/最新工作
                GsonListUtil<JobMultiItemEntity> jobListUtil = new  GsonListUtil<>();
                List<JobMultiItemEntity> jobEntities = jobListUtil.getList(data.optString("joblist"), JobMultiItemEntity.class);
                list.addAll(jobEntities);

                onOK(list, data.optInt("total_page"));
            }

            @Override
            public void onBaseFail(String info, Exception e) {
                onFail(info);
            }
        }.get(AppUtil.getApplicationContext(), UrlConstants.HE_PU_JOB_LIST, httpParams);

    }
}

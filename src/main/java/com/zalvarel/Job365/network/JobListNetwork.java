/*
 * Fetches a page of the job list through BaseNetwork, using caller-supplied parameters and the
 * caller's context. The joblist array is parsed into JobMultiItemEntity objects, and each is
 * tagged with the search keyword when one is given. onOK then receives the count, that list and
 * the raw is_similar_position string. Failures pass BaseNetwork's message to onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * 功能描述：求职列表网络请求
 */
public abstract class JobListNetwork {

    /**
     * keyword is not added to params here; it only tags the parsed items, so any search term must
     * already be inside params.
     */
    public void request(final Context context, final String keyword, HttpParams params) {
        String url = UrlConstants.JOB_LIST;
        BaseNetwork baseNetwork = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData json = data.optJson("data");
                Gson gson = new Gson();
                GsonListUtil gsonListUtil = new GsonListUtil();
                String jobList = json.optString("joblist");
                List<JobMultiItemEntity> jobMultiItemEntityList = gsonListUtil.getList(gson, jobList, JobMultiItemEntity.class);
                // The null check skips tagging when parsing yields no list. For example, with
                // keyword "java" and three jobs, each of the three gets "java" set, while an empty
                // keyword leaves them untouched.
                if (!TextUtils.isEmpty(keyword) && jobMultiItemEntityList != null) {
                    for (JobMultiItemEntity jobMultiItemEntity : jobMultiItemEntityList) {
                        jobMultiItemEntity.setSearchKeyWord(keyword);
                    }
                }
                // is_similar_position is passed on as an unparsed string alongside the count from
                // optInt.
                onOK(json.optInt("count"), jobMultiItemEntityList,json.optString("is_similar_position"));
            }

            @Override
            public void onBaseFail(String errorMessage, Exception e) {
                onFail(errorMessage);
            }
        };
        baseNetwork.get(context, url, params);
    }


    /**
     * 请求成功，不做任何处理
     *
     * @param total
     *         总数
     * @param jobList
     *         joblist
     */
    public abstract void onOK(int total, List<JobMultiItemEntity> jobList,String is_similar_position);

    /**
     * 请求失败，不做任何处理
     *
     * @param errorMessage
     *         errorMessage
     */
    public abstract void onFail(String errorMessage);

}

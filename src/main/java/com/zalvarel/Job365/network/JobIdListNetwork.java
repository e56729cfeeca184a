/*
 * Fetches a list of job ids plus a total count through BaseNetwork, using caller-supplied
 * parameters and the application context. On success it reads jobid_list and count from data and
 * passes both to onOK. On failure, BaseNetwork's message goes to onFail.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：获取职位id list网络请求
 */
public abstract class JobIdListNetwork {

    /**
     * 开始请求
     */
    public void request(HttpParams params) {
        // params is passed through unchanged, so the caller alone decides what the id list is
        // filtered by.
        String url = UrlConstants.DETAIL_ID_LIST;
        BaseNetwork baseNetwork = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData = data.optJson("data");
                Gson gson = new Gson();
                String jobIdListJson = jsonData.optString("jobid_list");
                // An empty jobid_list string skips parsing and gives onOK a new empty ArrayList,
                // so for example a reply with no ids still produces a list of size 0.
                List<String> jobIdList = TextUtils.isEmpty(jobIdListJson) ? new ArrayList<String>() : new GsonListUtil().getList(gson, jobIdListJson, String.class);
                // count comes from optInt and is passed alongside the ids, separate from the
                // list's own size.
                onOK(jsonData.optInt("count"), jobIdList);
            }

            @Override
            public void onBaseFail(String errorMessage, Exception e) {
                onFail(errorMessage);
            }
        };
        baseNetwork.get(AppUtil.getApplicationContext(), url, params);
    }

    /**
     * 请求成功，不做任何处理
     *
     * @param count    总数
     * @param llJobIds ids
     */
    public abstract void onOK(int count, List<String> llJobIds);

    /**
     * 请求失败，不做任何处理
     *
     * @param errorMessage errorMessage
     */
    public abstract void onFail(String errorMessage);

}

/*
 * Fetches the tag list with a count and no input, on the application context. data.list is parsed
 * into LabelEntity objects and handed to onOK along with data.num. An empty list string or a
 * BaseNetwork failure goes to onFail.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.entity.LabelEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * Description: 获取标签数据
 */
public abstract class TagDetailNetwork {

    public void request() {
        String url = UrlConstants.TAG_DETAIL;
        HttpParams httpParams = new HttpParams();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String listJsonData = jsonData.optJson("data").optString("list");
                // TextUtils.isEmpty treats only null or zero-length strings as empty, so a list
                // string such as "[]" is parsed and passed on as success.
                if (TextUtils.isEmpty(listJsonData)) {
                    onFail("暂无数据");
                } else {
                    Gson gson = new Gson();
                    List<LabelEntity> list = new GsonListUtil<LabelEntity>().getList(gson, listJsonData, LabelEntity.class);
                    // data is looked up a second time here to read num, which is passed alongside
                    // the parsed list.
                    onOK(list, jsonData.optJson("data").optInt("num"));
                }
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.get(AppUtil.getApplicationContext(), url, httpParams);
    }

    public abstract void onOK(List<LabelEntity> list, int num);

    public abstract void onFail(String message);

}

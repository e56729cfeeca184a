/*
 * Fetches keyword suggestions for schools or majors through a BaseNetwork GET on the application
 * context and parses them into selectable list rows. The url decides which field of "data" is
 * read: "schools" for the school endpoint, "majors" for the major endpoint. An empty data block or
 * an empty field reports the no-data message through onFail. BaseNetwork failures pass their
 * result text straight to onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.SelectListMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * 补全关键字
 */
public abstract class CompletionNetwork {
    // 学校和专业
    public void request(String key, final String url) {
        HttpParams params = new HttpParams();
        params.put("key", key);
        BaseNetwork network = new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                if (AppUtil.isEmptyNetworkInfo(data.optString("data"))) {
                    onFail("暂无数据");
                } else {
                    JsonData dataJsonData = data.optJson("data");
                    // url must be non-null for the equals checks below; any other url leaves json
                    // null, and that null goes to the emptiness check.
                    String json = null;
                    // 学校补全接口
                    if (url.equals(UrlConstants.SCHOOL_SUGGEST)) {
                        json = dataJsonData.optString("schools");
                    }
                    // 专业补全接口
                    else if (url.equals(UrlConstants.MAJOR_SUGGEST)) {
                        json = dataJsonData.optString("majors");
                    }
                    if (AppUtil.isEmptyNetworkInfo(json)) {
                        onFail("暂无数据");
                    } else {
                        Gson gson = new Gson();
                        GsonListUtil gsonListUtil = new GsonListUtil();
                        List<SelectListMultiItemEntity> data2 = gsonListUtil.getList(gson, json, SelectListMultiItemEntity.class);
                        onOK(data2);
                    }
                }
            }

            @Override
            public void onBaseFail(String result, Exception exception) {
                onFail(result);
            }
        };
        network.get(AppUtil.getApplicationContext(), url, params);
    }

    public abstract void onFail(String errorMessage);

    public abstract void onOK(List<SelectListMultiItemEntity> data);
}

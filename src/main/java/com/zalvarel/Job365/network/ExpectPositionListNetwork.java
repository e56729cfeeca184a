/*
 * Builds the job-category tabs for the job-intention screen from the server's data.list.
 * BaseNetwork issues the GET with the application context and reports success or failure. After
 * parsing, two fixed entries are inserted at index 0, "favorite" first and then "all". The final
 * order is therefore all, favorite, then the server categories.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.entity.ExpectJobClassEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职意愿 职位类别
 * */

public abstract class ExpectPositionListNetwork {
    public void request() {
        HttpParams params = new HttpParams();
        String url = UrlConstants.EXPECT_POSITION_LIST;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                String list = data.optString("list");
                List<ExpectJobClassEntity> positionList;
                // An empty "list" string yields a new ArrayList, so the two fixed entries can
                // still be inserted and onOK always receives at least two items.
                if (TextUtils.isEmpty(list)) {
                    positionList = new ArrayList<>();
                } else {
                    Gson gson = new Gson();
                    GsonListUtil<ExpectJobClassEntity> gsonListUtil = new GsonListUtil<>();
                    positionList = gsonListUtil.getList(gson, list, ExpectJobClassEntity.class);
                }
                positionList.add(0, new ExpectJobClassEntity("favorite", "推荐"));
                positionList.add(0, new ExpectJobClassEntity("all", "全部"));
                onOK(positionList);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                onFail(msg);
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }

    public abstract void onFail(String message);

    public abstract void onOK(List<ExpectJobClassEntity> list);
}

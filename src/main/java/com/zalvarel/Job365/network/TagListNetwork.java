/*
 * Fetches a tag list for a package type and hands it to a subclass. request sends a GET through an
 * anonymous BaseNetwork, whose success hook reads data.list from the response and parses it with
 * Gson into LabelEntity objects. Subclasses implement onOK and onFail, and BaseNetwork failures
 * pass their message straight to onFail.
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

public abstract class TagListNetwork {
    public void request(String packageType) {
        String url = UrlConstants.TAG_CONFIG;
        HttpParams params = new HttpParams();
        params.put("package_type", packageType);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String data = jsonData.optJson("data").optString("list");
                // An absent or empty list field is reported as a failure with a fixed message
                // rather than as an empty list, so onOK is not called in that case.
                if (TextUtils.isEmpty(data)) {
                    TagListNetwork.this.onFail("暂无数据");
                    return;
                }
                List<LabelEntity> list = new GsonListUtil<LabelEntity>().getList(new Gson(), data, LabelEntity.class);
                TagListNetwork.this.onOK(list);
            }

            @Override
            public void onBaseFail(String failString, Exception e) {
                TagListNetwork.this.onFail(failString);
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }

    public abstract void onOK(List<LabelEntity> list);

    public abstract void onFail(String errMsg);
}

/*
 * Fetches the user's common phrases with a parameterless GET through BaseNetwork and parses the
 * "data" array into CommonWordsEntity items for onOK. An empty data string is reported as the
 * fixed network-error text, and BaseNetwork failures pass their message through.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.CommonWordsEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public abstract class CommonWordsListNetwork {

    public void request() {
        String url = UrlConstants.COMMON_WORDS_LIST;
        HttpParams httpParams = new HttpParams();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String data = jsonData.optString("data");
                Gson gson = new Gson();
                // An empty data string counts as a failure, not as an empty list, so callers never
                // receive an empty list for it.
                if (!AppUtil.isEmptyNetworkInfo(data)) {
                    GsonListUtil<CommonWordsEntity> gsonListUtil = new GsonListUtil<>();
                    // The list is built from the raw array text with the Gson instance created
                    // above.
                    List<CommonWordsEntity> infoList = gsonListUtil.getList(gson, data, CommonWordsEntity.class);
                    onOK(infoList);
                } else {
                    onFail("网络异常");
                }
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.get(AppUtil.getApplicationContext(),url,httpParams);
    }

    public abstract void onOK(List<CommonWordsEntity> commonWordsList);

    public abstract void onFail(String failMsg);
}

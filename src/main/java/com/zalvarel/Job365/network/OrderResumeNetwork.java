/*
 * Fetches the logged-in user's own timed resume and hands it to onOK as an OrderUserInfoEntity.
 * Gson parses the "resume" field inside "data". An empty field is reported through onFail instead.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.entity.OrderUserInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * Desc: 计时获取我的简历
 */
public abstract class OrderResumeNetwork {

    public void request() {
        // 确保登录
        if (!AppUtil.isLogin()) {
            return;
        }
        // 确保有 token
        if (TextUtils.isEmpty(AppUtil.getToken())) {
            return;
        }
        // 请求url
        String url = UrlConstants.GET_MY_PART_TIME_RESUME;
        // 请求参数
        HttpParams params = new HttpParams();
        // The params object is left empty, so no explicit parameters are sent.
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // 请求成功
                JsonData data = jsonData.optJson("data");
                String resume = data.optString("resume");
                // An empty or missing resume string gives onFail with "暂无数据" (no data) instead of
                // a parse.
                if (TextUtils.isEmpty(resume)) {
                    OrderResumeNetwork.this.onFail("暂无数据");
                    return;
                } else {
                    OrderUserInfoEntity orderUserInfoEntity = new Gson().fromJson(resume, OrderUserInfoEntity.class);
                    OrderResumeNetwork.this.onOK(orderUserInfoEntity);
                }
            }

            @Override
            public void onBaseFail(String message, Exception exception) {
                OrderResumeNetwork.this.onFail(message);
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }

    /**
     * 加载成功
     */
    public abstract void onOK(OrderUserInfoEntity orderUserInfoEntity);

    /**
     * 加载失败
     */
    public abstract void onFail(String message);
}

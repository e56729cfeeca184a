/*
 * Fetches payment info for a package, for either Alipay or WeChat Pay, through two request methods
 * that share one onOK/onFail pair. The onOK argument type depends on which method ran:
 * requestAlipay passes a String and requestWechat passes a WechatApayEntity. The receiver must
 * cast the argument to match.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.WechatApayEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

/**
 * @desc 支付接口的请求
 */
public abstract class PayNetwork {

    public void requestAlipay(String packageID) {
        // 请求url
        String url = UrlConstants.RESUME_PAYINFO_ALIPAY;
        // 请求参数
        HttpParams params = new HttpParams();
        // The package id is the only parameter.
        params.put("package_id", packageID);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // The "data" field is read as a string and parsed again, and the inner "data"
                // string is what reaches onOK. For example, {"data":{"data":"X"}} yields "X".
                JsonData dataJson = JsonData.create(jsonData.optString("data"));
                PayNetwork.this.onOK(dataJson.optString("data"));
            }

            @Override
            public void onBaseFail(String message, Exception exception) {
                PayNetwork.this.onFail(message);
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }

    public void requestWechat(String packageID) {
        // 请求url
        String url = UrlConstants.RESUME_PAYINFO_WECHAT;
        // 请求参数
        HttpParams params = new HttpParams();
        // The same package_id parameter goes to the WeChat endpoint.
        params.put("package_id", packageID);
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJson = JsonData.create(jsonData.optString("data"));
                // The "data" object is turned back into JSON text with toString, and Gson maps it
                // onto WechatApayEntity.
                WechatApayEntity wechatApayEntity = new Gson().fromJson(dataJson.toString(), WechatApayEntity.class);
                PayNetwork.this.onOK(wechatApayEntity);
            }

            @Override
            public void onBaseFail(String message, Exception exception) {
                PayNetwork.this.onFail(message);
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }

    /**
     * 成功
     *
     */
    public abstract void onOK(Object obj);

    /**
     * 失败
     *
     */
    public abstract void onFail(String message);
}

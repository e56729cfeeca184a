/*
 * Fetches the current user's two push-setting states with a GET and hands them to a subclass. On
 * code "0" request reads data.switchs and passes the delivery and recommend strings to onOK. Any
 * other code is mapped to a message through AppUtil, and transport errors give a fixed
 * network-error text, both through onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取app 消息推送开关状态
 */
public abstract class AppPushSwitchNetwork {

    public void request(Context context) {

        HttpParams params = new HttpParams();   //提交数据

        // The uid is read from AppUtil.getUserInfo() when the request is built, not passed in by
        // the caller.
        params.put("uid",AppUtil.getUserInfo().getUid());

        String url = UrlConstants.PUSH_SWITCHS;

        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String jsonStr, Call call, Response response) {
                ALogUtil.d(getClass().toString(),"json="+jsonStr);
                JsonData jsonData = JsonData.create(jsonStr);  //获取数据
                String code = jsonData.optString("code");
                // Only code "0" counts as success; any other, e.g. "1001", becomes a readable
                // message through AppUtil.getNetworkErrorMessage before reaching onFail.
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    JsonData switchs = data.optJson("switchs");
                    String deliveryState = switchs.optString("delivery_state"); // 投递设置
                    String recommend = switchs.optString("recommend"); // 推荐设置

                    // Both states are passed as the raw JSON strings, not converted to booleans.
                    onOK(deliveryState,recommend);
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(),"Exception="+e);
                // Transport failures always give the same fixed message, whatever the exception
                // was.
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(String deliveryState,String recommend);
    public abstract void onFail(String message);
}

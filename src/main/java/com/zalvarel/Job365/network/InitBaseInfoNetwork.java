/*
 * Uploads the basic profile fields of a resume and reports the rid found in the response. request
 * packs the fields into POST parameters and sends them through HttpUtil; height, political outlook
 * and email are added only when present. The callback splits the response three ways. Code "0"
 * gives onOK with data.rid, code "20103" calls onEmUsed, and any other code or a transport error
 * calls onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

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
 * 完善及补充信息网络数据上传
 */
public abstract class InitBaseInfoNetwork {

    /**
     * The rid passed in and the rid later given to onOK are separate values. Only the one read
     * from the response reaches the subclass.
     */
    public void request(Context context, String avatar, String rid, String name, String sex, String birthTime
            , String provinceCode, String cityCode, String nativePlace, String marriage, String height
            , String politicalOutlook, String workAge, String mobile, String email) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("avatar", avatar);
        httpParams.put("rid", rid);
        httpParams.put("name", name);
        httpParams.put("sex", sex);
        httpParams.put("birth_time", birthTime);
        httpParams.put("province_code", provinceCode);
        httpParams.put("city_code", cityCode);
        httpParams.put("native_place", nativePlace);
        httpParams.put("marriage", marriage);
        // Optional fields are left out when null or empty. The remaining fields are put in
        // whatever their value.
        if (!TextUtils.isEmpty(height)) {
            httpParams.put("height", height);
        }
        if (!TextUtils.isEmpty(politicalOutlook)) {
            httpParams.put("political_outlook", politicalOutlook);
        }
        httpParams.put("work_age", workAge);
        httpParams.put("mobile", mobile);
        if (!TextUtils.isEmpty(email)) {
            httpParams.put("email", email);
        }
        String url = UrlConstants.INIT_BASE_INFO;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                // The raw response body is logged in full before it is parsed.
                ALogUtil.d(getClass().toString(), "原始数据=" + result);
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData d = jsonData.optJson("data");
                    // The rid comes from the response's data object, not from the request
                    // argument.
                    String rid = d.optString("rid");
                    onOK(rid);
                } else if("20103".equals(code)) {
                    // 邮箱已被使用
                    onEmUsed();
                } else {
                    // Code 20103 is checked before this branch so that it reaches onEmUsed instead
                    // of a message string. Every other non-zero code ends up here.
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(String rid);

    public abstract void onFail(String message);

    public abstract void onEmUsed();
}

/*
 * Posts a resume's basic profile to the save-base-info endpoint and reports the outcome through
 * three abstract callbacks that the caller implements before calling request. The form always
 * carries rid, name, sex, birth time, province and city codes, native place, marriage, work age
 * and mobile. Height, political outlook and email are added only when they are non-empty. The
 * response's "code" field picks the callback: "0" passes the rid from the data object to onOK,
 * "20103" goes to onEmUsed, and any other code is mapped to a message for onFail. Transport errors
 * also end in onFail with the fixed network-error text.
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

public abstract class SaveBaseInfoNetwork {

    /**
     * Receives the rid read from the response's data object, not the rid that was passed to
     * request.
     */
    abstract public void onOK(String rid);

    abstract public void onFail(String msg);

    abstract public void onEmUsed();

    public void request(final Context context, String rid, String name, String sex, String birthTime, String provinceCode, String cityCode,
                        String nativePlace, String marriage, String height, String politicalOutlook, String workAge, String mobile,
                        String email) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid", rid);
        httpParams.put("name", name);
        httpParams.put("sex", sex);
        httpParams.put("birth_time", birthTime);
        httpParams.put("province_code", provinceCode);
        httpParams.put("city_code", cityCode);
        httpParams.put("native_place", nativePlace);
        httpParams.put("marriage", marriage);
        // With TextUtils.isEmpty, a null or "" value for this optional field leaves the key out of
        // the form entirely instead of sending it empty.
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

        String url = UrlConstants.SAVE_BASE_INFO;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                ALogUtil.d(getClass().toString(), "原始数据=" + result);
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // The literal comes first, so a missing code (null) falls through to the failure
                // branch instead of throwing.
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    String rid = data.optString("rid");
                    SaveBaseInfoNetwork.this.onOK(rid);
                } else if ("20103".equals(code)) {
                    SaveBaseInfoNetwork.this.onEmUsed();
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    SaveBaseInfoNetwork.this.onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's own error handling runs before onFail is reported.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                SaveBaseInfoNetwork.this.onFail("网络异常");
            }
        });
    }
}

/*
 * Posts one work-experience entry (rid, wid, company, company type, position, type, start and end
 * times, description) to the save-work-info endpoint. All nine values go into the form without an
 * emptiness check. A response code of "0" calls onOK. Any other code, including a missing one, is
 * mapped by AppUtil.getNetworkErrorMessage and passed to onFail. A transport error is logged and
 * reported with the fixed network-error text.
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

public abstract class SaveWorkInfoNetwork {

    abstract public void onOK();

    abstract public void onFail(String msg);

    /**
     * Nothing here branches on wid, and success does not reload user info. The same request and
     * callbacks serve whether wid is empty or set.
     */
    public void request(final Context context, String rid, String wid, String company, String companyType, String position, String type, String workStartTime, String workEndTime, String expDesc) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid", rid);
        httpParams.put("wid", wid);
        httpParams.put("company", company);
        httpParams.put("company_type", companyType);
        httpParams.put("position", position);
        httpParams.put("type", type);
        httpParams.put("work_start_time", workStartTime);
        httpParams.put("work_end_time", workEndTime);
        httpParams.put("exp_desc", expDesc);

        String url = UrlConstants.SAVE_WORK_INFO;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // Only the code is read. The response body carries nothing that reaches onOK.
                if ("0".equals(code)) {
                    SaveWorkInfoNetwork.this.onOK();
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    SaveWorkInfoNetwork.this.onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                SaveWorkInfoNetwork.this.onFail("网络异常");
            }
        });
    }
}

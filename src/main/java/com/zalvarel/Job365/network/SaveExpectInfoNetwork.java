/*
 * Posts a resume's job expectations (new position text, first and second class ids, position id,
 * salary, employment situation) to the save-expect-info endpoint. Every field, rid included, is
 * added only when non-empty, so a call with all values empty posts an empty form. On code "0", the
 * rid is read from the response's data object and passed to onOK. When the call was made without a
 * rid, AppUtil.reloadUserInfo runs afterwards. Other codes map to an error message for onFail, and
 * transport errors report the fixed network-error text.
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

public abstract class SaveExpectInfoNetwork {

    abstract public void onOK(String rid);

    abstract public void onFail(String msg);

    /**
     * rid is final so the success callback can check later whether the request went out without
     * one.
     */
    public void request(final Context context, final String rid, String expectPositionNew, String expectFClassId, String expectSClassId, String expectPositionId, String expectSalary, String employmentSituation) {
        HttpParams httpParams = new HttpParams();
        if (!TextUtils.isEmpty(rid)) {
            httpParams.put("rid", rid);
        }
        if (!TextUtils.isEmpty(expectPositionNew)) {
            httpParams.put("expect_position_new", expectPositionNew);
        }
        if (!TextUtils.isEmpty(expectFClassId)) {
            httpParams.put("expect_f_class_id", expectFClassId);
        }
        if (!TextUtils.isEmpty(expectSClassId)) {
            httpParams.put("expect_s_class_id", expectSClassId);
        }
        if (!TextUtils.isEmpty(expectPositionId)) {
            httpParams.put("expect_position_id", expectPositionId);
        }
        if (!TextUtils.isEmpty(expectSalary)) {
            httpParams.put("expect_salary", expectSalary);
        }
        if (!TextUtils.isEmpty(employmentSituation)) {
            httpParams.put("employment_situation", employmentSituation);
        }

        String url = UrlConstants.SAVE_EXPECT_INFO;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    // The name resultRid keeps this value apart from the request's rid, which the
                    // check below still needs.
                    String resultRid = data.optString("rid");
                    SaveExpectInfoNetwork.this.onOK(resultRid);
                    // Example: request with rid "" sends no rid key. The server's reply rid goes
                    // to onOK, and then user info is reloaded. With rid "12", onOK runs and no
                    // reload happens.
                    if (TextUtils.isEmpty(rid)) {
                        AppUtil.reloadUserInfo();
                    }
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    SaveExpectInfoNetwork.this.onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                SaveExpectInfoNetwork.this.onFail("网络异常");
            }
        });
    }
}

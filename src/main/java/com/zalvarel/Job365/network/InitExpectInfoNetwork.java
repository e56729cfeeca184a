/*
 * Saves the job expectations of a resume: desired position, category ids, position id, salary and
 * employment situation. request POSTs them with rid through HttpUtil. The callback turns the
 * response into onOK for code "0", or onFail with a message for any other code or a transport
 * error.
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
 * 完善求职期望网络处理
 */
public abstract class InitExpectInfoNetwork {

    public void request(Context context, String rid, String expectPositionNew, String expectFClassId, String expectSClassId
            , String expectPositionId, String expectSalary, String employmentSituation) {
        // All seven parameters are put in with no emptiness checks, under the snake_case keys the
        // server reads.
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid", rid);
        httpParams.put("expect_position_new", expectPositionNew);
        httpParams.put("expect_f_class_id", expectFClassId);
        httpParams.put("expect_s_class_id", expectSClassId);
        httpParams.put("expect_position_id", expectPositionId);
        httpParams.put("expect_salary", expectSalary);
        httpParams.put("employment_situation", employmentSituation);
        String url = UrlConstants.INIT_EXPECT_INFO;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // Success carries no data; onOK takes no arguments, so callers work only with what
                // they sent.
                if ("0".equals(code)) {
                    onOK();
                } else {
                    // Non-zero codes are turned into text by AppUtil.getNetworkErrorMessage.
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback runs first, then the error is logged and the fixed 网络异常
                // message is reported.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK();

    public abstract void onFail(String message);
}

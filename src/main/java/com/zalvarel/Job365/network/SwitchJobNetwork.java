/*
 * Switches to a job by POSTing a job id and a resume id, using the application context instead of
 * a caller-supplied one. The result splits three ways. Code "0" passes data.accid to onSucceed.
 * Code "10301" goes to onResumeNo. Every other code, and any transport error, goes to onFail.
 */
package com.zalvarel.Job365.network;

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
 * Description: 切换岗位网络请求
 */
public abstract class SwitchJobNetwork {

    public void request(String switchJobId, String cvId) {
        String url = UrlConstants.SWITCH_JOB;
        HttpParams httpParams = new HttpParams();
        httpParams.put("job_id", switchJobId);
        // The resume id is sent under "rid" alongside "job_id".
        httpParams.put("rid", cvId);
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(AppUtil.getApplicationContext()) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData parseData = JsonData.create(result);
                String code = parseData.optString("code");
                if ("0".equals(code)) {
                    JsonData jsonData = parseData.optJson("data");
                    // The qualifier is required: an unqualified call would see only the callback's
                    // own three-argument onSucceed and would not compile.
                    SwitchJobNetwork.this.onSucceed(jsonData.optString("accid"));
                } else if ("10301".equals(code)) {
                    String errorMessage = AppUtil.getNetworkErrorMessage(code);
                    onResumeNo(errorMessage);
                } else {
                    // 获取错误信息，并转换成用户能看懂的语句
                    String errorMessage = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorMessage);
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

    // 切换岗位成功
    public abstract void onSucceed(String accid);

    // 没有简历，需提示用户创建简历
    public abstract void onResumeNo(String message);


    // 切换岗位失败
    public abstract void onFail(String message);

}

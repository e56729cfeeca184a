/*
 * Turns a timed resume on or off with a POST that carries the switch value and the resume id. The
 * response body is never read: reaching onBaseOK is enough to call onOK, and onBaseFail's message
 * goes to onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

public abstract class OrderResumeSwitchNetwork {

    /**
     * 网络请求
     *
     */
    public void request(String mySwitch,String ptrid) {
        //请求url
        String url = UrlConstants.MY_PART_TIME_RESUME_SWITCH;
        //请求参数
        HttpParams params = new HttpParams();
        //开关
        params.put("switch", mySwitch);
        //计时简历id
        params.put("ptrid", ptrid);
        // Both parameters are put as given, with no empty checks. The POST runs on the application
        // context.
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                OrderResumeSwitchNetwork.this.onOK();
            }

            @Override
            public void onBaseFail(String message, Exception exception) {
                OrderResumeSwitchNetwork.this.onFail(message);
            }
        }.post(AppUtil.getApplicationContext(), url, params);
    }


    /**
     * 成功
     */
    public abstract void onOK();

    /**
     * 失败
     */
    public abstract void onFail(String message);

}

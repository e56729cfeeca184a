/*
 * Submits a job or general feedback form as a POST through BaseNetwork and reports only success or
 * failure. Image URLs are added only when the list has entries, and they are sent as repeated
 * "img_url[]" values. job_id is added only when it is non-empty. platform and mode are always sent
 * as "android" and "1".
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * 职位或信息反馈提交
 */
public abstract class FeedBackNetwork {
    public void request(String content, List<String> imgUrls, String name, String phone, String feedbackType, String jobId, String dt, String picCaptcha) {
        String url = UrlConstants.FEEDBACK_ADD;
        HttpParams params = new HttpParams();
        params.put("content", content);
        params.put("user_name", name);
        params.put("phone_number", phone);
        if (imgUrls != null && imgUrls.size() > 0) {
            params.putUrlParams("img_url[]", imgUrls);
        }
        params.put("platform", "android");
        params.put("feedback_type", feedbackType);
        if (!TextUtils.isEmpty(jobId)) {
            params.put("job_id", jobId);
        }
        params.put("mode", "1");
        params.put("dt", dt);
        params.put("pic_captcha", picCaptcha);
        // The response body is ignored, and any success reported by BaseNetwork becomes a bare
        // onOK call.
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                onOK();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                onFail(msg);
            }
        }.post(AppUtil.getApplicationContext(), url, params);
    }

    public abstract void onFail(String message);

    public abstract void onOK();
}

/*
 * Supplies a lazily created OKHttpUtils singleton together with the common request headers. These
 * are the API and platform versions, the app version and the dev hash, plus the user token and the
 * encoded device id when they are non-empty. Each getInstance call rebuilds these headers and sets
 * them on the shared instance, so a token that changes is picked up on the next call.
 */
package com.zalvarel.Job365.util;

import android.text.TextUtils;

import com.zalvarel.sdk.network.OKHttpUtils;
import com.lzy.okgo.model.HttpHeaders;

public class HttpUtil {

    private static OKHttpUtils instance;


    private HttpUtil() {
    }

    public static OKHttpUtils getInstance() {
        if (instance == null) {
            instance = OKHttpUtils.getInstance(AppUtil.getApplicationContext());
        }
        // This runs on every call, not only on creation, so the shared instance always carries
        // headers built from the current login state.
        instance.setHeaders(getCommonHeaders());
        return instance;
    }

    public static HttpHeaders getCommonHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("my-api-version", "v1");
        headers.put("my-platform-version", "2.3.8");
        headers.put("my-platform", "android");
        headers.put("my-app-version", AppUtil.getVersionName());
        String token = AppUtil.getToken();

        if (!TextUtils.isEmpty(token)) {
            headers.put("my-u-token", token);
        }

        headers.put("my-dev-hash", AppUtil.getDevHash());
        String encodeDeviceId = AppUtil.getEncodeDeviceId();
        if (!TextUtils.isEmpty(encodeDeviceId)) {
            headers.put("my-app-eq-num", encodeDeviceId);
        }
        // 日志中不输出用户 token
        String headersLog = headers.toString();
        if (!TextUtils.isEmpty(token)) {
            // Only the log copy is masked; the returned headers still carry the real token.
            headersLog = headersLog.replace(token, "***");
        }
        ALogUtil.d("HttpUtil", "headers=" + headersLog);
        return headers;
    }
}

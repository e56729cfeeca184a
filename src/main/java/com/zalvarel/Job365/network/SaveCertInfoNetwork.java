/*
 * Saves one certificate entry of a resume by posting rid, cid, certificate name and certificate
 * time to the save-cert-info endpoint. All four values go into the form as given, with no
 * emptiness check. A response code of "0" calls onOK with no payload. Any other code is translated
 * by AppUtil.getNetworkErrorMessage and passed to onFail, and a transport error is logged and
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

public abstract class SaveCertInfoNetwork {

    abstract public void onOK();

    abstract public void onFail(String msg);

    public void request(final Context context, String rid, String cid, String certName, String certTime) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid", rid);
        httpParams.put("cid", cid);
        httpParams.put("cert_name", certName);
        httpParams.put("cert_time", certTime);

        String url = UrlConstants.SAVE_CERT_INFO;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // Any code other than "0" counts as failure, including a missing or empty one. The
                // response's data object is never read.
                if ("0".equals(code)) {
                    SaveCertInfoNetwork.this.onOK();
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    SaveCertInfoNetwork.this.onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                SaveCertInfoNetwork.this.onFail("网络异常");
            }
        });
    }
}

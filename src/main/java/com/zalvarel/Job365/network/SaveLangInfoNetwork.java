/*
 * Saves one language entry of a resume by posting rid, lid, language type and familiarity to the
 * save-lang-info endpoint. All four values are put into the form as given, without an emptiness
 * check. A response code of "0" calls onOK with no data. Any other code is mapped by
 * AppUtil.getNetworkErrorMessage for onFail, and a transport error is logged and reported with the
 * fixed network-error text.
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

public abstract class SaveLangInfoNetwork {

    abstract public void onOK();

    abstract public void onFail(String msg);

    public void request(final Context context, String rid, String lid, String langType, String langFamiliarity) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid", rid);
        httpParams.put("lid", lid);
        httpParams.put("lang_type", langType);
        httpParams.put("lang_familiarity", langFamiliarity);

        String url = UrlConstants.SAVE_LANG_INFO;
        HttpUtil.getInstance().post(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // Only the code is inspected. Any data the server returns is ignored.
                if ("0".equals(code)) {
                    SaveLangInfoNetwork.this.onOK();
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    SaveLangInfoNetwork.this.onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                SaveLangInfoNetwork.this.onFail("网络异常");
            }
        });
    }
}

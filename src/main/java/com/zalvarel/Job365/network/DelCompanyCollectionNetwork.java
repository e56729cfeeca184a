/*
 * Deletes a browse-history entry or a collection entry, chosen by whether a type is given, and
 * reports only success or failure. A null type sends just the id to the browse-deletion endpoint.
 * A non-null type sends type and id to the collection-deletion endpoint. Code "0" calls onOK;
 * other codes go to onFail through AppUtil.getNetworkErrorMessage.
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
 * 删除浏览记录、收藏
 */
public abstract class DelCompanyCollectionNetwork {
    public void request(Context context, String type, String id) {
        HttpParams params = new HttpParams();
        if (type != null) {
            params.put("type", type);
        }
        params.put("id", id);
        String url;
        // This repeats the null test above, which keeps url and parameters in step: the type
        // parameter is never sent to the browse endpoint.
        if (type == null) {
            url = UrlConstants.DEL_BROWSE;
        } else {
            url = UrlConstants.DEL_COMPANY_COLLECTION;
        }
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String response, Call call, Response response2) {
                JsonData json = JsonData.create(response);
                String result = json.optString("code");
                // 成功
                if ("0".equals(result)) {
                    onOK();
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(result));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport errors are logged after base handling and reported with a fixed
                // message.
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onFail(String errorMessage);

    public abstract void onOK();
}

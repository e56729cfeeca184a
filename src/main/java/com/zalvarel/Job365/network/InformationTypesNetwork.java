/*
 * Fetches the list of information categories with no request parameters. The GET goes through
 * HttpUtil. On code "0" the data.types string is parsed into InformationTabEntity objects for
 * onOK. An empty result, a non-zero code or a transport error all end in onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.InformationTabEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资讯分类网络处理
 */

public abstract class InformationTypesNetwork {

    public void request(Context context) {
        // The parameter set stays empty, but it is still passed to HttpUtil's get, the same way as
        // in the other requests.
        HttpParams httpParams = new HttpParams();
        String url = UrlConstants.INFORMATION_TYPES;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData d = jsonData.optJson("data");
                    GsonListUtil<InformationTabEntity> listInformationTabEntity = new GsonListUtil<>();
                    List<InformationTabEntity> informationTabEntities = listInformationTabEntity.getList(d.optString("types"), InformationTabEntity.class);
                    // Both a null list and an empty one lead to 暂无数据, so onOK only ever receives
                    // at least one category.
                    if (informationTabEntities == null || informationTabEntities.size() == 0) {
                        onFail("暂无数据");
                    } else {
                        onOK(informationTabEntities);
                    }
                } else {
                    // Error codes are translated by AppUtil.getNetworkErrorMessage; the raw code
                    // is not passed on.
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                // Transport failures are logged with the exception and reported with the fixed
                // 网络异常 text.
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(List<InformationTabEntity> informationTabEntities);

    public abstract void onFail(String message);
}

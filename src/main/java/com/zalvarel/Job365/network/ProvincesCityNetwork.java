/*
 * Supplies the province and city list to a pair of caller-defined callbacks, answering from the
 * list held through AppUtil when it has entries and otherwise fetching it with a GET request. On a
 * response with code "0", the parsed list is stored in the static Constants.listProvinceEntity
 * before the caller is told, so later requests can skip the network. Any other code, or a
 * transport error, ends in onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ProvinceEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 省市
 */
public abstract class ProvincesCityNetwork {

    public abstract void onOK(List<ProvinceEntity> data);

    public abstract void onFail(String msg);

    public void request(Context context) {
        // A null list and an empty list both fall through to the request. When the list has
        // entries, onOK runs at once, before request returns, rather than from a network callback.
        if (AppUtil.getProvinceEntityList() != null && AppUtil.getProvinceEntityList().size() > 0) {
            onOK(AppUtil.getProvinceEntityList());
            return;
        }

        HttpParams params = new HttpParams();
        String url = UrlConstants.PROVINCES_CITY;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData dataJson = jsonData.optJson("data");
                    Gson gson = new Gson();

                    List<ProvinceEntity> provinceEntityList = new GsonListUtil<ProvinceEntity>()
                            .getList(gson, dataJson.optString("province_city"), ProvinceEntity.class);
                    Constants.listProvinceEntity = provinceEntityList;

                    // onOK is handed whatever AppUtil.getProvinceEntityList returns after the
                    // static field has been set, not the local provinceEntityList.
                    ProvincesCityNetwork.this.onOK(AppUtil.getProvinceEntityList());
                } else {
                    ProvincesCityNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                ProvincesCityNetwork.this.onFail("网络异常");
            }
        });
    }
}

/*
 * Fetches the education-history list for a resume id (rid) and delivers it as a List of
 * EduInfoEntity. Success requires code "0". GsonListUtil turns the array under data.infos into
 * entities. When AppUtil deems infos empty, the caller gets a new empty list instead, so an empty
 * response still reaches onOK rather than onFail. Non-zero codes and transport errors go to
 * onFail, as in the sibling request classes.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.EduInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取教育经历列表
 */

public abstract class EduInfoListNetwork {
    public void request(Context context, String rid) {
        HttpParams params = new HttpParams();
        params.put("rid", rid);
        String url = UrlConstants.GET_EDU_INFO_LIST;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    Gson gson = new Gson();
                    String infos = data.optString("infos");
                    List<EduInfoEntity> list;
                    // An "infos" value that AppUtil treats as empty takes this branch. onOK then
                    // gets a size-0 ArrayList rather than null, and the caller can add to it.
                    if (AppUtil.isEmptyNetworkInfo(infos)) {
                        list = new ArrayList<>();
                    } else {
                        list = new GsonListUtil<EduInfoEntity>().getList(gson, infos, EduInfoEntity.class);
                    }
                    onOK(list);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onFail(String message);

    public abstract void onOK(List<EduInfoEntity> list);
}

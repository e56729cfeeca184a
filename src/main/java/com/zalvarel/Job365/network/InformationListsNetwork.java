/*
 * Loads one page of information articles for a pair of category ids. request sends ptype_id,
 * stype_id, page and perpage as GET parameters. The callback parses data.informations into
 * InformationEntity objects and passes them to onOK, or reports a message through onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.InformationEntity;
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
 * 资讯列表
 */

public abstract class InformationListsNetwork {

    public void request(Context context, String ptype_id, String stype_id, final int page, final int perpage) {
        HttpParams httpParams = new HttpParams();
        // Both category ids are put in as given, with no emptiness check.
        httpParams.put("ptype_id", ptype_id);
        httpParams.put("stype_id", stype_id);
        httpParams.put("page", page);
        httpParams.put("perpage", perpage);
        String url = UrlConstants.INFORMATION_LISTS;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                if("0".equals(code)) {
                    JsonData d = jsonData.optJson("data");
                    GsonListUtil<InformationEntity> gsonListUtil = new GsonListUtil<>();
                    // This getList overload takes no Gson instance, unlike the one
                    // HotFastJobListNetwork uses.
                    List<InformationEntity> informationEntities = gsonListUtil.getList(d.optString("informations"), InformationEntity.class);
                    // A null or empty page goes to onFail with 暂无数据. A page past the last one
                    // therefore reaches paging callers as a failure, not as an empty list.
                    if(informationEntities == null || informationEntities.size() == 0) {
                        onFail("暂无数据");
                    } else {
                        onOK(informationEntities);
                    }
                } else {
                    // Non-zero codes become text via AppUtil.getNetworkErrorMessage; the raw code
                    // is not passed on.
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                // The base callback runs first, then the exception is logged and the fixed 网络异常
                // message is reported.
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(List<InformationEntity> informationEntities);

    public abstract void onFail(String message);
}

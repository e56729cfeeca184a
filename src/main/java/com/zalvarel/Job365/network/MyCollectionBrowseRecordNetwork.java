/*
 * Loads one page of the user's favorited or browsed jobs or companies. The Chinese type label
 * picks the endpoint and the id parameter, and the response's infos field is parsed into job or
 * company list items. The same label is tested again in the callback to pick the item class, so
 * both if-chains must be kept in step when a type is added. On a "0" code, onOK receives
 * total_page and a non-null list, which may be empty.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.CollectionRecordCompanyMultiItemEntity;
import com.zalvarel.Job365.entity.CollectionRecordJobMultiItemEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class MyCollectionBrowseRecordNetwork {

    public void request(final Context context, final String type, int page) {
        // This is the default URL; a type matching none of the four labels keeps it but sends
        // neither rid nor uid.
        String url = UrlConstants.GET_FAVORITES_JOB_LIST;

        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);

        // Favorites lists are keyed by the user's rid and browse histories by uid, both read from
        // AppUtil.getUserInfo() when the request is built.
        if ("我收藏的职位".equals(type)) {
            url = UrlConstants.GET_FAVORITES_JOB_LIST;
            httpParams.put("rid", AppUtil.getUserInfo().getRid());
        } else if ("我收藏的企业".equals(type)) {
            url = UrlConstants.GET_FAVORITES_COMPANY_LIST;
            httpParams.put("rid", AppUtil.getUserInfo().getRid());
        } else if ("我浏览过的职位".equals(type)) {
            url = UrlConstants.GET_BROWSE_JOB_LIST;
            httpParams.put("uid", AppUtil.getUserInfo().getUid());
        } else if ("我浏览过的企业".equals(type)) {
            url = UrlConstants.GET_BROWSE_COMPANY_LIST;
            httpParams.put("uid", AppUtil.getUserInfo().getUid());
        }

        final String TYPE = type;
        HttpUtil.getInstance().get(MyCollectionBrowseRecordNetwork.this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String body, Call call, Response response) {
                JsonData jsonData = JsonData.create(body);

                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData jsonData1 = jsonData.optJson("data");

                    String info = jsonData1.optString("infos");

                    List<MultiItemEntity> list = new ArrayList<>();
                    // An empty infos still counts as success and reports total_page with the empty
                    // list.
                    if (AppUtil.isEmptyNetworkInfo(info)) {
                        onOK(jsonData1.optInt("total_page"), list);
                    } else {
                        // Job labels parse into CollectionRecordJobMultiItemEntity and company
                        // labels into CollectionRecordCompanyMultiItemEntity; an unknown label
                        // leaves the list empty.
                        if ("我收藏的职位".equals(TYPE) || "我浏览过的职位".equals(TYPE)) {
                            list.addAll(new GsonListUtil<CollectionRecordJobMultiItemEntity>().getList(info, CollectionRecordJobMultiItemEntity.class));
                        } else if ("我收藏的企业".equals(TYPE) || "我浏览过的企业".equals(TYPE)) {
                            list.addAll(new GsonListUtil<CollectionRecordCompanyMultiItemEntity>().getList(info, CollectionRecordCompanyMultiItemEntity.class));
                        }
                        onOK(jsonData1.optInt("total_page"), list);
                    }
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString() , "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(int totalPageNumber, List<MultiItemEntity> data);

    public abstract void onFail(String message);

}

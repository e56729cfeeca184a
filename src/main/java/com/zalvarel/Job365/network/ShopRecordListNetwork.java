/*
 * Requests one page of resume purchase records and returns them as adapter items. The page number
 * and page size go as parameters on a GET made through BaseNetwork. On success, data.list is
 * parsed into ResumeShopRecordEntity objects and passed to onOK together with data.count and the
 * requested page. On failure, only the message is forwarded.
 */
package com.zalvarel.Job365.network;

import android.app.Activity;

import com.zalvarel.Job365.entity.ResumeShopRecordEntity;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 简历购买记录列表网络请求
 */
public abstract class ShopRecordListNetwork {

    /**
     * mPage is final because the anonymous callback echoes it back to onOK, so the caller can
     * match each response to the page it asked for.
     */
    public void request(Activity activity, final int mPage, int pageSize) {

        String url = UrlConstants.RESUME_RECORD_LIST;

        HttpParams httpParams = new HttpParams();
        httpParams.put("page", mPage);
        httpParams.put("pageSize", pageSize);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");
                Gson gson = new Gson();
                // The records are copied into a List<MultiItemEntity> to fit the onOK signature.
                // The addAll below compiles only because ResumeShopRecordEntity is a
                // MultiItemEntity.
                List<MultiItemEntity> data = new ArrayList<>();

                List<ResumeShopRecordEntity> list = new GsonListUtil<ResumeShopRecordEntity>().getList(gson, dataJsonData.optString("list"), ResumeShopRecordEntity.class);
                data.addAll(list);
                onOK(dataJsonData.optInt("count"), data, mPage);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.get(activity, url, httpParams);
    }

    public abstract void onOK(int count, List<MultiItemEntity> list, int page);

    public abstract void onFail(String message);
}

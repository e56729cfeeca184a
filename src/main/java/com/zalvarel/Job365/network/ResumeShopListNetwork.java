/*
 * Lists the resume-optimization service packages of one package_type by GET and hands them to onOK
 * as MultiItemEntity items. The data.list text is parsed with the GsonListUtil overload that takes
 * no Gson instance.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ResumeShopEntity;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化 简历服务列表
 */
public abstract class ResumeShopListNetwork {

    public abstract void onOK(List<MultiItemEntity> data);

    public abstract void onFail(String msg);

    public void request(Context context, int packageType) {
        String url = UrlConstants.RESUME_OPTIMIZATION_LIST;
        HttpParams params = new HttpParams();
        // package_type is sent as an int, and the caller's value selects which kind of package is
        // listed.
        params.put("package_type", packageType, new boolean[0]);

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");

                List<ResumeShopEntity> data = new GsonListUtil<ResumeShopEntity>().getList(dataJsonData.optString("list"), ResumeShopEntity.class);
                // Copying into a new List<MultiItemEntity> is needed because, in Java, a list of
                // ResumeShopEntity cannot stand in for a list of MultiItemEntity.
                List<MultiItemEntity> data1 = new ArrayList<>();
                data1.addAll(data);
                ResumeShopListNetwork.this.onOK(data1);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                ResumeShopListNetwork.this.onFail(msg);
            }
        }.get(context, url, params);
    }
}

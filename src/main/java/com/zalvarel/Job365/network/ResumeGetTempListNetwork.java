/*
 * Loads the list of resume templates by GET with no parameters and hands it to onOK as
 * MultiItemEntity items, along with the data.last_download_package string. The first template is
 * pre-marked as selected, so a non-empty list opens with one choice already made.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ResumeTempEntity;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取简历模板列表
 */
public abstract class ResumeGetTempListNetwork {

    public abstract void onOK(List<MultiItemEntity> data, String lastDownloadPackage);

    public abstract void onFail(String msg);

    public void request(Context context) {
        String url = UrlConstants.RESUME_TEMP_LIST;
        HttpParams params = new HttpParams();

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");

                // A new List<MultiItemEntity> is filled because a List<ResumeTempEntity> cannot be
                // passed where that generic list type is expected, even though each element is a
                // MultiItemEntity.
                List<MultiItemEntity> data = new ArrayList<>();
                List<ResumeTempEntity> data1 = new GsonListUtil<ResumeTempEntity>()
                        .getList(new Gson(), dataJsonData.optString("list"), ResumeTempEntity.class);
                // The size check keeps an empty list from failing on get(0). An empty list still
                // reaches onOK, with nothing selected.
                if (data1.size() > 0) {
                    data1.get(0).setSelect(true);
                }
                data.addAll(data1);
                ResumeGetTempListNetwork.this.onOK(data, dataJsonData.optString("last_download_package"));
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                ResumeGetTempListNetwork.this.onFail(msg);
            }
        }.get(context, url, params);
    }
}

/*
 * Loads one page of jobs for a channel type through a BaseNetwork GET, optionally filtered by a
 * keyword. It passes the parsed jobs and the "total_page" value to onOK. Failures reported by
 * BaseNetwork are passed straight to onFail with their message.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public abstract class CharacteristicChannelNetwork {

    public void request(String channelId, final String keyword, int page) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("type", channelId);
        httpParams.put("page", page);
        // Both keyword and highlight "0" are sent only for a non-empty keyword; null or ""
        // requests the unfiltered list.
        if (!TextUtils.isEmpty(keyword)) {
            httpParams.put("keyword", keyword);
            httpParams.put("highlight", "0");
        }
        String url = UrlConstants.CHANNEL;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");
                GsonListUtil<JobMultiItemEntity> gsonListUtil = new GsonListUtil<>();
                List<JobMultiItemEntity> jobEntities = gsonListUtil.getList(dataJsonData.optString("joblist"), JobMultiItemEntity.class);
                // Tags every returned job with the search keyword; this is skipped when there is
                // no keyword or the parsed list is null.
                if (!TextUtils.isEmpty(keyword) && jobEntities != null) {
                    for (JobMultiItemEntity jobMultiItemEntity : jobEntities) {
                        jobMultiItemEntity.setSearchKeyWord(keyword);
                    }
                }
                // The jobs list, which may be null, and the total page count from the same data
                // object go to the caller together.
                onOK(jobEntities, dataJsonData.optInt("total_page"));
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.get(AppUtil.getApplicationContext(), url, httpParams);
    }

    public abstract void onFail(String message);

    public abstract void onOK(List<JobMultiItemEntity> jobEntities, int totalPage);
}

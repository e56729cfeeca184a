/*
 * Loads one page of the company list, optionally narrowed by keyword, recommendation, industry,
 * district and selected filter rows. The public request turns these inputs into query parameters,
 * grouping filter rows by their filter type. It then passes the parameters to the private request,
 * which issues the GET and parses the reply. A "0" code yields the server's count and the parsed
 * companies through onOK, each tagged with the search keyword when one was given. Other codes and
 * transport errors go to onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.CompanyEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业列表
 */
public abstract class CompanyListNetwork {
    public void request(Context context, String keyword, int page, int perPage, String recommend, String industry,
                        String district, List<JobFilterMultiItemEntity> filterItemDataList) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("perpage", perPage);
        // A non-null keyword is sent even when empty, and always together with highlight set to
        // "0"; a null keyword sends neither parameter.
        if (keyword != null) {
            params.put("keyword", keyword);
            params.put("highlight", "0");
        }
        if (!TextUtils.isEmpty(recommend)) {
            params.put("recommend", recommend);
        }
        if (!TextUtils.isEmpty(industry)) {
            params.put("industry", industry);
        }
        if (!TextUtils.isEmpty(district)) {
            params.put("districts", district);
        }
        // filterItemDataList must not be null. Rows are grouped by filter type into comma-joined
        // id strings: rows scale/1, nature/2, scale/3 give {"scale":"1,3,", "nature":"2,"}.
        Map<String, String> filterMap = new HashMap<>();
        if (filterItemDataList.size() > 0) {
            for (JobFilterMultiItemEntity entity : filterItemDataList) {
                String filterType = entity.getFilterType();
                String filterId = filterMap.get(filterType);
                // A type seen for the first time has no entry yet, so the null lookup is treated
                // as an empty string before the id is appended.
                filterId = TextUtils.isEmpty(filterId) ? "" : filterId;
                filterId += entity.getId() + ",";
                filterMap.put(filterType, filterId);
            }
        }
        for (String key : filterMap.keySet()) {
            String value = filterMap.get(key);
            // Strips the trailing comma the loop above leaves, turning "1,3," into "1,3"; each
            // filter type becomes its own query parameter named after the type.
            value = AppUtil.removeLast(value, ",");
            params.put(key, value);
        }
        request(context, params, keyword);
    }

    /**
     * searchKeyWord is final so the anonymous callback can read it when the response arrives.
     */
    private void request(Context context, HttpParams params, final String searchKeyWord) {
        String url = UrlConstants.COMPANY_LIST;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String response, Call call, Response response2) {
                JsonData json = JsonData.create(response);
                String result = json.optString("code");
                if ("0".equals(result)) {
                    JsonData dataJson = json.optJson("data");
                    Gson gson = new Gson();
                    GsonListUtil gsonListUtil = new GsonListUtil();
                    // count is read separately from the list, so it can differ from the number of
                    // companies on this page.
                    int count = dataJson.optInt("count");
                    List<CompanyEntity> data = gsonListUtil.getList(gson, dataJson.optString("companylist"), CompanyEntity.class);
                    // Entities are tagged only for a non-empty keyword, so an empty keyword that
                    // was still sent to the server leaves them untagged; a null list reaches onOK
                    // as is.
                    if (!TextUtils.isEmpty(searchKeyWord)) {
                        if (data != null) {
                            for (CompanyEntity entity : data) {
                                entity.setSearchKeyWord(searchKeyWord);
                            }
                        }
                    }
                    onOK(count, data);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(result));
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

    public abstract void onFail(String errorMessage);

    public abstract void onOK(int count, List<CompanyEntity> companyEntity);
}

/*
 * Fetches search suggestions for a keyword and flattens them into a multi-type list with a job
 * section and a company section, each introduced by a count header. request sends the keyword by
 * GET. On code "0" it parses job_items and company_items into SearchJobMultiItemEntity and
 * SearchCompanyMultiItemEntity objects. onOK then receives the list together with both totals.
 * Nonzero codes and transport errors go to onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.SearchCompanyMultiItemEntity;
import com.zalvarel.Job365.entity.SearchCountHeadMultiItemEntity;
import com.zalvarel.Job365.entity.SearchJobMultiItemEntity;
import com.zalvarel.Job365.enums.SearchHistoryMultiItemEnum;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: 搜索提示网络请求
 */
public abstract class SuggestNetwork {

    /**
     * keyword is final because the callback copies it into each section header.
     */
    public void request(Context context, final String keyword) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("keyword", keyword);

        String url = UrlConstants.JOB_SUGGEST;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData dataJsonData = jsonData.optJson("data");
                    Gson gson = new Gson();
                    List<MultiItemEntity> data = new ArrayList<>();

                    // A section, header included, is added only when its items parse to a
                    // non-empty list. With jobs but no companies, the list is [job header,
                    // jobs...].
                    String jobItems = dataJsonData.optString("job_items");
                    // 岗位关键字解析
                    if (!AppUtil.isEmptyNetworkInfo(jobItems)) {
                        List<SearchJobMultiItemEntity> list = new GsonListUtil<SearchJobMultiItemEntity>().getList(gson, jobItems, SearchJobMultiItemEntity.class);
                        if (list.size() > 0) {
                            // The header's count comes from job_count as the server sent it, not
                            // from the size of the parsed list.
                            data.add(new SearchCountHeadMultiItemEntity(keyword, dataJsonData.optString("job_count"), SearchHistoryMultiItemEnum.TYPE_HEAD_JOB.getItemType()));
                            data.addAll(list);
                        }
                    }

                    // Company items always follow the job section, so the order of sections is
                    // fixed regardless of the response.
                    String companyItems = dataJsonData.optString("company_items");
                    // 企业关键字解析
                    if (!AppUtil.isEmptyNetworkInfo(companyItems)) {
                        List<SearchCompanyMultiItemEntity> list = new GsonListUtil<SearchCompanyMultiItemEntity>().getList(gson, companyItems, SearchCompanyMultiItemEntity.class);
                        if (list.size() > 0) {
                            // The company total is read from "companyCount" in camel case, unlike
                            // the snake-case "job_count"; the header must use the same key.
                            data.add(new
                                    SearchCountHeadMultiItemEntity(keyword, dataJsonData.optString("companyCount"),
                                    SearchHistoryMultiItemEnum.TYPE_HEAD_COMPANY.getItemType()));
                            data.addAll(list);
                        }
                    }

                    // onOK runs even when both sections are empty, so an empty list is a success
                    // here. The two totals are read again as ints, separately from the lists.
                    onOK(data, dataJsonData.optInt("job_count"), dataJsonData.optInt("companyCount"));
                } else {
                    // 获取错误信息，并转换成用户能看懂的语句
                    String errorMessage = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorMessage);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(List<MultiItemEntity> data, int jobCount, int companyCount);

    public abstract void onFail(String message);
}

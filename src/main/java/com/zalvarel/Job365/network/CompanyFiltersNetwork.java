/*
 * Fetches the company-search filter definitions with a GET request and turns them into flat rows
 * for a multi-type filter list. The success callback first checks that the response "code" is "0".
 * It then parses data.filters into a CompanyFiltersEntity with Gson and expands each option group
 * through addFilterEntityData before handing the entity to onOK. Any other code, or a transport
 * error, ends in onFail instead. Callers subclass this type and receive onOK or onFail for a
 * response.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.CompanyFiltersEntity;
import com.zalvarel.Job365.entity.CompanyFiltersOptionsEntity;
import com.zalvarel.Job365.entity.FilterFatherMapEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.enums.JobFilterMultiItemEnum;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业搜索筛选
 */
public abstract class CompanyFiltersNetwork {
    public void request(Context context) {
        HttpParams params = new HttpParams();
        String url = UrlConstants.COMPANY_FILTERS;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String response, Call call, Response response2) {
                JsonData json = JsonData.create(response);
                String result = json.optString("code");
                if ("0".equals(result)) {
                    JsonData dataJson = json.optJson("data");
                    Gson gson = new Gson();
                    CompanyFiltersEntity companyEntity = gson.fromJson(dataJson.optString("filters"), CompanyFiltersEntity.class);
                    // New rows are appended to the list this getter returns, after any senior
                    // filter rows it already holds.
                    List<JobFilterMultiItemEntity> data = companyEntity.getSeniorFilterMultiItemEntityList();
                    CompanyFiltersOptionsEntity optionsEntity = companyEntity.getOptions();
                    // A missing options object or a missing filter list skips the expansion, and
                    // onOK still fires with the parsed entity.
                    if (optionsEntity != null) {
                        List<FilterFatherMapEntity> filterFatherMapEntityList = optionsEntity.getFilter();
                        if (filterFatherMapEntityList != null) {
                            for (FilterFatherMapEntity entity : filterFatherMapEntityList) {
                                // Each group passes its own key as the row type, so later code can
                                // tell which group a selected row belongs to; label rows here all
                                // use the horizontal item type.
                                addFilterEntityData(data, entity,
                                        JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL.getItemType(),
                                        entity.getKey());
                            }
                        }
                    }
                    onOK(companyEntity);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(result));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Lets the base callback run first, then logs the exception and reports a fixed
                // network-error message.
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * Writes one header row for the group (empty id, the group name, TYPE_HEAD), then one row per
     * label with the label key as id and the label value as text. Every row carries the group's
     * multi flag and the same type string. For a group with labels {"1":"A","2":"B"}, three rows
     * are added: the header, then 1/A and 2/B, in the map's iteration order.
     */
    private void addFilterEntityData(List<JobFilterMultiItemEntity> data, FilterFatherMapEntity filterFatherMapEntity, int itemType, String type) {
        data.add(new JobFilterMultiItemEntity("", filterFatherMapEntity.getName(), filterFatherMapEntity.getMulti(), JobFilterMultiItemEnum.TYPE_HEAD.getItemType(), type));
        for (Map.Entry<String, String> entry : filterFatherMapEntity.getLabels().entrySet()) {
            data.add(new JobFilterMultiItemEntity(entry.getKey(), entry.getValue(), filterFatherMapEntity.getMulti(), itemType, type));
        }
    }

    public abstract void onFail(String errorMessage);

    public abstract void onOK(CompanyFiltersEntity companyEntity);
}

/*
 * Builds the full job-search filter model from two chained requests. request first runs a
 * JobClassNetwork, and only its success leads loadJobFilters to fetch the filter definitions, so a
 * failure in either step ends in this class's onFail. The parsed JobFiltersEntity gets the job
 * classes appended. Its salary-benefit and general filter options are flattened into
 * header-plus-option rows by addFilterEntityData, and the filled entity goes to onOK.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.FilterFatherMapEntity;
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.entity.JobFiltersEntity;
import com.zalvarel.Job365.entity.JobFiltersOptionsEntity;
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
 * 功能描述：求职筛选网络请求
 */
public abstract class JobFiltersNetwork {

    /**
     * 开始加载求职筛选信息
     *
     * @param context context
     */
    public void request(final Context context) {
        // The job classes must be loaded first so loadJobFilters can merge them into the filter
        // entity. The anonymous subclass routes both outcomes back to this instance.
        new JobClassNetwork() {
            @Override
            public void onOK(List<JobClassEntity> jobClassList) {
                loadJobFilters(context, jobClassList);
            }

            @Override
            public void onFail(String errorMessage) {
                // The qualified call reaches the outer onFail. A bare onFail here would resolve to
                // the anonymous JobClassNetwork's own method and call itself.
                JobFiltersNetwork.this.onFail(errorMessage);
            }
        }.request(context);
    }


    /**
     * 加载求职筛选信息
     */
    private void loadJobFilters(final Context context, final List<JobClassEntity> jobClassEntityList) {
        HttpParams params = new HttpParams();
        String url = UrlConstants.JOB_FILTERS;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData data = JsonData.create(s);
                String code = data.optString("code");
                // The literal is compared against code, so a missing code takes the failure branch
                // instead of throwing.
                if ("0".equals(code)) {
                    JsonData jsonData = data.optJson("data");
                    String filters = jsonData.optString("filters");
                    Gson gson = new Gson();
                    JobFiltersEntity jobFiltersEntity = gson.fromJson(filters, JobFiltersEntity.class);
                    // The job classes from the first request are appended to the entity's job
                    // class list.
                    jobFiltersEntity.getJobClassEntityList().addAll(jobClassEntityList);
                    JobFiltersOptionsEntity jobFiltersOptionsEntity = jobFiltersEntity.getOptions();
                    // Without options no rows are built, but onOK still receives the entity with
                    // its job classes.
                    if (jobFiltersOptionsEntity != null) {
                        List<FilterFatherMapEntity> salaryBenefitsMap = jobFiltersOptionsEntity.getSalary_benefits();
                        if (salaryBenefitsMap != null) {
                            List<JobFilterMultiItemEntity> salaryBenefitsList = jobFiltersEntity.getSalaryBenefitsList();
                            for (FilterFatherMapEntity entity : salaryBenefitsMap) {
                                // Every salary-benefit group uses the first horizontal row type,
                                // and the group's key becomes the filter key of its header and
                                // options.
                                addFilterEntityData(salaryBenefitsList, entity, JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL.getItemType(), entity.getKey());
                            }
                        }
                        List<FilterFatherMapEntity> filterMap = jobFiltersOptionsEntity.getFilter();
                        if (filterMap != null) {
                            List<JobFilterMultiItemEntity> filterList = jobFiltersEntity.getFilterList();
                            for (FilterFatherMapEntity entity : filterMap) {
                                int type = JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL.getItemType();
                                // Only the group keyed industry gets the second horizontal type;
                                // every other filter group keeps the first.
                                if("industry".equals(entity.getKey())) {
                                    type = JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL2.getItemType();
                                }
                                addFilterEntityData(filterList, entity, type, entity.getKey());
                            }
                        }
                    }
                    onOK(jobFiltersEntity);
                } else {
                    String errorCode = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorCode);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the parent handler, the exception is logged and replaced by a fixed
                // network-error message.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * 添加筛选bean实体列表数据
     *
     * @param filterEntityList 要添加的列表
     * @param entity           父级实体
     * @param childItemType    子级item type类型
     * @param filterKey        筛选key
     */
    private void addFilterEntityData(List<JobFilterMultiItemEntity> filterEntityList,
                                     FilterFatherMapEntity entity,
                                     int childItemType,
                                     String filterKey) {
        // Each group becomes one header row with an empty key, followed by one row per label. All
        // of them carry the group's multi flag and filter key. For example, a group with two
        // labels adds three rows: the header, then the two labels.
        JobFilterMultiItemEntity jobFilterMultiItemEntity = new JobFilterMultiItemEntity("", entity.getName(), entity.getMulti(), JobFilterMultiItemEnum.TYPE_HEAD.getItemType(), filterKey);
        // The header is appended before any label, so the labels of a group always follow their
        // own header in the list.
        filterEntityList.add(jobFilterMultiItemEntity);
        Map<String, String> labels = entity.getLabels();
        Map<String, String> sortLabelsMap = AppUtil.sortMap(labels);//按Key值从小到大排序
        // Rows follow the iteration order of the map returned by sortMap, not of labels.
        for (Map.Entry<String, String> theLabelsEntry : sortLabelsMap.entrySet()) {
            jobFilterMultiItemEntity = new JobFilterMultiItemEntity(theLabelsEntry.getKey(), theLabelsEntry.getValue(), entity.getMulti(), childItemType, filterKey);
            filterEntityList.add(jobFilterMultiItemEntity);
        }
    }

    /**
     * 请求成功
     *
     * @param jobFiltersEntity jobFiltersEntity
     */
    public abstract void onOK(JobFiltersEntity jobFiltersEntity);

    /**
     * 请求失败
     *
     * @param errorMessage error message
     */
    public abstract void onFail(String errorMessage);

}

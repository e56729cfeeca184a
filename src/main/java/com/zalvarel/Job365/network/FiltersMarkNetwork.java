/*
 * Fetches the job-filter definitions, parses data.filters into a JobFiltersEntity with Gson and
 * flattens its options into the entity's two display lists before onOK. The area option fills the
 * area list with plain horizontal items and no header. Each group in the "more" filter list adds a
 * header row followed by its labels, and "industry" uses the second horizontal item type.
 * addFilterEntityData does the flattening.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.FilterFatherMapEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.entity.JobFiltersEntity;
import com.zalvarel.Job365.entity.JobFiltersOptionsEntity;
import com.zalvarel.Job365.enums.JobFilterMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 获取职位过滤标签
 * */

public abstract class FiltersMarkNetwork {
    public void request() {
        HttpParams params = new HttpParams();
        String url = UrlConstants.FILTERS_MARK2;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                String filtersJson = data.optString("filters");
                Gson gson = new Gson();
                JobFiltersEntity filtersEntity = gson.fromJson(filtersJson, JobFiltersEntity.class);
                JobFiltersOptionsEntity options = filtersEntity.getOptions();
                // When options is null, no items are appended and the entity goes to onOK just as
                // Gson built it.
                if (options != null) {
                    //地区
                    FilterFatherMapEntity area = options.getArea();
                    if (area != null) {
                        List<JobFilterMultiItemEntity> areaList = filtersEntity.getAreaList();
                        addFilterEntityData(areaList, area, JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL.getItemType(), area.getKey(), false);
                    }
                    List<FilterFatherMapEntity> filter = options.getFilter();
                    if (filter != null) {
                        //更多
                        List<JobFilterMultiItemEntity> filterList = filtersEntity.getFilterList();
                        for (FilterFatherMapEntity mapEntity : filter) {
                            // The type is reset for each group, so only the "industry" group
                            // switches to TYPE_ITEM_HORIZONTAL2.
                            int itemType = JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL.getItemType();
                            if ("industry".equals(mapEntity.getKey())) {
                                itemType = JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL2.getItemType();
                            }
                            addFilterEntityData(filterList, mapEntity, itemType, mapEntity.getKey(), true);
                        }
                    }
                }
                onOK(filtersEntity);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                onFail(msg);
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }

    /**
     * Appends rows to list. First comes an optional header row with an empty key and the group
     * name. Then there is one row per label, carrying the label key and text, the group's multi
     * flag, the given type and the group key. A group with two labels and showHead true adds three
     * rows, header first.
     */
    private void addFilterEntityData(List<JobFilterMultiItemEntity> list, FilterFatherMapEntity entity, int type, String key, boolean showHead) {
        if (showHead) {
            list.add(new JobFilterMultiItemEntity("", entity.getName(), entity.getMulti(), JobFilterMultiItemEnum.TYPE_HEAD.getItemType(), key));
        }
        Map map = entity.getLabels();
        // Sorting before iteration fixes the row order; the unchecked cast below requires String
        // keys and values in the map.
        map = AppUtil.sortMap(map);
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            String k = entry.getKey();
            String v = entry.getValue();
            list.add(new JobFilterMultiItemEntity(k, v, entity.getMulti(), type, key));
        }
    }


    public abstract void onFail(String message);

    public abstract void onOK(JobFiltersEntity filtersEntity);
}

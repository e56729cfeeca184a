/*
 * Stores search history lists in shared preferences as Gson JSON under a key the caller supplies,
 * and reads them back. getList never returns an empty list: when nothing is stored, or the stored
 * list is empty, it returns a single history-header item.
 */
package com.zalvarel.Job365.wrapperclass;

import com.zalvarel.Job365.entity.SearchHistoryMultiItemEntity;
import com.zalvarel.Job365.enums.SearchHistoryMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.GsonListUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name： SearchHistoryData
 */

public class SearchHistoryData {
    public void saveList(String preferences_key_history_search_city, List<SearchHistoryMultiItemEntity> dataList) {
        // A null list leaves the stored value untouched; an empty list is saved as "[]" and reads
        // back as just the header item.
        if (dataList == null)
            return;
        AppUtil.sharedPreferencesPutString(preferences_key_history_search_city, new Gson().toJson(dataList));
    }

    public List<SearchHistoryMultiItemEntity> getList(String preferences_key_history_search_city) {
        List<SearchHistoryMultiItemEntity> dataList = new ArrayList<>();
        // A missing key yields null, which skips parsing and leaves the fresh empty list.
        String jsonList = AppUtil.sharedPreferencesGetString(preferences_key_history_search_city, null);
        if (jsonList != null) {
            Gson gson = new Gson();
            dataList = (new GsonListUtil<SearchHistoryMultiItemEntity>()).getList(gson
                    , jsonList, SearchHistoryMultiItemEntity.class);
        }
        // Adds the TYPE_HISTORY_HEAD item only when no entries came back.
        if (dataList.size() == 0) {
            dataList.add(new SearchHistoryMultiItemEntity(SearchHistoryMultiItemEnum.TYPE_HISTORY_HEAD.getItemType()));
        }
        return dataList;
    }
}

/*
 * Stores and restores a contact search history list as a Gson JSON string in shared preferences,
 * under a key the caller supplies. getList returns a new list; when nothing is stored or the
 * stored list is empty, that list holds only a history head item.
 */
package com.zalvarel.Job365.wrapperclass;

import com.zalvarel.Job365.entity.ContactSearchHistoryMultiItemEntity;
import com.zalvarel.Job365.enums.ContactSearchHistoryMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.GsonListUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:通讯录搜索历史
 */

public class ContactSearchHistoryData {

    public void saveList(String pKey, List<ContactSearchHistoryMultiItemEntity> pList) {
        // A null list writes nothing, so any earlier history under the key stays in place.
        if (pList == null) return;
        Gson tGson = new Gson();
        String tListJson = tGson.toJson(pList);
        AppUtil.sharedPreferencesPutString(pKey, tListJson);
    }

    public List<ContactSearchHistoryMultiItemEntity> getList(String pKey) {

        List<ContactSearchHistoryMultiItemEntity> tList = new ArrayList<>();

        // The null default marks a missing key, and parsing is then skipped.
        String tListJson = AppUtil.sharedPreferencesGetString(pKey, null);
        if (tListJson != null) {
            Gson tGson = new Gson();
            tList = new GsonListUtil<ContactSearchHistoryMultiItemEntity>().getList(tGson, tListJson, ContactSearchHistoryMultiItemEntity.class);
        }

        // 历史为空时添加头部项
        if (tList.size() == 0) {
            tList.add(new ContactSearchHistoryMultiItemEntity(ContactSearchHistoryMultiItemEnum.TYPE_HISTORY_HEAD.getItemType()));
        }

        return tList;
    }

}

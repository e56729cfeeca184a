/*
 * Builds single-selection items from a map in the order AppUtil.sortMap returns, using each key as
 * id and each value as text, and appends them to the caller's dataList. The first item is tagged
 * head and the rest items. After the loop the last item is retagged foot, and the entry whose key
 * equals id is marked selected.
 */
package com.zalvarel.Job365.wrapperclass;

import com.zalvarel.Job365.entity.SingleSelectionMultiItemEntity;
import com.zalvarel.Job365.enums.SingleSelectionMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;

import java.util.List;
import java.util.Map;

/**
 * @Name： SingleSelectionMap
 * @Description: 区域工作城市选择
 */

public class SingleSelectionMap {
    public void setData(String id, List<SingleSelectionMultiItemEntity> dataList, Map<String, String> textList) {
        SingleSelectionMultiItemEntity entity = null;
        int number = 0;
        // number counts the entries already added and is used only to pick the head type for the
        // first one.
        for (Map.Entry<String, String> entry : AppUtil.sortMap(textList).entrySet()) {
            if (number == 0) {//头
                entity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_HEAD.getItemType(), entry.getKey(), entry.getValue());
            } else {
                entity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_ITEM.getItemType(), entry.getKey(), entry.getValue());
            }
            if (entity.getId().equals(id))
                entity.setSelect(true);
            dataList.add(entity);
            number++;
        }
        // The last entry becomes FOOT even when it is also the first, so a one-entry map yields a
        // single FOOT item. An empty map adds nothing and leaves entity null.
        if (entity != null) {//尾
            entity.setItemType(SingleSelectionMultiItemEnum.TYPE_FOOT.getItemType());
        }
    }
}

/*
 * Appends one single-selection item per text to the caller's dataList, using the index as id and
 * tagging the first as head, the last as foot and the rest as items. The item whose id equals the
 * given id is marked selected.
 */
package com.zalvarel.Job365.wrapperclass;

import com.zalvarel.Job365.entity.SingleSelectionMultiItemEntity;
import com.zalvarel.Job365.enums.SingleSelectionMultiItemEnum;

import java.util.List;

/**
 * @Name： SingleSelectionList
 * @Description: list单选
 */

public class SingleSelectionList {
    public void setData(String id, List<SingleSelectionMultiItemEntity> dataList, List<String> textList) {
        SingleSelectionMultiItemEntity entity;
        // Example: ["a","b","c"] adds ids "0","1","2" as HEAD, ITEM, FOOT. One text gives only a
        // HEAD, because index 0 is checked first; two texts give HEAD, FOOT. dataList is appended
        // to, not cleared.
        for (int i = 0; i < textList.size(); i++) {
            if (i == 0) {//头
                entity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_HEAD.getItemType(), "" + i, textList.get(i));
                dataList.add(entity);
            } else if (i == textList.size() - 1) {//尾
                entity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_FOOT.getItemType(), "" + i, textList.get(i));
                dataList.add(entity);
            } else {
                entity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_ITEM.getItemType(), "" + i, textList.get(i));
                dataList.add(entity);
            }
            // The id is compared with the index as a decimal string, so passing "2" selects the
            // third text; a null id selects nothing.
            if (entity.getId().equals(id)) {
                entity.setSelect(true);
            }
        }
    }
}

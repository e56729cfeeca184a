/*
 * Callbacks taking a recent-contact entity, either to delete that contact or to add a tag to it.
 */
package com.zalvarel.Job365.listener;

import com.zalvarel.Job365.entity.RecentContactMultiItemEntity;

public interface ChatRecordListener {
    void deleteRecentContact(RecentContactMultiItemEntity entity);
    void addTag(RecentContactMultiItemEntity entity);
}

/*
 * Callbacks to select a home tab by index and to pass on an updated notice count.
 */
package com.zalvarel.Job365.listener;

public interface MainActivityListener {
    void selectHomeTab(int index);
    void onUpdateNoticeNumber(int noticeNumber);
}

/*
 * Delivers two separate int counts, one for notices and one for chats.
 */
package com.zalvarel.Job365.listener;

public interface NewsListener {
    void onNumberNotice(int num);
    void onNumberChat(int num);
}

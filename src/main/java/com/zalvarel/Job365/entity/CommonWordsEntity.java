/*
 * Chat phrase with an id that has no setter, plus editable text and a swipe flag; swipeEnable
 * starts false until setSwipeEnable changes it.
 */
package com.zalvarel.Job365.entity;

/**
 * 聊天常用语
 */
public class CommonWordsEntity {
    /**
     * ID
     */
    private String id;
    /**
     * 常用语
     */
    private String words;
    /**
     * 是否可侧滑
     */
    private boolean swipeEnable;

    public String getId() {
        return id;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }
}

package com.zalvarel.Job365.im.uikit.common.activity;

/**
 * Public fields keep Java defaults (0, null, false) until the caller sets them.
 */
public class ToolBarOptions {

    /**
     * title id
     */
    public int titleId;

    /**
     * title string, for those dynamic created titles
     */
    public String titleString;

    /**
     * whether need up navigation button
     */
    public boolean isNeedNavigate;

    /**
     * Navigate button id
     */
    public int navigateId;

    public ToolBarOptions() {
    }
}

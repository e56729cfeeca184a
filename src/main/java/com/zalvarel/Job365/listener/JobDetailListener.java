/*
 * Lets a job detail component push its title, collect-button state and color, admission-out
 * enablement and right-layout visibility to its host, and pull one view back from it.
 */
package com.zalvarel.Job365.listener;

import android.view.View;

public interface JobDetailListener {
    void onSetTitle(String title);

    void onCollectedEnabled(boolean enabled);
    void onCollectedColorChange(int color);

    void onSetAdmissionOutEnable(boolean enable);

    /**
     * visibility is an int, so the host can pass it straight to View.setVisibility.
     */
    void onLayoutRightVisibility(int visibility);

    View getMiniProgramView();
}

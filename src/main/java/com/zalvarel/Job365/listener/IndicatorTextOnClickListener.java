/*
 * Click callback that passes both the clicked view and its int index.
 */
package com.zalvarel.Job365.listener;

import android.view.View;

public interface IndicatorTextOnClickListener {
    void onClick(View v,int index);
}

/*
 * Click callback passing the clicked view, a list of T items and the hosting activity together.
 */
package com.zalvarel.Job365.interfaces;

import android.app.Activity;
import android.view.View;

import java.util.List;

public interface SpinnerViewListener<T> {
    void onClick(View v, List<T> data, Activity activity);
}

/*
 * A PopupWindow subclass that stores its Context; its setup method has an empty body.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.widget.PopupWindow;

public class JopFilterPopWindow extends PopupWindow {

    private Context mContext;

    public JopFilterPopWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {

    }
}

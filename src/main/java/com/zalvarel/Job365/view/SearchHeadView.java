/*
 * Inflates a header layout into this LinearLayout and exposes its text view as the public field
 * mTextViewHead, so callers can set the heading text directly after construction.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;

public class SearchHeadView extends LinearLayout {
    /**
     * Found after inflation in initView; callers write to this field directly.
     */
    public TextView mTextViewHead;

    public SearchHeadView(Context context) {
        super(context);
        initView(context);
    }

    public SearchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_head_view, this);
        setFindView();
    }

    private void setFindView() {
        mTextViewHead = findViewById(R.id.text_view_head);
    }
}

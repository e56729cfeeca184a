/*
 * Shows a banner telling the user their resume is hidden, with two actions. Closing posts
 * View.GONE on the RxBus "resume_hide_status_change" channel and records when it was closed.
 * Cancelling the hiding sends the current user's rid with status "0" through
 * UpdateResumeHideStatusNetwork and toasts the returned message. Both constructors inflate the
 * layout into this view and wire the two listeners.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.UpdateResumeHideStatusNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.sdk.baserx.RxBus;

public class ResumeHidTipView extends LinearLayout {
    public ResumeHidTipView(Context context) {
        super(context);
        initView(context);
    }

    public ResumeHidTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_job_head_hid,
                this);

        findViewById(R.id.icon_text_view_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view does not hide itself; the GONE value goes to whatever subscribes to
                // this channel.
                RxBus.getInstance().post("resume_hide_status_change", View.GONE);
                // Stores the close moment as epoch milliseconds through AppUtil.
                AppUtil.setCloseHidResumeTipsTime(System.currentTimeMillis());
            }
        });
        findViewById(R.id.text_view_cancel_hidden).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateResumeStatus();
            }
        });
    }

    private void updateResumeStatus() {

        String rid = AppUtil.getUserInfo().getRid();
        // Success and failure both toast the message from the request, and neither callback
        // changes this view's visibility.
        UpdateResumeHideStatusNetwork network = new UpdateResumeHideStatusNetwork() {

            @Override
            public void onOK(String message) {
                ToastUtil.show(ResumeHidTipView.this.getContext(), message);
            }

            @Override
            public void onFail(String message) {
                ToastUtil.show(ResumeHidTipView.this.getContext(), message);
            }
        };
        // "0" is the hide-status value sent together with the user's rid.
        network.request(getContext(),rid,"0");
    }
}

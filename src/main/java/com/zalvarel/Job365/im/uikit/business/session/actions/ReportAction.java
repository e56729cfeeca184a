/*
 * Chat action shown with the report icon and label; a tap starts FeedBackActivity from the
 * activity that hosts the action.
 */
package com.zalvarel.Job365.im.uikit.business.session.actions;

import android.content.Intent;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.FeedBackActivity;

/**
 * 申诉动作
 */
public class ReportAction extends BaseAction {

    public ReportAction() {
        super(R.drawable.report_icon, R.string.report);
    }

    @Override
    public void onClick() {
        getActivity().startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }
}

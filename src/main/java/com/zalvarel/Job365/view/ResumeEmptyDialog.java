/*
 * Shows a centered dialog with a tip and a single button, both with caller-supplied text; the
 * button starts resume creation for the given job. Construction builds and shows the dialog at
 * once.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CreateResume1Activity;
import com.zalvarel.Job365.util.AppUtil;

public class ResumeEmptyDialog {
    private Dialog myDialog;
    private Activity mActivity;

    public ResumeEmptyDialog(Activity context, final String jobId, String tip, String text) {
        showDialog(context, jobId, tip, text);
    }

    private void showDialog(Activity context, final String jobId, String tip, String text) {
        mActivity = context;
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.dialog_resume_empty, null);
        myDialog = new Dialog(mActivity, R.style.action_sheet);
        int widthPixels = mActivity.getResources().getDisplayMetrics().widthPixels;

        ((TextView) myView.findViewById(R.id.text_view_tip)).setText(tip);
        ((TextView) myView.findViewById(R.id.text_view_ok)).setText(text);
        myView.findViewById(R.id.text_view_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CreateResume1Activity.class);
                // The new-resume screen receives the phone from AppUtil.getUserInfo() under
                // "mobile" and the job id under "job_id".
                intent.putExtra("mobile", AppUtil.getUserInfo().getPhone());
                intent.putExtra("job_id", jobId);
                // The activity is started for a result with request code 10, so the host
                // activity's onActivityResult receives the outcome under that code.
                mActivity.startActivityForResult(intent, 10);
                myDialog.dismiss();
            }
        });

        myDialog.setContentView(myView, new ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A failure to set gravity or to show is ignored, and the dialog then simply does not
        // appear.
        try {
            myDialog.getWindow().setGravity(Gravity.CENTER);
            myDialog.show();
        } catch (Exception e) {
        }
    }
}

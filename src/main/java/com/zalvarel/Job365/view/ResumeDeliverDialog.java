/*
 * Shows a centered dialog asking to confirm delivery of a resume to a job, naming the company, the
 * job and the resume's last update time. The delivery action is left to a subclass through
 * onResumeDelivery. Construction builds and shows the dialog at once. Only the confirm button
 * calls onResumeDelivery; the resume row opens ResumePreviewActivity, and cancel just closes the
 * dialog.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.ResumePreviewActivity;

public abstract class ResumeDeliverDialog {
    private Dialog myDialog;

    private Context mContext;

    public ResumeDeliverDialog(Activity context, String company, String job, String time, String jobId, String dialog_content) {
        showDialog(context, company, job, time, jobId, dialog_content);
    }

    private void showDialog(final Context context, String company, String job, String time, final String jobId, String dialog_content) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.dialog_resume_deliver, null);
        myDialog = new Dialog(context, R.style.action_sheet);
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

        TextView textViewTime = (TextView) myView.findViewById(R.id.text_view_time);
        textViewTime.setText("我的简历  (最后更新于" + time + ")");

        // The title is HTML so the job name can carry its own colour, and Html.fromHtml turns the
        // font tag into styled text.
        String html = "确认投递" + company + "的<font color='#66ccc2'>" + job + "</font>？";
        TextView textViewTitle = (TextView) myView.findViewById(R.id.text_view_title);
        textViewTitle.setText(Html.fromHtml(html));

        TextView textView_tip = (TextView) myView.findViewById(R.id.text_view_tip);
        // A null or empty dialog_content hides the tip row entirely rather than leaving a blank
        // line.
        if (TextUtils.isEmpty(dialog_content)) {
            textView_tip.setVisibility(View.GONE);
        } else {
            textView_tip.setText(dialog_content);
            textView_tip.setVisibility(View.VISIBLE);
        }
        myView.findViewById(R.id.layout_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets the same job id under "job_id", and the dialog closes after the
                // activity is started.
                Intent intent = new Intent(context, ResumePreviewActivity.class);
                intent.putExtra("job_id", jobId);
                context.startActivity(intent);
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
        myView.findViewById(R.id.text_view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });
        myView.findViewById(R.id.text_view_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onResumeDelivery runs, so the callback can open other
                // UI without this dialog on top.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                onResumeDelivery();
            }
        });

        myDialog.setContentView(myView, new ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An exception while setting gravity or showing is swallowed, leaving no dialog and so no
        // way to reach the callback.
        try {
            myDialog.getWindow().setGravity(Gravity.CENTER);
            myDialog.show();
        } catch (Exception e) {
        }
    }

    public abstract void onResumeDelivery();
}

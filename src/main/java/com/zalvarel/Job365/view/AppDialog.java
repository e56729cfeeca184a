/*
 * Shows a centered two-button confirmation dialog whose actions a subclass supplies through onOk
 * and onCancel. show inflates the layout and fills the message and button labels. Each call builds
 * a new Dialog and stores it in mDialog for the click handlers to dismiss.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;

/**
 * 通用提示框：一段内容，左边取消、右边确定，点击后关闭并回调 onCancel() / onOk()
 */
public abstract class AppDialog {

    private Dialog mDialog;

    public void show(Activity activity, String message, String cancelText, String okText) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_app, null);
        ((TextView) view.findViewById(R.id.text_view_message)).setText(message);
        TextView textViewCancel = (TextView) view.findViewById(R.id.text_view_cancel);
        textViewCancel.setText(cancelText);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means onCancel and onOk run with the dialog already closing,
                // whatever they do next.
                mDialog.dismiss();
                onCancel();
            }
        });
        TextView textViewOk = (TextView) view.findViewById(R.id.text_view_ok);
        textViewOk.setText(okText);
        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                onOk();
            }
        });
        mDialog = new Dialog(activity, R.style.action_sheet);
        // The dialog is 80% of the screen width; for example, 1080 px gives 864 px.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.show();
    }

    public abstract void onOk();

    public abstract void onCancel();
}

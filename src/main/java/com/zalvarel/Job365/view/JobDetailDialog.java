/*
 * Centered dialog with a message, an optional brief line and up to two buttons. It can only be
 * built through Builder, because the constructor is private. Builder collects the texts, listeners
 * and outside-touch flag. create inflates the layout, hides parts with no content, wires each
 * button through setButton, and returns a new, unshown dialog on each call.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;

/**
 * 职位详情里的提示框：内容、可选的说明文字、左右两个按钮
 */
public class JobDetailDialog extends Dialog {

    private JobDetailDialog(Context context) {
        super(context, R.style.action_sheet);
    }

    public static class Builder {
        private Context mContext;
        private CharSequence mMessage;
        private String mBrief;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        /**
         * Defaults to true, so touching outside closes the dialog unless this is turned off.
         */
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
        }

        /**
         * 内容，可以是带颜色的 Spanned
         */
        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * 内容下方的说明，为空时不显示
         */
        public Builder setBrief(String brief) {
            mBrief = brief;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public JobDetailDialog create() {
            final JobDetailDialog dialog = new JobDetailDialog(mContext);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_job_detail, null);
            ((TextView) layout.findViewById(R.id.text_view_message)).setText(mMessage);
            TextView textViewBrief = (TextView) layout.findViewById(R.id.text_view_brief);
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the brief.
            if (TextUtils.isEmpty(mBrief)) {
                textViewBrief.setVisibility(View.GONE);
            } else {
                textViewBrief.setText(mBrief);
            }
            // Each button passes its DialogInterface constant, so one shared listener can tell
            // which button was tapped.
            setButton(dialog, (TextView) layout.findViewById(R.id.text_view_negative), mNegativeText,
                    mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            setButton(dialog, (TextView) layout.findViewById(R.id.text_view_positive), mPositiveText,
                    mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            // The dialog is 80% of the screen width; for example, 720 px on a 900 px screen.
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }

        /**
         * 没有文字的按钮不显示；监听为 null 时点击只关闭对话框
         */
        private void setButton(final Dialog dialog, TextView button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows an empty button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // With a listener the dialog is not dismissed here, so the listener must
                        // call dismiss if the dialog should close.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}

/*
 * Builds a centered confirmation dialog with a title, an optional message and up to two text
 * buttons. Builder collects the texts, listeners and the touch-outside flag. create inflates the
 * layout, fills it, wires each button through setButton and sizes the window. The dialog's
 * constructor is private, so the Builder is the only way to get one.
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
 * 一键投递的提示框：标题、可选的内容、左右两个按钮
 */
public class OneTouchDeliveryDialog extends Dialog {

    /**
     * Only the Builder calls this; it applies the action_sheet style.
     */
    private OneTouchDeliveryDialog(Context context) {
        super(context, R.style.action_sheet);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        /**
         * Defaults to true, so touching outside closes the dialog unless the caller turns it off.
         */
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Returns nothing, unlike the other setters, so it cannot be chained and must be called as
         * its own statement.
         */
        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * 标题下方的内容，为空时不显示
         */
        public Builder setMessage(String message) {
            mMessage = message;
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

        public OneTouchDeliveryDialog create() {
            // Each call inflates a fresh layout and returns a new dialog, so one Builder can
            // produce several.
            final OneTouchDeliveryDialog dialog = new OneTouchDeliveryDialog(mContext);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_touch_delivery, null);
            ((TextView) layout.findViewById(R.id.text_view_title)).setText(mTitle);
            TextView textViewMessage = (TextView) layout.findViewById(R.id.text_view_message);
            // Both null and an empty message hide the line, and GONE removes its space from the
            // layout.
            if (TextUtils.isEmpty(mMessage)) {
                textViewMessage.setVisibility(View.GONE);
            } else {
                textViewMessage.setText(mMessage);
            }
            // Each button passes its DialogInterface button constant, so one listener can serve
            // both and tell them apart by which.
            setButton(dialog, (TextView) layout.findViewById(R.id.text_view_negative), mNegativeText,
                    mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            setButton(dialog, (TextView) layout.findViewById(R.id.text_view_positive), mPositiveText,
                    mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            // 80% of the screen width, e.g. 1080 px gives 864 px; the height wraps the content.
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
            // Only null hides a button; an empty string still shows an empty, clickable button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open unless the listener dismisses it; the
                    // listener receives the dialog and the button constant.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}

/*
 * Builds a confirmation dialog in code: a message on a card with large rounded corners, above one
 * or two filled, pill-shaped buttons. The Builder's setters only record the message, labels and
 * listeners. create() assembles a padded vertical LinearLayout and adds only the buttons whose
 * text is non-null. It then gives the window a transparent background and 80% of the screen width.
 * Each create() call builds new views and a new dialog.
 */
package com.zalvarel.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.sdk.util.DisplayUtils;

/**
 * 大圆角确认框：内容 + 下方两个圆角按钮（左取消、右确定）。界面在代码里生成
 */
public class FilletDialog extends Dialog {

    /**
     * Private, so dialogs are made only by Builder.create().
     */
    private FilletDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private static final int COLOR_MESSAGE = 0xFF333333;
        private static final int COLOR_NEGATIVE_BG = 0xFFF2F2F2;
        private static final int COLOR_NEGATIVE_TEXT = 0xFF666666;
        /**
         * These background colours fill the buttons' own rounded shapes; the positive button pairs
         * this orange with white text.
         */
        private static final int COLOR_POSITIVE_BG = 0xFFF57C18;

        private final Context mContext;
        private CharSequence mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * A later call replaces the earlier text and listener; a null text leaves the button out.
         */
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

        /**
         * 只显示设置过的按钮。按钮的监听为 null 时点击只关闭对话框
         */
        public FilletDialog create() {
            final FilletDialog dialog = new FilletDialog(mContext);
            // Requested before setContentView, as Android requires, so no platform title bar sits
            // above the card.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The padding sits on the card itself, so the message and buttons are inset 20 dp at
            // the sides, 28 dp above and 20 dp below.
            layout.setPadding(dp(20), dp(28), dp(20), dp(20));
            layout.setBackground(roundRect(Color.WHITE, dp(16)));

            TextView message = new TextView(mContext);
            // The message view is added even when no message was set.
            message.setText(mMessage);
            message.setTextColor(COLOR_MESSAGE);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            message.setGravity(Gravity.CENTER);
            layout.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Non-null checks decide which buttons appear, so an empty string still gives a blank
            // button. Width 0 with weight 1 splits the row evenly between two buttons, or gives
            // all of it to one.
            if (mNegativeText != null) {
                buttons.addView(createButton(dialog, mNegativeText, COLOR_NEGATIVE_TEXT, COLOR_NEGATIVE_BG, mNegativeListener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            // An empty 12 dp View acts as the gap between two buttons and is skipped when only one
            // exists.
            if (mNegativeText != null && mPositiveText != null) {
                buttons.addView(new View(mContext), new LinearLayout.LayoutParams(dp(12), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            if (mPositiveText != null) {
                buttons.addView(createButton(dialog, mPositiveText, Color.WHITE, COLOR_POSITIVE_BG, mPositiveListener, DialogInterface.BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            // The row is 40 dp tall with a 28 dp gap above it. With no buttons set, the empty row
            // and the gap still take space.
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40));
            buttonsParams.topMargin = dp(28);
            layout.addView(buttons, buttonsParams);

            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background leaves only the 16 dp rounded card visible. The width
                // is 80% of DisplayUtils.getWidthPixels, truncated: 720 px becomes 576.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (DisplayUtils.getWidthPixels(mContext) * 0.8);
                window.setAttributes(lp);
            }
            return dialog;
        }

        /**
         * Builds a filled button and passes which on to the listener so it can tell the two
         * buttons apart. A given listener is called instead of dismissing, so it must close the
         * dialog itself if that is wanted; a null listener just dismisses.
         */
        private TextView createButton(final Dialog dialog, String text, int textColor, int backgroundColor,
                                      final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextColor(textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            // A 20 dp radius is half of the 40 dp row height, which gives each button fully
            // rounded ends.
            button.setBackground(roundRect(backgroundColor, dp(20)));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        /**
         * Creates a new GradientDrawable on each call, so the card and each button get their own
         * drawable.
         */
        private GradientDrawable roundRect(int color, float radius) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(radius);
            return drawable;
        }

        /**
         * Converts dp to pixels through DisplayUtils.dp2px with the builder's context.
         */
        private int dp(float value) {
            return DisplayUtils.dp2px(mContext, value);
        }
    }
}

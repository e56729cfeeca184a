/*
 * Builds an alert-style dialog entirely in code. The Builder's setters only store the title,
 * message, button labels, listeners and touch-outside flag. create() turns them into a vertical
 * LinearLayout: an optional title, the message, a divider line and a row of buttons. It then sizes
 * the window. Each create() call makes a new dialog and new views, so one Builder can produce
 * several dialogs. A button's click goes to the caller's listener, or to dismiss() when no
 * listener was given.
 */
package com.zalvarel.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.sdk.util.DisplayUtils;

/**
 * 通用提示框：可选标题、内容、一个或两个按钮（左取消、右确定）。界面在代码里生成
 */
public class CustomNormalDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create(), which supplies the whole content
     * view.
     */
    private CustomNormalDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * These are ARGB colours with full alpha. The title colour is also used for the message
         * when no title is set.
         */
        private static final int COLOR_TITLE = 0xFF333333;
        private static final int COLOR_MESSAGE = 0xFF666666;
        private static final int COLOR_NEGATIVE = 0xFF999999;
        private static final int COLOR_POSITIVE = 0xFFF57C18;
        private static final int COLOR_LINE = 0xFFE5E5E5;

        private final Context mContext;
        private String mTitle;
        private CharSequence mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        /**
         * Applied in create() through Dialog.setCanceledOnTouchOutside; it stays true unless the
         * caller turns it off.
         */
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Unlike the other setters this returns nothing, so it has to be called as its own
         * statement rather than inside a chain.
         */
        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * 可以是普通文本，也可以是带样式的 Spanned
         */
        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * A later call replaces both the text and the listener; a null text leaves this button out
         * of the dialog.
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
         * 只设置了其中一个按钮时只显示那一个。按钮的监听为 null 时点击只关闭对话框
         */
        public CustomNormalDialog create() {
            final CustomNormalDialog dialog = new CustomNormalDialog(mContext);
            // Must come before setContentView, because Android rejects window features requested
            // after content is added; it removes the platform title bar so only the built layout
            // shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            // This makes a white card with 8 dp corners. The window background is made transparent
            // further down so these corners are not hidden behind a rectangular frame.
            layout.setBackground(background);

            // isEmpty treats both null and "" as no title, so the title view is skipped in either
            // case.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextColor(COLOR_TITLE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setGravity(Gravity.CENTER);
                title.setPadding(dp(20), dp(20), dp(20), 0);
                layout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // The message view is always added, even when no message was set, so its 24 dp top and
            // bottom padding still gives the card height.
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            // Without a title the message takes the darker title colour and serves as the dialog's
            // main text.
            message.setTextColor(TextUtils.isEmpty(mTitle) ? COLOR_TITLE : COLOR_MESSAGE);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            message.setGravity(Gravity.CENTER);
            message.setLineSpacing(dp(4), 1f);
            message.setPadding(dp(20), dp(24), dp(20), dp(24));
            layout.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            View line = new View(mContext);
            line.setBackgroundColor(COLOR_LINE);
            // Height 1 is raw pixels, not dp, so the line stays one pixel thick on every density.
            layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Buttons are tested with != null, not isEmpty, so an empty label still produces a
            // tappable blank button. Width 0 with weight 1 makes the buttons share the row
            // equally, and a single button fills it.
            if (mNegativeText != null) {
                buttons.addView(createButton(dialog, mNegativeText, COLOR_NEGATIVE, mNegativeListener, DialogInterface.BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            // The vertical 1 px divider appears only between two buttons; with one button there is
            // nothing to separate.
            if (mNegativeText != null && mPositiveText != null) {
                View divider = new View(mContext);
                divider.setBackgroundColor(COLOR_LINE);
                buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            if (mPositiveText != null) {
                buttons.addView(createButton(dialog, mPositiveText, COLOR_POSITIVE, mPositiveListener, DialogInterface.BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            // The row is fixed at 48 dp. When neither button was set, it is still added, empty,
            // beneath the line.
            layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background lets the card's rounded corners show through.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                // The width is 80% of DisplayUtils.getWidthPixels, truncated by the int cast: 1080
                // px gives 864.
                lp.width = (int) (DisplayUtils.getWidthPixels(mContext) * 0.8);
                window.setAttributes(lp);
            }
            return dialog;
        }

        /**
         * Makes a text-only button whose click passes which (BUTTON_NEGATIVE or BUTTON_POSITIVE)
         * to the listener, so one listener can tell the two buttons apart.
         */
        private TextView createButton(final Dialog dialog, String text, int color,
                                      final DialogInterface.OnClickListener listener, final int which) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A supplied listener replaces the default, so the dialog stays open unless
                    // that listener dismisses it; only a null listener closes it here.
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
         * Converts dp to pixels through DisplayUtils.dp2px with the builder's context; every size
         * in create() goes through it except the 1 px lines.
         */
        private int dp(float value) {
            return DisplayUtils.dp2px(mContext, value);
        }
    }
}

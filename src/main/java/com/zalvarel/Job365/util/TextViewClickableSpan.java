/*
 * Makes two ranges of a TextView's text clickable, each opening H5Activity: the first with the
 * user contract URL and the second with the privacy policy URL. Both ranges are drawn in the given
 * colour and are not underlined unless setUnderlineText(true) is called. If any step throws, the
 * view shows plain text instead.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.activity.H5Activity;

public class TextViewClickableSpan {
    /**
     * Read inside updateDrawState each time the text is drawn, so a change after setClick affects
     * later redraws.
     */
    private boolean isUnderlineText;

    public TextViewClickableSpan() {
        this.isUnderlineText = false;
    }

    /**
     * Offsets are character positions in textStr, with the end exclusive. For "Read Terms and
     * Privacy", start1=5 and end1=10 cover "Terms". Out-of-range offsets make setSpan throw, which
     * falls back to plain text.
     */
    public void setClick(final Context context, TextView tv, String textStr, int start1, int end1, int start2, int end2, final int txtColorRes) {
        try {
            // 设置 高亮的色值，android.R.color.transparent为透明色
            tv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(textStr);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(txtColorRes));
                    // ClickableSpan underlines by default; this clears the underline unless
                    // underlining was enabled.
                    if (!isUnderlineText)
                        ds.setUnderlineText(false); // 去掉下划线
                }

                @Override
                public void onClick(View widget) {
                    // Ignores rapid repeat taps, so one gesture cannot open several pages.
                    if (FastClick.isFastClick())
                        return;
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("url", AppUtil.getUserContract());
                    // Both spans pass the same h5_type and differ only in the URL.
                    intent.putExtra("h5_type", "h5_type_register_agreement");
                    context.startActivity(intent);
                }
            }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(txtColorRes));
                    if (!isUnderlineText)
                        ds.setUnderlineText(false); // 去掉下划线
                }

                @Override
                public void onClick(View widget) {
                    if (FastClick.isFastClick())
                        return;
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("url", AppUtil.getPrivacyPolicy());
                    intent.putExtra("h5_type", "h5_type_register_agreement");
                    context.startActivity(intent);
                }
            }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
            // 设置此方法，点击事件才会生效
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(builder);
        } catch (Exception e) {
            // On any failure, the text is still shown, just without links.
            tv.setText(textStr);

        }
    }

    /**
     * 设置文字是否有下划线
     */
    public void setUnderlineText(boolean underlineText) {
        this.isUnderlineText = underlineText;
    }
}

/*
 * Makes every match of a regex in a SpannableStringBuilder coloured and clickable, and sends each
 * click to the one abstract onClick. The builder is changed in place and also returned.
 */
package com.zalvarel.Job365.wrapperclass;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.zalvarel.Job365.util.ClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Name： SpannableMatcher
 */

public abstract class SpannableMatcher {

    //为匹配到的文本设置可点击的颜色
    public SpannableStringBuilder setSpan(SpannableStringBuilder spannableAgreement, String mRegex, int mColor) {
        // The pattern is compiled on each call and searched in a String copy of the builder; spans
        // only add styling, so the match offsets remain valid for the builder.
        Pattern pattern = Pattern.compile(mRegex);
        String message = spannableAgreement.toString();
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            // Each match gets its own span, but all of them call the same onClick, so a click does
            // not tell which match was tapped.
            ClickableSpan clickableSpan = new ClickableSpan(mColor) {
                @Override
                public void onClick(View widget) {
                    SpannableMatcher.this.onClick();
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a match out of the
            // span.
            spannableAgreement.setSpan(clickableSpan, matcher.start(), matcher.end()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableAgreement;
    }

    /**
     * 回调:文本点击时调用
     */
    public abstract void onClick();
}

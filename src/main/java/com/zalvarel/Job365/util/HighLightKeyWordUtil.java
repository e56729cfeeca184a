/*
 * Builds a SpannableString with every occurrence of a keyword coloured, optionally
 * case-insensitively, by searching one string and styling another.
 */
package com.zalvarel.Job365.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮
 */
public class HighLightKeyWordUtil {

    /**
     * 把 text 中所有的 keyWord 标成 color 色
     */
    public static SpannableString getHighLightText(String text, String keyWord, int color) {
        return highLight(text, text, keyWord, color);
    }

    /**
     * 同上，匹配时不区分大小写
     */
    public static SpannableString getHighLightTextIgnoreCase(String text, String keyWord, int color) {
        if (text == null || keyWord == null) {
            return highLight(text, text, keyWord, color);
        }
        // Matching runs on lowercased copies while the spans go on the original text, so its
        // casing is kept.
        return highLight(text, text.toLowerCase(), keyWord.toLowerCase(), color);
    }

    private static SpannableString highLight(String text, String source, String keyWord, int color) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        // Null text becomes an empty span string; a null or empty keyword returns the text
        // unstyled.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(keyWord)) {
            return spannableString;
        }
        int start = source.indexOf(keyWord);
        while (start >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after each match, so matches never overlap: keyword "aa" in "aaaa"
            // colours 0–2 and 2–4, and in "aaa" only 0–2.
            start = source.indexOf(keyWord, start + keyWord.length());
        }
        return spannableString;
    }
}

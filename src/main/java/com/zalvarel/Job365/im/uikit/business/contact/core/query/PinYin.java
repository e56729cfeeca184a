/*
 * Holds a Chinese-locale Collator; init must run before validate, or validate only logs the
 * warning.
 */
package com.zalvarel.Job365.im.uikit.business.contact.core.query;

import android.content.Context;
import android.util.Log;

import java.text.Collator;
import java.util.Locale;

/**
 * 联系人名称的拼音排序
 */
public class PinYin {

    private static Collator collator;

    /**
     * 准备按拼音比较的中文 Collator
     */
    public static void init(Context context) {
        collator = Collator.getInstance(Locale.CHINA);
    }

    /**
     * 检查排序是否按拼音（“安”应在“北”前），不是时记日志
     */
    public static void validate() {
        // A missing collator, or one that does not put 安 before 北, counts as having no pinyin
        // ordering.
        if (collator == null || collator.compare("安", "北") >= 0) {
            Log.w("PinYin", "pinyin collation unavailable");
        }
    }
}

/*
 * Shows recent-list digest text on a TextView exactly as given, with no emoji or tag processing.
 */
package com.zalvarel.Job365.im.uikit.business.session.emoji;

import android.content.Context;
import android.widget.TextView;

/**
 * 消息文字的显示
 */
public class MoonUtil {

    /**
     * 会话列表里的消息摘要。本 UIKit 不带表情图片，文字原样显示；align、scale 是表情图片的对齐方式和缩放比例
     */
    public static void identifyRecentVHFaceExpressionAndTags(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(value);
    }
}

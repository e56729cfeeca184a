/*
 * Shows a message as a text bubble and serves as the base for holders that only change the text.
 * It keeps avatars and direction-based alignment, and looks up its views after the content is
 * inflated. It styles the bubble per direction and binds getDisplayText, which subclasses
 * override.
 */
package com.zalvarel.Job365.im.uikit.business.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.zalvarel.Job365.im.uikit.common.util.sys.ScreenUtil;
import com.zalvarel.Job365.im.uikit.impl.NimUIKitImpl;

/**
 * 文本消息：气泡里显示 getDisplayText 的文字。子类换内容布局时，布局里也要有
 * nim_message_item_text_body 这个 TextView。
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;
    // 打招呼区域，只在本类的布局里有
    protected View mLayoutSayHello;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        // Avatars shown, not centered, so the base aligns by direction and shows send status.
        super(adapter, true, false);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
        // Null when a subclass layout lacks this view, so setShowSayHello depends on this class's
        // own layout.
        mLayoutSayHello = findViewById(R.id.layout_say_hello);
    }

    /**
     * 收到的消息：左侧气泡、深色文字；发出的消息：右侧气泡、白色文字。靠头像一侧的内边距多 5dp。
     */
    @Override
    protected void layoutDirection() {
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            bodyTextView.setTextColor(context.getResources().getColor(R.color.color_333333));
            // Padding is left, top, right, bottom: received gets 15dp left and 10dp right, sent
            // the reverse.
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bodyTextView.setTextColor(Color.WHITE);
            bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    protected void bindContentView() {
        // Always set on bind, so a reused row never keeps the previous message's text.
        bodyTextView.setText(getDisplayText());
    }

    protected String getDisplayText() {
        return message.getContent();
    }

    /**
     * 显示或隐藏气泡下方的打招呼区域
     */
    protected void setShowSayHello(boolean show) {
        mLayoutSayHello.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

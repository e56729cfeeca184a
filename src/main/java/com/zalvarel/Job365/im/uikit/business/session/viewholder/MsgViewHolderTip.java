/*
 * Renders tip messages as centered text without avatar, send status or read receipt, binding the
 * message content into its own tip layout.
 */
package com.zalvarel.Job365.im.uikit.business.session.viewholder;

import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 提示消息：居中的灰色文字，没有头像
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView tipTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        // No avatar and centered, so the base hides both avatars, progress, alert and receipt for
        // every tip.
        super(adapter, false, true);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tip;
    }

    @Override
    protected void inflateContentView() {
        tipTextView = findViewById(R.id.text_view_tip);
    }

    @Override
    protected void bindContentView() {
        tipTextView.setText(message.getContent());
    }
}

/*
 * Shows a greeting message as a text bubble whose body comes from the IMSayHelloAttachment msg
 * field. For messages the current user sent, bindContentView also shows the inherited greeting
 * panel and puts the attachment's content field into it. For other messages it hides the panel.
 */
package com.zalvarel.Job365.im;

import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderText;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.zalvarel.Job365.im.uikit.custom.IMSayHelloAttachment;
import com.zalvarel.Job365.util.AppUtil;

/**
 * 打招呼消息体配置
 */

public class MsgViewHolderSayHello extends MsgViewHolderText {
    public MsgViewHolderSayHello(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        if (message.getAttachment() == null) {
            return "";
        }
        IMSayHelloAttachment imSayHelloAttachment = (IMSayHelloAttachment) message.getAttachment();
        return imSayHelloAttachment.getMsg();
    }

    @Override
    public void bindContentView() {
        super.bindContentView();
        if (message.getAttachment() == null) {
            return;
        }
        IMSayHelloAttachment imSayHelloAttachment = (IMSayHelloAttachment) message.getAttachment();
        // Both branches call setShowSayHello, so a holder reused from an earlier message never
        // keeps the previous panel visibility.
        if (AppUtil.isMySentMessage(message)) {
            setShowSayHello(true);

            // The panel's text comes from the content field, separate from the msg field used for
            // the body text.
            TextView textView = mLayoutSayHello.findViewById(R.id.text_view_say_hello);
            textView.setText("" + imSayHelloAttachment.getContent());
        } else {
            setShowSayHello(false);
        }
    }
}

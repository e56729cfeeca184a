/*
 * Binds one row of chat-record search results, pairing a contact with the MsgIndexRecord of its
 * matches. When the record has more than one hit, the row shows a count and a tap opens
 * ChatRecordActivity for that query and session. With a single hit, the row shows the matched text
 * with the keyword highlighted, and a tap opens the chat at that message. After either navigation,
 * the subclass is told the keyword through onItemClick.
 */
package com.zalvarel.Job365.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.ChatRecordActivity;
import com.zalvarel.Job365.entity.BusinessCardEntity;
import com.zalvarel.Job365.entity.ContactSearchChatRecordMultiItemEntity;
import com.zalvarel.Job365.im.IMChatHandle;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.im.uikit.business.contact.core.model.IContact;
import com.zalvarel.Job365.im.uikit.common.ui.imageview.HeadImageView;
import com.zalvarel.Job365.im.uikit.common.util.sys.TimeUtil;
import com.zalvarel.Job365.util.HighLightKeyWordUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

public abstract class SearchChatRecordViewHolder extends BaseViewHolder {
    public SearchChatRecordViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(final ContactSearchChatRecordMultiItemEntity entity) {
        final IContact contact = entity.getContact();
        MsgIndexRecord record = entity.getRecord();
        //头像
        ((HeadImageView) itemView.findViewById(R.id.img_head)).loadBuddyAvatar(contact.getContactId());
        ((TextView) itemView.findViewById(R.id.tv_nickname)).setText(contact.getDisplayName());
        TextView textViewContent = (TextView) itemView.findViewById(R.id.tv_des);
        // With count 3 the line reads 共有3条相关信息. With a count of 1 or less, the record text is
        // shown with the keyword highlighted case-insensitively in color_theme.
        if (record.getCount() > 1) {
            textViewContent.setText(String.format("共有%d条相关信息", record.getCount()));
        } else {
            textViewContent.setText(HighLightKeyWordUtil.getHighLightTextIgnoreCase(record.getText(), entity.getKeyWord(), itemView.getResources().getColor(R.color.color_theme)));
        }
        ((TextView) itemView.findViewById(R.id.tv_date_time)).setText(TimeUtil.getTimeShowString(record.getTime(), true));
        TextView textViewAppointment = (TextView) itemView.findViewById(R.id.text_view_appointment);
        BusinessCardEntity businessCardEntity = entity.getBusinessCardEntity();
        // Empty when the entity has no business card; otherwise "company·appointment".
        textViewAppointment.setText(businessCardEntity != null ? businessCardEntity.getCompanyName() + "·" + businessCardEntity.getAppointment() : "");
        itemView.findViewById(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same count test as the display branch, so the click always matches what
                // the row shows.
                if (entity.getRecord().getCount() > 1) {
                    ChatRecordActivity.start(itemView.getContext(), entity.getRecord().getQuery(), entity.getRecord().getSessionId());
                } else {
                    IMChatHandle imChatHandle = new IMChatHandle(itemView.getContext());
                    // Unlike the other callers, this passes the matched message as the last
                    // argument, so the chat opens at that hit.
                    imChatHandle.openChat(NimUIKit.getAccount(), entity.getContact().getContactId(), true, null, null, entity.getRecord().getMessage());
                }
                // Runs after navigation in both branches.
                onItemClick(entity.getKeyWord());
            }
        });
    }

    public abstract void onItemClick(String keyWord);
}

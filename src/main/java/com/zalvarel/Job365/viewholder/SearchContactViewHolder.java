/*
 * Binds one contact row in search results. It loads the avatar and shows the contact's title name
 * and "company·appointment" line, each with the search keyword highlighted case-insensitively in
 * color_theme. Tapping the row opens the chat with that contact and then reports the keyword to
 * the subclass through onItemClick.
 */
package com.zalvarel.Job365.viewholder;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.BusinessCardEntity;
import com.zalvarel.Job365.entity.ContactSearchFriendsMultiItemEntity;
import com.zalvarel.Job365.im.IMChatHandle;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.im.uikit.business.uinfo.UserInfoHelper;
import com.zalvarel.Job365.im.uikit.common.ui.imageview.HeadImageView;
import com.zalvarel.Job365.util.HighLightKeyWordUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public abstract class SearchContactViewHolder extends BaseViewHolder {
    public SearchContactViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(final ContactSearchFriendsMultiItemEntity entity) {
        // The contact id and session type used for the avatar, title and chat all come from this
        // RecentContact.
        final RecentContact recent = entity.getRecentContact();
        //头像
        ((HeadImageView) itemView.findViewById(R.id.img_head)).loadBuddyAvatar(recent.getContactId());
        //昵称
        ((TextView) itemView.findViewById(R.id.tv_nickname)).setText(HighLightKeyWordUtil.getHighLightTextIgnoreCase(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()), entity.getKeyWord(), itemView.getResources().getColor(R.color.color_theme)));
        BusinessCardEntity businessCardEntity = entity.getBusinessCardEntity();
        // Empty when the entity has no business card; the highlighter still receives the empty
        // string.
        String appointment = businessCardEntity != null ? businessCardEntity.getCompanyName() + "·" + businessCardEntity.getAppointment() : "";
        SpannableString spannableString = HighLightKeyWordUtil.getHighLightTextIgnoreCase(appointment, entity.getKeyWord(), itemView.getResources().getColor(R.color.color_theme));
        ((TextView) itemView.findViewById(R.id.text_view_appointment)).setText(spannableString);
        // The chat is opened with the logged-in account and no extra arguments.
        itemView.findViewById(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMChatHandle imChatHandle = new IMChatHandle(itemView.getContext());
                imChatHandle.openChat(NimUIKit.getAccount(), recent.getContactId(), true, null, null,null);
                // Called after openChat, so the subclass learns the keyword once navigation has
                // started.
                onItemClick(entity.getKeyWord());
            }
        });
    }

    /**
     * Receives the keyword that produced the tapped result.
     */
    public abstract void onItemClick(String keyWord);
}

/*
 * Binds one RecentContact to a list row and reads the click and digest callback from its adapter
 * at the moment of use. convert fills the avatar, title, digest, time and unread badge. getDigest
 * picks the text by message type: it first asks the callback for tip and attachment messages and
 * otherwise falls back to RecentCustomization. The adapter must be a RecentContactAdapter, since
 * getCallback casts it.
 */
package com.zalvarel.Job365.im.uikit.business.recent.holder;

import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.business.recent.RecentContactsCallback;
import com.zalvarel.Job365.im.uikit.business.recent.adapter.RecentContactAdapter;
import com.zalvarel.Job365.im.uikit.business.uinfo.UserInfoHelper;
import com.zalvarel.Job365.im.uikit.common.ui.imageview.HeadImageView;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.zalvarel.Job365.im.uikit.common.util.sys.TimeUtil;
import com.zalvarel.Job365.im.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话的一行：头像、标题、最后一条消息的摘要、时间和未读数，点击交给适配器的回调
 */
public class CommonRecentViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContact> {

    public CommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, final RecentContact recent, int position, boolean isScrolling) {
        HeadImageView imgHead = holder.getView(R.id.img_head);
        imgHead.loadBuddyAvatar(recent.getContactId());
        holder.setText(R.id.tv_nickname, UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        holder.setText(R.id.tv_message, getDigest(recent));
        holder.setText(R.id.tv_date_time, TimeUtil.getTimeShowString(recent.getTime(), true));

        // 未读数超过 99 显示“99+”，没有未读时隐藏
        TextView unread = holder.getView(R.id.unread_number_tip);
        int unreadCount = recent.getUnreadCount();
        unread.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        // A count of 0 still gets the text 0, but the badge is hidden.
        unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, so a callback set after binding still applies; with
                // none, the click does nothing.
                RecentContactsCallback callback = getCallback();
                if (callback != null) {
                    callback.onItemClick(recent);
                }
            }
        });
    }

    /**
     * 文本消息为其内容；附件、提示消息先问回调，回调没有给出时用默认摘要
     */
    private String getDigest(RecentContact recent) {
        RecentContactsCallback callback = getCallback();
        String digest = null;
        // Text messages never consult the callback. For example, a file message whose callback
        // returns null ends with the default "[文件]", and a message that is neither text, tip nor
        // carrying an attachment goes straight to the default.
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            digest = callback == null ? null : callback.getDigestOfTipMsg(recent);
        } else if (recent.getAttachment() != null) {
            digest = callback == null ? null : callback.getDigestOfAttachment(recent, recent.getAttachment());
        }
        return digest != null ? digest : NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
    }

    private RecentContactsCallback getCallback() {
        // A ClassCastException here means the holder was given an adapter that is not a
        // RecentContactAdapter.
        return ((RecentContactAdapter) getAdapter()).getCallback();
    }
}

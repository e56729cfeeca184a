/*
 * Binds one recent-conversation row from the NIM SDK. bindData looks up the views, wires the
 * open-chat, delete and pin clicks, and then calls refresh. refresh fills the row: the
 * business-card subtitle, pin state, avatar by session type, title, online state, message digest,
 * send status, time, unread badge and read receipt. refresh depends on the view fields assigned in
 * bindData, so bindData has to run at least once before refresh is called alone. The read receipt
 * is resolved through a blocking SDK query on the calling thread.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.BusinessCardEntity;
import com.zalvarel.Job365.entity.RecentContactMultiItemEntity;
import com.zalvarel.Job365.im.IMChatHandle;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.im.uikit.business.session.emoji.MoonUtil;
import com.zalvarel.Job365.im.uikit.business.uinfo.UserInfoHelper;
import com.zalvarel.Job365.im.uikit.common.ui.imageview.HeadImageView;
import com.zalvarel.Job365.im.uikit.common.util.sys.TimeUtil;
import com.zalvarel.Job365.im.uikit.custom.IMCardDataAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMInvitationAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMResumeDeliveryAttachment;
import com.zalvarel.Job365.im.uikit.custom.IMSayHelloAttachment;
import com.zalvarel.Job365.im.uikit.custom.StickerAttachment;
import com.zalvarel.Job365.im.uikit.impl.NimUIKitImpl;
import com.zalvarel.Job365.listener.ChatRecordListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.IconTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表项
 */
public class RecentContactViewHolder extends BaseViewHolder {
    private Context mContext;
    /**
     * These view fields are assigned in bindData, not in the constructor.
     */
    private View mLayoutItem;
    private TextView mTextViewToTop;
    private TextView mTextViewAppointment;
    private IconTextView mIconTextViewToTop;
    private HeadImageView imgHead;
    private TextView mTextViewName;
    private TextView TextViewMessage;
    private TextView mTextViewUnread;
    private TextView mTextViewDatetime;
    private ImageView mImageViewMsgStatus;
    private TextView mTextViewOnlineState;
    private TextView mTextViewMsgState;

    /**
     * May be null; each delete and pin handler checks it before calling.
     */
    private ChatRecordListener mChatRecordListener;

    public RecentContactViewHolder(View itemView, ChatRecordListener chatRecordListener) {
        super(itemView);
        this.mContext = itemView.getContext();
        mChatRecordListener = chatRecordListener;
    }

    public void bindData(final RecentContactMultiItemEntity recentContactMultiItemEntity) {
        final RecentContact recent = recentContactMultiItemEntity.getRecentContact();
        mLayoutItem = itemView.findViewById(R.id.item);
        mTextViewToTop = (TextView) itemView.findViewById(R.id.text_view_to_top);
        mTextViewAppointment = (TextView) itemView.findViewById(R.id.text_view_appointment);
        mIconTextViewToTop = (IconTextView) itemView.findViewById(R.id.icon_text_view_to_top);
        imgHead = (HeadImageView) itemView.findViewById(R.id.img_head);
        mTextViewName = (TextView) itemView.findViewById(R.id.tv_nickname);
        TextViewMessage = (TextView) itemView.findViewById(R.id.tv_message);
        mTextViewUnread = (TextView) itemView.findViewById(R.id.unread_number_tip);
        mTextViewDatetime = (TextView) itemView.findViewById(R.id.tv_date_time);
        mImageViewMsgStatus = (ImageView) itemView.findViewById(R.id.img_msg_status);
        mTextViewOnlineState = (TextView) itemView.findViewById(R.id.tv_online_state);
        mTextViewMsgState = (TextView) itemView.findViewById(R.id.text_view_msg_status);

        // Opens the chat between the logged-in account and this contact.
        itemView.findViewById(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMChatHandle imChatHandle = new IMChatHandle(mContext);
                imChatHandle.openChat(NimUIKit.getAccount(), recent.getContactId(), true, null, null,null);
            }
        });
        itemView.findViewById(R.id.text_view_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatRecordListener != null) {
                    mChatRecordListener.deleteRecentContact(recentContactMultiItemEntity);
                }
            }
        });
        // The same click either pins or unpins; refresh sets the label to match the session's
        // current pin state.
        mTextViewToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChatRecordListener != null) {
                    mChatRecordListener.addTag(recentContactMultiItemEntity);
                }
            }
        });

        refresh(recent);
    }

    /**
     * Public so the row can be redrawn when the recent contact changes without rewiring the
     * listeners.
     */
    public void refresh(final RecentContact recent) {
        //公司·职位
        BusinessCardEntity businessCardEntity = AppUtil.getBusinessCardEntity(recent.getContactId());
        // With no cached business card this is empty; otherwise it is "company·appointment".
        String appointment = businessCardEntity != null ? businessCardEntity.getCompanyName() + "·" + businessCardEntity.getAppointment() : "";
        mTextViewAppointment.setText(appointment);

        //置顶
        if (recent == null || !NIMClient.getService(MsgService.class).isStickTopSession(recent.getContactId(), recent.getSessionType())) {
            // Unpinned sessions get the 置顶 label, no pin icon and a white background. Pinned
            // sessions get 取消置顶, the icon and a color_f8f8f8 background.
            mTextViewToTop.setText("置顶");
            mIconTextViewToTop.setVisibility(View.GONE);
            mLayoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        } else {
            mTextViewToTop.setText("取消置顶");
            mIconTextViewToTop.setVisibility(View.VISIBLE);
            mLayoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.color_f8f8f8));
        }

        // 头像
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            // P2P loads the buddy avatar. Team and SUPER_TEAM look up the team object through
            // their providers and load its icon. Other session types load nothing here.
            imgHead.loadBuddyAvatar(recent.getContactId());
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(recent.getContactId());
            imgHead.loadTeamIconByTeam(team);
        } else if (recent.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            SuperTeam superTeam = NimUIKit.getSuperTeamProvider().getTeamById(recent.getContactId());
            imgHead.loadSuperTeamIconByTeam(superTeam);
        }

        // 标题
        mTextViewName.setText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));

        // 在线状态
        if (recent.getSessionType() != SessionTypeEnum.Team &&
                recent.getSessionType() != SessionTypeEnum.SUPER_TEAM) {
            // Shown only for non-team sessions, and hidden whenever the provider text is empty,
            // which includes every non-P2P session.
            if (TextUtils.isEmpty(getOnlineStateContent(recent))) {
                mTextViewOnlineState.setVisibility(View.GONE);
            } else {
                mTextViewOnlineState.setVisibility(View.VISIBLE);
                mTextViewOnlineState.setText(getOnlineStateContent(recent));
            }
        } else {
            mTextViewOnlineState.setVisibility(View.GONE);
        }

        // 内容
        MoonUtil.identifyRecentVHFaceExpressionAndTags(mContext, TextViewMessage, descOfMsg(recent), -1,
                0.45f);

        // 状态
        MsgStatusEnum status = recent.getMsgStatus();
        // fail and sending each show their own small icon; every other status hides the icon.
        switch (status) {
            case fail:
                mImageViewMsgStatus.setImageResource(R.drawable.nim_g_ic_failed_small);
                mImageViewMsgStatus.setVisibility(View.VISIBLE);
                break;
            case sending:
                mImageViewMsgStatus.setImageResource(R.drawable.nim_recent_contact_ic_sending);
                mImageViewMsgStatus.setVisibility(View.VISIBLE);
                break;
            default:
                mImageViewMsgStatus.setVisibility(View.GONE);
                break;
        }

        // 时间
        String time = TimeUtil.getTimeShowString(recent.getTime(), true);
        mTextViewDatetime.setText(time);

        // 未读
        int unreadNum = recent.getUnreadCount();
        // Caps and hides the badge; see unreadCountShowRule.
        unreadCountShowRule(mTextViewUnread, unreadNum);

        //消息已读状态
        refreshRead(mTextViewMsgState, recent);
    }

    /**
     * Chooses the preview text. Text messages use their raw content. Tip messages use the UI kit's
     * default digest. Any other type with an attachment uses getDigest, falling back to the
     * default digest when that returns null. Anything else shows the 未知 placeholder.
     */
    private String descOfMsg(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        } else if (recent.getAttachment() != null) {
            String digest = getDigest(recent);
            if (digest != null) {
                return digest;
            } else {
                return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            }
        }

        return "[未知]";
    }

    /**
     * Maps this app's custom attachments to preview text. A card of type "2" gets a
     * direction-dependent sentence, and other card types show the greeting tag. Invitation and
     * resume-delivery attachments show their own content. Say-hello shows the greeting tag and
     * sticker shows the sticker tag. Returns null for other attachments so descOfMsg can fall
     * back.
     */
    private String getDigest(RecentContact recent) {
        MsgAttachment attachment = recent.getAttachment();
        if (attachment instanceof IMCardDataAttachment) {
            String card_type = ((IMCardDataAttachment) attachment).getCard_type();
            if ("2".equals(card_type)) {
                // A sender equal to the contact id means the other side sent the message. This
                // picks which of the two sentences is shown.
                if (recent.getFromAccount().equals(recent.getContactId())) {
                    return "HR更换了与您沟通的职位";
                } else {
                    return "您更换了与HR沟通的职位";
                }
            } else {
                return "[打招呼]";
            }
        } else if (attachment instanceof IMInvitationAttachment) {
            return ((IMInvitationAttachment) attachment).getContent();
        } else if (attachment instanceof IMResumeDeliveryAttachment) {
            return ((IMResumeDeliveryAttachment) attachment).getContent();
        } else if (attachment instanceof IMSayHelloAttachment) {
            return "[打招呼]";
        } else if (attachment instanceof StickerAttachment) {
            return "[贴图]";
        }

        return null;
    }

    /**
     * Looks up the latest message by its uuid. The receipt is shown only for a message this user
     * sent that is not a tip, has success status and has no card attachment. If the peer has read
     * it, the label is 已读 in color_999999; otherwise it is 送达 in color_0ab781. All other cases,
     * including no message found, hide the view.
     */
    private void refreshRead(TextView textView, RecentContact recent) {
        // Sized for the single uuid that the batch query receives.
        final List<String> uuids = new ArrayList<>(1);
        uuids.add(recent.getRecentMessageId());
        List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (msgs == null || msgs.size() < 1) {
            textView.setVisibility(View.GONE);
            return;
        }
        IMMessage imMessage = msgs.get(0);
        MsgTypeEnum msgType = imMessage.getMsgType();
        MsgStatusEnum msgStatus = imMessage.getStatus();
        if (AppUtil.isMySentMessage(imMessage)
                && msgType != MsgTypeEnum.tip && msgStatus == MsgStatusEnum.success) {
            MsgAttachment msgAttachment = imMessage.getAttachment();
            if (msgAttachment != null && msgAttachment instanceof IMCardDataAttachment) {
                textView.setVisibility(View.GONE);
            } else {
                if (imMessage.isRemoteRead()) {
                    textView.setText("[已读]");
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    textView.setText("[送达]");
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_0ab781));
                }
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Protected so a subclass can change it. It returns provider text only for P2P sessions and
     * when online state is enabled in the UI kit. Otherwise it returns "", which refresh treats as
     * hide.
     */
    protected String getOnlineStateContent(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.P2P && NimUIKitImpl.enableOnlineState()) {
            return NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
        } else {
            return "";
        }
    }

    /**
     * A count of 1 to 99 is shown as is, and above 99 it becomes "99+": 7 gives "7" and 150 gives
     * "99+". A count of zero or below makes the badge INVISIBLE rather than GONE, so it still
     * takes up its space.
     */
    protected void unreadCountShowRule(TextView unreadTextView, int unreadCount) {
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                unreadTextView.setText("99+");
            } else {
                unreadTextView.setText(unreadCount + "");
            }
            unreadTextView.setVisibility(View.VISIBLE);
        } else {
            unreadTextView.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Renders an interview-invitation chat message as a text bubble with an extra "view" link. The
 * bubble's body text comes from the IMInvitationAttachment content through the getDisplayText
 * override. layoutDirection styles the bubble for the side it sits on. bindContentView labels the
 * link and wires it to loadMeetCancelInfo. That method asks MeetCancelInfoNetwork whether the
 * interview behind the attachment's mid was cancelled, then either shows a toast or opens
 * InterviewInvitationActivity. The two view fields stay null until inflateContentView runs, so
 * layoutDirection and bindContentView depend on it having run first.
 */
package com.zalvarel.Job365.im;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.InterviewInvitationActivity;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderText;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.zalvarel.Job365.im.uikit.common.util.sys.ScreenUtil;
import com.zalvarel.Job365.im.uikit.custom.IMInvitationAttachment;
import com.zalvarel.Job365.im.uikit.impl.NimUIKitImpl;
import com.zalvarel.Job365.network.MeetCancelInfoNetwork;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.LoadingDialog;

/**
 * 面试邀请消息体配置。
 */

public class MsgViewHolderInvitation extends MsgViewHolderText {
    /**
     * Bubble container whose background and horizontal padding are swapped in layoutDirection
     * depending on which side the message appears.
     */
    private View mLayoutResumeDelivery;
    private TextView mTextViewToSee; // 查看

    public MsgViewHolderInvitation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        // The parent's inflation runs first, so its views such as bodyTextView stay set up; the
        // lookups below only add this layout's extra views.
        super.inflateContentView();
        mLayoutResumeDelivery = findViewById(R.id.layout_resume_delivery);
        mTextViewToSee = (TextView) findViewById(R.id.text_view_to_see);
    }

    @Override
    public void layoutDirection() {
        // Padding is mirrored between sides: received messages get 15dp on the left and 10dp on
        // the right, sent messages the reverse, with 8dp top and bottom in both cases.
        if (isReceivedMessage()) {
            mLayoutResumeDelivery.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            bodyTextView.setTextColor(bodyTextView.getContext().getResources().getColor(R.color.color_333333));
            mLayoutResumeDelivery.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            mLayoutResumeDelivery.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bodyTextView.setTextColor(Color.WHITE);
            mLayoutResumeDelivery.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    protected String getDisplayText() {
        // A message without an attachment shows an empty body instead of failing on the cast
        // below.
        if (message.getAttachment() == null) {
            return "";
        }
        IMInvitationAttachment imInvitationAttachment = (IMInvitationAttachment) message.getAttachment();
        return imInvitationAttachment.getContent();
    }

    @Override
    public void bindContentView() {
        super.bindContentView();
        // Without an attachment there is no mid to query, so the link is left without new text or
        // listener.
        if (message.getAttachment() == null) {
            return;
        }

        // Declared final so the click listener can capture it; the mid is read only when the link
        // is tapped.
        final IMInvitationAttachment imInvitationAttachment = (IMInvitationAttachment) message.getAttachment();
        mTextViewToSee.setText(imInvitationAttachment.getTo_see());
        mTextViewToSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMeetCancelInfo(imInvitationAttachment.getMid());
            }
        });
    }

    private void loadMeetCancelInfo(final String mid) {
        // The dialog stays up for the whole request; both callbacks dismiss it, so each path must
        // keep its dismiss call or the dialog never closes.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        new MeetCancelInfoNetwork() {
            @Override
            public void onSucceed(String is_cancel) {
                // Only the exact string "1" counts as cancelled and produces a toast; any other
                // value, including null, opens the invitation screen with the same mid.
                if ("1".equals(is_cancel)) {
                    ToastUtil.show(context, "面试已取消");
                } else {
                    Intent intent = new Intent(context, InterviewInvitationActivity.class);
                    intent.putExtra("mid", mid);
                    context.startActivity(intent);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(String err) {
                ToastUtil.show(context, err);
                loadingDialog.dismiss();
            }
        }.request(mid);
    }

    /**
     * Shares its layout resource with MsgViewHolderResumeDelivery, which is why the field and view
     * IDs here carry resume-delivery names.
     */
    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_resume_delivery;
    }
}

/*
 * Renders a resume-delivery notice as a text bubble with a "view" link, sharing its layout with
 * the invitation holder. The body text is the IMResumeDeliveryAttachment content. bindContentView
 * makes the link call loadRetractInfo with the attachment's urid. That method asks
 * RetractInfoNetwork whether the resume was withdrawn, then either shows a dialog with the
 * returned reason or opens the delivery-progress screen. onItemLongClick is overridden to return
 * true without any other action. The view fields are set only in inflateContentView, which must
 * run before layoutDirection and bindContentView use them.
 */
package com.zalvarel.Job365.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.FragmentInActivity;
import com.zalvarel.Job365.enums.FragmentTypeEnum;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderText;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.zalvarel.Job365.im.uikit.common.util.sys.ScreenUtil;
import com.zalvarel.Job365.im.uikit.custom.IMResumeDeliveryAttachment;
import com.zalvarel.Job365.im.uikit.impl.NimUIKitImpl;
import com.zalvarel.Job365.network.RetractInfoNetwork;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.LoadingDialog;
import com.zalvarel.sdk.view.CustomNormalDialog;

/**
 * 简历投递消息体配置。
 */

public class MsgViewHolderResumeDelivery extends MsgViewHolderText {
    private View mLayoutResumeDelivery;
    /**
     * Kept as a plain View because only a click listener is set on it; unlike the invitation
     * holder, its text is never set from the attachment.
     */
    private View mTextViewToSee; // 查看

    public MsgViewHolderResumeDelivery(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        super.inflateContentView();
        mLayoutResumeDelivery = findViewById(R.id.layout_resume_delivery);
        mTextViewToSee = findViewById(R.id.text_view_to_see);
    }

    @Override
    protected String getDisplayText() {
        // A missing attachment yields an empty body instead of a failed cast.
        if (message.getAttachment() == null) {
            return "";
        }
        IMResumeDeliveryAttachment imResumeDeliveryAttachment = (IMResumeDeliveryAttachment) message.getAttachment();
        return imResumeDeliveryAttachment.getContent();
    }

    @Override
    public void layoutDirection() {
        // Same mirroring as the invitation bubble: 15dp on the outer side for received messages
        // and on the right for sent ones, with 8dp top and bottom.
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
    public void bindContentView() {
        super.bindContentView();
        if (message.getAttachment() == null) {
            return;
        }
        // Captured as final so the urid is read when the link is tapped.
        final IMResumeDeliveryAttachment imResumeDeliveryAttachment = (IMResumeDeliveryAttachment) message.getAttachment();
        mTextViewToSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRetractInfo(imResumeDeliveryAttachment.getUrid());
            }
        });
    }

    private void loadRetractInfo(String urid) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        // Both callbacks dismiss this dialog; a path without its dismiss call would leave it on
        // screen.
        loadingDialog.show();
        new RetractInfoNetwork() {
            @Override
            public void onSucceed(String is_cancel, String msg) {
                // Only "1" is treated as withdrawn; any other value opens FragmentInActivity with
                // a fixed title and the TYPE_DELIVERY fragment type.
                if ("1".equals(is_cancel)) {
                    showRetractDialog(msg);
                } else {
                    Intent intent = new Intent(context, FragmentInActivity.class);
                    intent.putExtra("fragment_in_title", "投递进展");
                    intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_DELIVERY.getItemType());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(String err) {
                ToastUtil.show(context, err);
                loadingDialog.dismiss();
            }
        }.request(urid);
    }

    private void showRetractDialog(String msg) {
        // Html.fromHtml turns the br into a line break and colours the reason line. For example, a
        // msg of "position filled" shows as two lines, the second in the given colour.
        String content = "简历已撤回<br><font color='#0ab680'>撤回原因：" + msg + "</font>";
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(context);
        // Touches outside do not close the dialog, so only the confirm button dismisses it.
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage(Html.fromHtml(content)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_resume_delivery;
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }
}

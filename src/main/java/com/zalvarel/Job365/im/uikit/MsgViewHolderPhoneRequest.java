/*
 * Renders a chat message that carries a phone request attachment as a text bubble with a button to
 * check and answer the request. Tapping the button fetches the request's state by the attachment's
 * cid. State "1" only shows a toast, and any other state opens a dialog whose two buttons send
 * state "2" or "1" with the cid and company uid. Each network call shows a loading dialog that
 * both its success and failure callbacks dismiss.
 */
package com.zalvarel.Job365.im.uikit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.PhoneStateEntity;
import com.zalvarel.Job365.im.uikit.business.session.viewholder.MsgViewHolderText;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.zalvarel.Job365.im.uikit.common.util.sys.ScreenUtil;
import com.zalvarel.Job365.im.uikit.custom.PhoneRequestAttachment;
import com.zalvarel.Job365.im.uikit.impl.NimUIKitImpl;
import com.zalvarel.Job365.network.GetLinkPhoneNetwork;
import com.zalvarel.Job365.network.ReplyLinkPhoneNetwork;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.LoadingDialog;
import com.zalvarel.Job365.view.OneTouchDeliveryDialog;

public class MsgViewHolderPhoneRequest extends MsgViewHolderText {
    /**
     * Bubble container whose background and padding depend on message direction.
     */
    private View mLayoutResumeDelivery;
    /**
     * Button that starts the state lookup for the attachment.
     */
    private View mTextViewToSee;

    public MsgViewHolderPhoneRequest(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Finds the extra views after the parent has inflated the layout, so the later binding steps
     * can use them.
     */
    @Override
    public void inflateContentView() {
        super.inflateContentView();

        mLayoutResumeDelivery = findViewById(R.id.layout_resume_delivery);
        mTextViewToSee = findViewById(R.id.text_view_to_see);
    }

    /**
     * Received messages get the left bubble, dark text and 15dp padding on the left; sent ones get
     * the right bubble, white text and 15dp on the right; the other sides get 10dp and 8dp.
     */
    @Override
    public void layoutDirection() {
        if (isReceivedMessage()) {
            mLayoutResumeDelivery.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            bodyTextView.setTextColor(bodyTextView.getContext().getResources().getColor(R.color.color_333333));
            mLayoutResumeDelivery.setPadding(
                    ScreenUtil.dip2px(15.0F),
                    ScreenUtil.dip2px(8.0F),
                    ScreenUtil.dip2px(10.0F),
                    ScreenUtil.dip2px(8.0F));
        } else {
            mLayoutResumeDelivery.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bodyTextView.setTextColor(Color.WHITE);
            mLayoutResumeDelivery.setPadding(
                    ScreenUtil.dip2px(10.0F),
                    ScreenUtil.dip2px(8.0F),
                    ScreenUtil.dip2px(15.0F),
                    ScreenUtil.dip2px(8.0F));
        }
    }

    /**
     * Supplies the text the inherited body view shows; a message without an attachment shows an
     * empty string.
     */
    @Override
    protected String getDisplayText() {
        if (message.getAttachment() == null) return "";
        return ((PhoneRequestAttachment) message.getAttachment()).getContent();
    }

    @Override
    public void bindContentView() {
        super.bindContentView();

        // Without an attachment, binding stops here and no click handler is set.
        if (message.getAttachment() == null) return;
        // 在 onBind 中把 attachment 提取出来，供点击事件使用
        final PhoneRequestAttachment attachment = (PhoneRequestAttachment) message.getAttachment();

        // on click
        mTextViewToSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadLinkPhoneInfo(attachment);
            }
        });
    }

    // 执行API接口获取联系方式消息
    private void loadLinkPhoneInfo(final PhoneRequestAttachment attachment) {
        // Both callbacks dismiss the loading dialog, and on success this happens before the toast
        // or answer dialog appears.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();

        GetLinkPhoneNetwork network = new GetLinkPhoneNetwork() {
            @Override
            public void onOK(PhoneStateEntity entity) {
                dialog.dismiss();

                // "1" is the value the agree button sends, so an already agreed request only gets
                // a toast; any other state, null included, opens the answer dialog.
                if ("1".equals(entity.getState())) {
                    // 已处理
                    ToastUtil.show(context, "你已同意了企业的申请");
                } else {
                    showPhoneRequestDialog(attachment, entity);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtil.show(context, errorMessage);
                dialog.dismiss();
            }
        };
        network.request(attachment.getCid());
    }

    // 设置联系方式
    private void setLinkPhoneInfo(String cid, String companyUid, String state) {
        // Sends the answer for one request; success only closes the loading dialog, and failure
        // also shows the server's error message.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();

        ReplyLinkPhoneNetwork network = new ReplyLinkPhoneNetwork() {
            @Override
            public void onOK() {
                dialog.dismiss();
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtil.show(context, errorMessage);
                dialog.dismiss();
            }
        };
        network.request(cid, companyUid, state);
    }

    /**
     * Title and body are set only when the server's message and tips are non-empty, and touching
     * outside the dialog does not close it.
     */
    private void showPhoneRequestDialog(final PhoneRequestAttachment attachment, PhoneStateEntity entity) {
        OneTouchDeliveryDialog.Builder builder = new OneTouchDeliveryDialog.Builder(mTextViewToSee.getContext());
        // message
        String message = entity.getMessage();
        if (!TextUtils.isEmpty(message)) {
            builder.setTitle(message);
        }
        // tips
        String tips = entity.getTips();
        if (!TextUtils.isEmpty(tips)) {
            builder.setMessage(tips);
        }
        builder.setCanceledOnTouchOutside(false);
        // Each button closes the dialog before sending its answer, 拒绝 with state "2" and 同意 with
        // state "1".
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                setLinkPhoneInfo(attachment.getCid(), attachment.getCompany_uid(), "2");
            }
        }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                setLinkPhoneInfo(attachment.getCid(), attachment.getCompany_uid(), "1");
            }
        });
        builder.create().show();
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_phone_request;
    }

    /**
     * Returning true reports the long click as handled.
     */
    @Override
    protected boolean onItemLongClick() {
        return true;
    }

}

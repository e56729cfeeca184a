/*
 * Binds one message row whose outer frame comes from nim_message_item and whose content comes from
 * the subclass. convert caches the frame views on first use and swaps the content layout only when
 * getContentResId changes. It then sets time, avatar, alignment, send status and read receipt
 * before the subclass styles and fills its content. A holder is reused for many messages, so each
 * step sets visibility in both branches instead of relying on the previous bind.
 */
package com.zalvarel.Job365.im.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.common.ui.imageview.HeadImageView;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.zalvarel.Job365.im.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息列表的一行：时间、头像、发送状态、已读回执，中间是子类的内容布局（getContentResId）。
 * 收到的消息靠左、头像在左；发出的消息靠右、头像在右；居中的消息（如卡片）两边都没有头像和状态。
 * 每次绑定依次调用 inflateContentView（内容布局变化时）、setReadReceipt、layoutDirection、bindContentView。
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    // 两条消息相隔超过 5 分钟时显示时间
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * Set at the start of each convert call and read by subclasses while binding; they always
     * refer to the row currently being bound.
     */
    protected View view;
    protected Context context;
    protected IMMessage message;

    protected TextView timeTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected LinearLayout bodyLayout;
    protected FrameLayout contentContainer;
    protected View progressBar;
    protected View alertButton;
    protected TextView readReceiptTextView;

    /**
     * Fixed per subclass through the constructor; middleItem overrides both avatar and status
     * display.
     */
    private final boolean showHeadImage;
    private final boolean middleItem;
    // 当前内容布局，0 表示还没有加载
    private int contentResId;

    /**
     * @param showHeadImage 是否显示头像
     * @param middleItem    是否居中显示（不分左右，没有发送状态）
     */
    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter, boolean showHeadImage, boolean middleItem) {
        super(adapter);
        this.showHeadImage = showHeadImage;
        this.middleItem = middleItem;
    }

    /**
     * 内容布局，可以随消息不同
     */
    protected abstract int getContentResId();

    /**
     * 内容布局加载后查找其中的控件
     */
    protected abstract void inflateContentView();

    /**
     * 把消息填进内容布局
     */
    protected abstract void bindContentView();

    /**
     * 按收发方向设置内容的样式（如气泡背景）
     */
    protected void layoutDirection() {
    }

    /**
     * 长按内容，返回 true 表示已处理
     */
    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * Searches only within the current row, so it works only after convert has set view.
     */
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        view = holder.itemView;
        context = view.getContext();
        message = data;
        // bodyLayout is null only on the first bind, so the frame lookups and the long-click
        // listener are set up once per holder.
        if (bodyLayout == null) {
            timeTextView = findViewById(R.id.text_view_message_time);
            avatarLeft = findViewById(R.id.head_image_view_left);
            avatarRight = findViewById(R.id.head_image_view_right);
            bodyLayout = findViewById(R.id.layout_message_body);
            contentContainer = findViewById(R.id.layout_message_content);
            progressBar = findViewById(R.id.progress_bar_message);
            alertButton = findViewById(R.id.image_view_message_alert);
            readReceiptTextView = findViewById(R.id.text_view_message_read);
            contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClick();
                }
            });
        }
        int resId = getContentResId();
        // contentResId starts at 0, so the first bind always inflates; later binds inflate again
        // only if getContentResId returns a different layout for this message.
        if (resId != contentResId) {
            // Old content is removed first so the container holds exactly one content layout.
            contentContainer.removeAllViews();
            LayoutInflater.from(context).inflate(resId, contentContainer, true);
            contentResId = resId;
            // Subclass view lookups must follow the inflate, since those views did not exist
            // before it.
            inflateContentView();
        }

        setTime(position);
        setHeadImage();
        setAlign();
        setStatus();
        setReadReceipt();
        layoutDirection();
        bindContentView();
    }

    /**
     * 第一条消息，或与上一条相隔超过 5 分钟时显示时间
     */
    private void setTime(int position) {
        List<IMMessage> data = getAdapter().getData();
        // Position 0 short-circuits before get(position - 1); otherwise, e.g. 10:00 then 10:06
        // differ by 360000 ms, over 300000, so the time shows.
        boolean show = position == 0 || message.getTime() - data.get(position - 1).getTime() > SHOW_TIME_INTERVAL;
        if (show) {
            timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
            timeTextView.setVisibility(View.VISIBLE);
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void setHeadImage() {
        // The side not used by this direction is always hidden; the used side shows only for
        // holders with avatars that are not centered.
        HeadImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        HeadImageView hide = isReceivedMessage() ? avatarRight : avatarLeft;
        hide.setVisibility(View.GONE);
        if (showHeadImage && !middleItem) {
            show.setVisibility(View.VISIBLE);
            show.loadBuddyAvatar(message.getFromAccount());
        } else {
            show.setVisibility(View.GONE);
        }
    }

    private void setAlign() {
        if (middleItem) {
            // Centered rows ignore message direction.
            bodyLayout.setGravity(Gravity.CENTER);
        } else if (isReceivedMessage()) {
            bodyLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            bodyLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * 发出的消息在发送中显示进度，失败时显示感叹号
     */
    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        // Only outgoing, non-centered rows show status; received and centered messages never show
        // the spinner or the alert.
        boolean mine = !middleItem && !isReceivedMessage();
        progressBar.setVisibility(mine && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(mine && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
    }

    /**
     * 发送成功的消息显示“已读”或“送达”
     */
    protected void setReadReceipt() {
        // Every non-qualifying case hides the view, so a reused row never keeps the previous
        // message's receipt text.
        if (middleItem || isReceivedMessage() || message.getStatus() != MsgStatusEnum.success) {
            readReceiptTextView.setVisibility(View.GONE);
            return;
        }
        readReceiptTextView.setText(message.isRemoteRead() ? "已读" : "送达");
        readReceiptTextView.setVisibility(View.VISIBLE);
    }
}

/*
 * Backs a message list that mixes notification entries with recent chat contacts, using one layout
 * per item type. News items are bound here with name, content, time, icon and an unread badge, and
 * a tap opens a screen picked by the entry's type string. Chat items go to a
 * RecentContactViewHolder built on each bind. That holder receives the ChatRecordListener from the
 * two-argument constructor; with the one-argument constructor the listener stays null.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.FragmentInActivity;
import com.zalvarel.Job365.activity.SmallTrickActivity;
import com.zalvarel.Job365.entity.NewsMultiItemEntity;
import com.zalvarel.Job365.entity.RecentContactMultiItemEntity;
import com.zalvarel.Job365.enums.FragmentTypeEnum;
import com.zalvarel.Job365.im.uikit.business.recent.NewsMultiItemEnum;
import com.zalvarel.Job365.listener.ChatRecordListener;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.viewholder.RecentContactViewHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Set only by the two-argument constructor and passed on unchanged to each chat row's view
     * holder.
     */
    private ChatRecordListener mChatRecordListener;

    public NewsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(NewsMultiItemEnum.TYPE_NEWS.getItemType(), R.layout.item_news);
        addItemType(NewsMultiItemEnum.TYPE_IM.getItemType(), R.layout.item_nim_recent_contact_list);
    }

    public NewsAdapter(List<MultiItemEntity> data, ChatRecordListener chatRecordListener) {
        this(data);
        this.mChatRecordListener = chatRecordListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == NewsMultiItemEnum.TYPE_NEWS.getItemType()) {
            final NewsMultiItemEntity entity = (NewsMultiItemEntity) item;
            bindData(helper, entity);
        } else if (itemType == NewsMultiItemEnum.TYPE_IM.getItemType()) {
            RecentContactMultiItemEntity entity = (RecentContactMultiItemEntity) item;
            // A new holder wraps the recycled item view on each bind, so the row always shows the
            // current contact.
            RecentContactViewHolder imViewHolder = new RecentContactViewHolder(helper.itemView, mChatRecordListener);
            imViewHolder.bindData(entity);
        }
    }

    private void bindData(final BaseViewHolder helper, NewsMultiItemEntity entity) {
        final NewsMultiItemEntity newsMultiItemEntity = entity;
        int notice_num = newsMultiItemEntity.getNotice_num(); //未读消息提醒
        TextView textViewNoticeNum = helper.getView(R.id.text_view_notice_num);
        ImageView imageViewIcon = helper.getView(R.id.image_view_icon);
        // Concatenating with "" turns a null icon URL into the text "null" rather than passing
        // null to GlideUtil.
        GlideUtil.load(imageViewIcon.getContext(), "" + newsMultiItemEntity.getIcon_url(), imageViewIcon);
        // Null fields become empty strings, so a recycled row never keeps the previous entry's
        // text.
        String name = newsMultiItemEntity.getName() == null ? "" : newsMultiItemEntity.getName();
        String content = newsMultiItemEntity.getContent() == null ? "" : newsMultiItemEntity.getContent();
        String time = newsMultiItemEntity.getTime() == null ? "" : newsMultiItemEntity.getTime();
        helper.setText(R.id.text_view_name, name).setText(R.id.text_view_content, content).setText(R.id.text_view_time, time);
        // Counts above 99 are capped for display: 150 shows "99+", 7 shows "7", and 0 or less
        // hides the badge.
        if (notice_num > 0) {
            if (notice_num > 99) {
                textViewNoticeNum.setText("99+");
            } else {
                textViewNoticeNum.setText(notice_num + "");
            }
            textViewNoticeNum.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            textViewNoticeNum.setVisibility(View.INVISIBLE);
        }

        View itemView = helper.getView(R.id.item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "meet", "delivery" and "browse" each open FragmentInActivity with their own
                // title and fragment type, and "xzhao" opens the tips screen. Any other value,
                // including null, does nothing.
                String type = newsMultiItemEntity.getType();
                if ("meet".equals(type)) {
                    Intent intent = new Intent(view.getContext(), FragmentInActivity.class);
                    intent.putExtra("fragment_in_title", "面试邀约");
                    intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_MEET.getItemType());
                    view.getContext().startActivity(intent);
                } else if ("delivery".equals(type)) {
                    Intent intent = new Intent(view.getContext(), FragmentInActivity.class);
                    intent.putExtra("fragment_in_title", "投递进展");
                    intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_DELIVERY.getItemType());
                    view.getContext().startActivity(intent);
                } else if ("browse".equals(type)) {
                    Intent intent = new Intent(view.getContext(), FragmentInActivity.class);
                    intent.putExtra("fragment_in_title", "谁关注我");
                    intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_BROWSE.getItemType());
                    view.getContext().startActivity(intent);
                } else if ("xzhao".equals(type)) { //小技巧
                    view.getContext().startActivity(new Intent(view.getContext(), SmallTrickActivity.class));
                }
            }
        });
    }
}

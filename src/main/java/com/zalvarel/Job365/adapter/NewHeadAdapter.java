/*
 * Shows header entries with an icon, a title and an unread red dot, and opens a screen picked by
 * the row's position when tapped. Position 0 opens the tips screen, and position 1 opens the "who
 * follows me" list inside FragmentInActivity. Any other position opens the entry's link URL in
 * H5Activity. All entries use item type 0, the only type registered in the constructor.
 */
package com.zalvarel.Job365.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.FragmentInActivity;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.SmallTrickActivity;
import com.zalvarel.Job365.entity.NewsMultiItemEntity;
import com.zalvarel.Job365.enums.FragmentTypeEnum;
import com.zalvarel.Job365.listener.ChatRecordListener;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.GlideUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewHeadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private ChatRecordListener mChatRecordListener;

    public NewHeadAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_fragmet_news_head);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        final NewsMultiItemEntity entity = (NewsMultiItemEntity) item;
        View itemView = helper.getView(R.id.item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped, so one gesture does not start the same screen
                // twice.
                if (FastClick.isFastClick()) {
                    return;
                }

                // The target comes from the adapter position read at tap time, not from the entry,
                // so reordering the list changes which entry opens the tips and follow screens.
                if (helper.getAdapterPosition() == 0) { //小技巧
                    helper.itemView.getContext().startActivity(new Intent(helper.itemView.getContext(), SmallTrickActivity.class));
                } else if (helper.getAdapterPosition() == 1) {
                    Intent intent = new Intent(helper.itemView.getContext(), FragmentInActivity.class);
                    intent.putExtra("fragment_in_title", "谁关注我");
                    intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_BROWSE.getItemType());
                    helper.itemView.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(helper.itemView.getContext(), H5Activity.class);
                    intent.putExtra("url", entity.getLink_url());
                    // With NEW_TASK the start also works when the item view's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    helper.itemView.getContext().startActivity(intent);
                }
            }
        });

        ImageView redTip = helper.getView(R.id.red_tip);
        ImageView imageView = helper.getView(R.id.image_view);
        TextView title = helper.getView(R.id.text_item_title);
        title.setText(entity.getTitle());

        GlideUtil.load(helper.getView(R.id.item).getContext(), entity.getIcon_url(), imageView);
        // Any positive unread count shows the red dot; zero or a negative count hides it and frees
        // its space.
        if (entity.getUnread_num() > 0) {
            redTip.setVisibility(View.VISIBLE);
        } else {
            redTip.setVisibility(View.GONE);
        }
    }
}

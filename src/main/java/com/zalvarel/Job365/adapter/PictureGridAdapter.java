/*
 * Shows a grid of chosen pictures plus an add tile, each a square one third of the screen width
 * after a margin is taken off. A picture tile loads its path through GlideUtil, and its delete
 * icon hands the entity to the abstract onDelete. The add tile calls the abstract onAdd. The
 * adapter never changes the list itself, so the subclass must edit the data and refresh the grid.
 */
package com.zalvarel.Job365.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.PictureGridMultiItemEntity;
import com.zalvarel.Job365.enums.PictureGridMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class PictureGridAdapter extends BaseMultiItemQuickAdapter<PictureGridMultiItemEntity, BaseViewHolder> {

    /**
     * The same list reference passed to the superclass, so it sees every change made to the
     * adapter's data.
     */
    private List<PictureGridMultiItemEntity> mList;
    private Activity mActivity;
    private int mPictureWidthHeight;

    public PictureGridAdapter(Activity activity, List<PictureGridMultiItemEntity> data) {
        super(data);
        mActivity = activity;
        mList = data;
        double width = AppUtil.getWidthPixels() - DisplayUtils.dp2px(activity, AppUtil.getStringDimen(activity, R.string.string_dimen_30));
        // e.g. a 1080 px screen with a 90 px margin gives 990 / 3 = 330 px per side; the cast
        // drops any fraction.
        mPictureWidthHeight = (int) (width / 3);
        addItemType(PictureGridMultiItemEnum.TYPE_PICTURE.getItemType(), R.layout.item_picture_grid);
        addItemType(PictureGridMultiItemEnum.TYPE_ADD.getItemType(), R.layout.item_picture_grid_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PictureGridMultiItemEntity pictureGridMultiItemEntity) {
        int itemType = pictureGridMultiItemEntity.getItemType();
        if (itemType == PictureGridMultiItemEnum.TYPE_PICTURE.getItemType()) {
            View layoutContent = helper.getView(R.id.layout_content);
            ViewGroup.LayoutParams layoutParams = layoutContent.getLayoutParams();
            // Width and height are set together on each bind to keep the tile square in recycled
            // views.
            layoutParams.width = layoutParams.height = mPictureWidthHeight;
            ImageView imageView = helper.getView(R.id.image_view);
            GlideUtil.load(mActivity, pictureGridMultiItemEntity.getPath(), imageView);
            helper.getView(R.id.icon_text_view_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not remove the item; onDelete must update the data and
                    // notify.
                    onDelete(pictureGridMultiItemEntity);
                }
            });
            // Captured when the row is bound, so it is the position at that bind, not at click
            // time.
            final int position = helper.getAdapterPosition();
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPreviewActivity(position);
                }
            });
        } else if (itemType == PictureGridMultiItemEnum.TYPE_ADD.getItemType()) {
            View viewAdd = helper.getView(R.id.view_add);
            ViewGroup.LayoutParams layoutParams = viewAdd.getLayoutParams();
            // Sized like the picture tiles so the add tile lines up in the same grid.
            layoutParams.width = layoutParams.height = mPictureWidthHeight;
            viewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdd();
                }
            });
        }
    }

    private void setPreviewActivity(int position) {
        mList.size();
    }

    public abstract void onDelete(PictureGridMultiItemEntity item);

    public abstract void onAdd();
}

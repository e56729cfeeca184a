/*
 * Shows resume templates as a single-select list. Each item is cast to ResumeTempEntity, and the
 * selected flag lives on the entities, which convert reads to show or hide the check icon. A tap
 * clears every entity's flag, sets the tapped one, reports it through the abstract
 * onResumeItemClick and redraws all rows. setSelect does the same from code but without the
 * callback.
 */
package com.zalvarel.Job365.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.ResumeTempEntity;
import com.zalvarel.Job365.util.GlideUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class ResumeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ResumeAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 0 is registered and bound, but both the click handler and setSelect cast every
        // item in mData to ResumeTempEntity, so the list must hold only that type.
        addItemType(0, R.layout.item_resume_download);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == 0) {
            final ResumeTempEntity resumeTempEntity = (ResumeTempEntity) item;
            final ImageView imageViewSelected = helper.getView(R.id.selected);
            ImageView imageView = helper.getView(R.id.image_resume_preview);
            View itemView = helper.getView(R.id.item);
            GlideUtil.load(itemView.getContext(), resumeTempEntity.getUrl(), imageView, true);
            helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting one keeps exactly one template selected.
                    for (MultiItemEntity data : mData) {
                        ResumeTempEntity tempEntity = (ResumeTempEntity) data;
                        tempEntity.setSelect(false);
                    }
                    resumeTempEntity.setSelect(true);
                    // The position comes from getAdapterPosition at click time, so it may be
                    // RecyclerView.NO_POSITION if the row is being removed.
                    onResumeItemClick(resumeTempEntity, helper.getAdapterPosition());
                    // A full refresh is needed because the row that was selected before must also
                    // redraw to hide its check icon.
                    notifyDataSetChanged();
                }
            });
            // INVISIBLE rather than GONE keeps the row layout the same whether or not it is
            // selected.
            if (resumeTempEntity.isSelect()) {
                imageViewSelected.setVisibility(View.VISIBLE);
            } else {
                imageViewSelected.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * pos must be a valid index into mData, or mData.get throws IndexOutOfBoundsException; unlike
     * a tap, no onResumeItemClick callback is made.
     */
    public void setSelect(int pos) {
        for (MultiItemEntity data : mData) {
            ResumeTempEntity tempEntity = (ResumeTempEntity) data;
            tempEntity.setSelect(false);
        }
        ResumeTempEntity tempEntity = (ResumeTempEntity) mData.get(pos);
        tempEntity.setSelect(true);
        notifyDataSetChanged();
    }

    public abstract void onResumeItemClick(ResumeTempEntity resumeTempEntity, int position);
}

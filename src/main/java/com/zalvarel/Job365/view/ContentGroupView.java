/*
 * Shows a panel of filter options as a six-column grid of heading rows and selectable chips, with
 * reset and confirm buttons, and reports the list back through the abstract onClickOk. Each tap
 * flips an entity's selection flag at once and records the entity in a pending list, and a second
 * flip of the same entity drops it from that list again. Hiding the view flips every pending
 * entity back, so unconfirmed taps are undone, and then recolors the tab label and arrow views
 * given to the constructor. show must run before the grid or the buttons do anything, since it
 * builds the adapter and wires both buttons.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.enums.JobFilterMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.util.IconTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentGroupView extends LinearLayout {
    private RecyclerView mRecyclerView;
    /**
     * Entities flipped since the last confirm or reset. Each appears at most once, because
     * cacheChangeBean removes an entity when it is flipped a second time.
     */
    private List<JobFilterMultiItemEntity> mSelectionMultiItemEntityList = new ArrayList<>();
    /**
     * Same list object that the adapter holds, so flag changes made by taps are visible here
     * without copying.
     */
    private List<JobFilterMultiItemEntity> mList = new ArrayList<>();
    private PopupWindowAdapter popupWindowAdapter;
    private Context mContext;
    /**
     * Tab label and arrow recolored on hide. Only the three-argument constructor sets these two
     * views.
     */
    private TextView mTextViewSpinnerName;
    private TextView mIconTextViewArrow;


    public ContentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ContentGroupView(Context context, TextView mTextViewSpinnerName, IconTextView mIconTextViewArrow) {
        super(context);
        this.mContext = context;
        this.mTextViewSpinnerName = mTextViewSpinnerName;
        this.mIconTextViewArrow = mIconTextViewArrow;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_content_group, this);
        mRecyclerView = findViewById(R.id.list_action);
    }

    /**
     * Rebuilds the adapter and grid for a new list and drops pending flips left from any earlier
     * list. Both button listeners capture this list, so they report the list passed to the latest
     * call.
     */
    public void show(final List<JobFilterMultiItemEntity> list) {
        mSelectionMultiItemEntityList.clear();
        mList = list;
        popupWindowAdapter = new PopupWindowAdapter(mContext, list);
        // Six columns let a row hold three chips of span 2, two chips of span 3, or one full-width
        // row of span 6.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 6);
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Example: a TYPE_ITEM_HORIZONTAL chip takes 2 of 6 columns, so three fit on a
                // row; a TYPE_ITEM_HORIZONTAL2 chip takes 3, so two fit; headings and all other
                // types fill the whole row.
                int type = popupWindowAdapter.getItemViewType(i);
                if (type == JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL.getItemType()) {
                    return 2;
                } else if (type == JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL2.getItemType()) {
                    return 3;
                } else {
                    return 6;
                }
            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // show can run many times on the same RecyclerView, and adding the decoration only once
        // keeps the gaps from stacking up.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            // The gap is read from a resource in dp and converted to pixels.
            int space = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_8));
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        }
        mRecyclerView.setAdapter(popupWindowAdapter);


        findViewById(R.id.text_view_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset also empties the pending list.
                reset();
                onClickOk(list);
            }
        });

        findViewById(R.id.text_view_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectionMultiItemEntityList.clear();//确定之后会将mSelectionMultiItemEntityList清空
                // The pending list is already empty at this point, so this call flips nothing back
                // and the current flags become the confirmed state.
                cleanNoChangeData();
                onClickOk(list);
            }
        });
    }

    /**
     * Clears every selection flag in the current list and returns true only if at least one flag
     * was set before. Example: a list with one selected chip returns true, an untouched list
     * returns false. Pending flips are discarded, not reverted, because the list is emptied before
     * cleanNoChangeData runs.
     */
    public boolean reset() {
        boolean isNeed = false;
        for (JobFilterMultiItemEntity bean : mList) {
            if (bean.isSelection()) {
                isNeed = true;
            }
            bean.setSelection(false);
        }
        mSelectionMultiItemEntityList.clear();
        cleanNoChangeData();
        return isNeed;
    }

    /**
     * Undoes pending taps by flipping each recorded entity once more. An entity tapped twice was
     * already removed from the list, so only entities with a net change get flipped. The list
     * itself is not emptied here.
     */
    public void cleanNoChangeData() {
        if (mSelectionMultiItemEntityList != null) {
            for (JobFilterMultiItemEntity changeBean : mSelectionMultiItemEntityList) {//还原之前点中切换但没有确定的状态
                changeBean.setSelection(!changeBean.isSelection());
            }
        }
    }

    public abstract void onClickOk(List<JobFilterMultiItemEntity> list);

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any hide, INVISIBLE or GONE, first undoes unconfirmed taps, so the tab color computed
        // next follows the confirmed flags.
        if (visibility != VISIBLE) {
            cleanNoChangeData();
            if (mList != null) {
                checkSelectionNumber(mList);
            }
        }
    }

    private void checkSelectionNumber(List<JobFilterMultiItemEntity> list) {
        int count = 0;
        List<String> nameList = new ArrayList<>();
        for (JobFilterMultiItemEntity bean : list) {
            if (bean.isSelection()) {
                count++;
                nameList.add(bean.getName());
            }
        }
        setTabColorAndText(count, nameList);
    }

    /**
     * Picks the theme color only when at least one selected name is not one of the three catch-all
     * labels checked below. No selection, or a selection made only of those labels, gives gray.
     * Example: selected names [全部] give gray, while [全部, X] give the theme color. The name list
     * only drives the color; no text is set.
     */
    private void setTabColorAndText(int number, List<String> nameList) {
        int color;
        if (number != 0) {
            color = mContext.getResources().getColor(R.color.color_666666);
            for (String name : nameList) {
                if (!("不限".equals(name) || "经验不限".equals(name) || "全部".equals(name))) {
                    color = mContext.getResources().getColor(R.color.color_theme);
                    break;
                }
            }
        } else {
            color = mContext.getResources().getColor(R.color.color_666666);
        }
        mTextViewSpinnerName.setTextColor(color);
        mIconTextViewArrow.setTextColor(color);

    }

    /**
     * Binds the shared entity list. Heading rows show a group name and a multi-select marker, and
     * every other row is a tappable chip whose look follows the entity's selection flag.
     */
    private class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<JobFilterMultiItemEntity> list;
        private LayoutInflater layoutInflater;

        private PopupWindowAdapter(Context context, List<JobFilterMultiItemEntity> list) {
            this.list = list;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // The entity's own item type drives both the span lookup in show and the layout choice
            // in onCreateViewHolder.
            return list.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == JobFilterMultiItemEnum.TYPE_HEAD.getItemType()) {
                return new HeadViewHolder(layoutInflater.inflate(R.layout.item_head_group_spinner_view, parent, false));
            } else if (viewType == JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL.getItemType() || viewType == JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL2.getItemType()) {
                return new ItemViewHolder(layoutInflater.inflate(R.layout.item_item_group_spinner_view, parent, false));
            } else {
                return new ItemViewHolder(layoutInflater.inflate(R.layout.item_vertical_spinner_view, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeadViewHolder) {
                HeadViewHolder headHolder = (HeadViewHolder) holder;
                JobFilterMultiItemEntity bean = list.get(position);
                if ("1".equals(bean.getMulti())) {
                    headHolder.multiSelection.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the marker's space, so the heading text lines up the same
                    // way for single-select and multi-select groups.
                    headHolder.multiSelection.setVisibility(View.INVISIBLE);
                }
                headHolder.name.setText(bean.getName());
            } else if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                final JobFilterMultiItemEntity bean = list.get(position);
                if (bean.isSelection()) {
                    itemHolder.name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    itemHolder.name.setBackgroundResource(R.drawable.btn_theme_3dp_normal);
                } else {
                    itemHolder.name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    itemHolder.name.setBackgroundResource(R.drawable.btn_f8f8f8_3dp);
                }
                itemHolder.name.setText(bean.getName());
                itemHolder.name.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!("1".equals(bean.getMulti())) && (!bean.isSelection())) {//说明是单选的点击了某一项，要把同一filterType的其他值修改成false
                            String filterType = bean.getFilterType();
                            for (JobFilterMultiItemEntity entity : list) {
                                if (filterType.equals(entity.getFilterType()) && entity.isSelection()) {
                                    entity.setSelection(!entity.isSelection());
                                    cacheChangeBean(entity);
                                }
                            }
                        }
                        // Example: in a single-select group with A selected, tapping B flips A off
                        // and B on and records both entities. Hiding without confirming then flips
                        // both back, so A is selected again. Tapping a chip that is already
                        // selected skips the loop above and only deselects it.
                        bean.setSelection(!bean.isSelection());
                        cacheChangeBean(bean);
                        // Other rows with the same filterType may have changed as well, so the
                        // whole list is rebound instead of a single row.
                        notifyDataSetChanged();
                    }
                });
            }
        }

        private class HeadViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private TextView multiSelection;

            public HeadViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.text_view_multi_name);
                multiSelection = itemView.findViewById(R.id.text_view_multi_selection);
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView name;

            public ItemViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.text_item_name);
            }

        }

        /**
         * Toggles membership, matched with equals: a second flip of the same entity cancels the
         * first and removes it. Returning right after remove stops the for-each from continuing
         * over the changed list.
         */
        private void cacheChangeBean(JobFilterMultiItemEntity subbean) {
            for (JobFilterMultiItemEntity changeBean : mSelectionMultiItemEntityList) {
                if (changeBean.equals(subbean)) {
                    mSelectionMultiItemEntityList.remove(changeBean);
                    return;
                }
            }
            mSelectionMultiItemEntityList.add(subbean);
        }
    }

    /**
     * Adds the same gap above and to the right of every item, with no left or bottom offset.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int Space) {
            this.space = Space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.right = space;
        }
    }
}

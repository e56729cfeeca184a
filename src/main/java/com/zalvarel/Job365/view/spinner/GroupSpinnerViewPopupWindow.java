/*
 * Shows a full-screen popup that lays out a caller's list of JobFilterMultiItemEntity as a
 * four-column grid of headings and tappable options, and toggles each option's selection flag
 * directly on the caller's objects. Each change a tap makes is also recorded in
 * mSelectionMultiItemEntityList. Confirm empties that record before closing, so the edits are
 * kept. Other ways of closing go through dismissPopupWindow, which flips each recorded entry back
 * to how it was when the popup opened. Subclasses get the list through confirmOnClick and are told
 * about closing through onPopupWindowDismiss.
 */
package com.zalvarel.Job365.view.spinner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.enums.JobFilterMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupSpinnerViewPopupWindow {

    private Activity mActivity;
    private SuperPopupWindow mPopupWindow;
    public RecyclerView mRecyclerView;
    /**
     * Colour int used for the text of unselected options; selected options use white text on the
     * theme colour.
     */
    private int colorNormal;

    /**
     * Entries whose selection has changed since the popup opened; dismissPopupWindow uses it to
     * undo those changes.
     */
    private List<JobFilterMultiItemEntity> mSelectionMultiItemEntityList = new ArrayList<>();

    /**
     * 显示弹框
     */
    public void showPopupWindow(Activity activity, View view, List<JobFilterMultiItemEntity> list, int colorDrawable) {
        // Clears any record left from an earlier showing, so this one's undo only touches its own
        // changes.
        mSelectionMultiItemEntityList.clear();
        mActivity = activity;
        colorNormal = colorDrawable;

        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_group_spinner_view_popup_window, null);

        mRecyclerView = contentView.findViewById(R.id.list_action);

        // Tapping the root layout closes the popup without confirming, so recorded changes are
        // reverted.
        contentView.findViewById(R.id.layout_spinner_view_popup_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });

        // Reset deselects every entry, closes the popup and then passes the same list to
        // confirmOnClick.
        contentView.findViewById(R.id.text_view_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (JobFilterMultiItemEntity tempEntity : list) {
                    tempEntity.setSelection(false);
                }
                dismissPopupWindow();
                confirmOnClick(list);
            }
        });

        contentView.findViewById(R.id.text_view_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is emptied first so that dismissPopupWindow has nothing to revert and
                // the user's toggles stay in the list handed to confirmOnClick.
                mSelectionMultiItemEntityList.clear();
                dismissPopupWindow();
                confirmOnClick(list);
            }
        });

        // The adapter holds the caller's list itself, so toggles change the caller's entities
        // directly.
        final PopupWindowAdapter popupWindowAdapter = new PopupWindowAdapter(activity, list);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Horizontal options take one of the four columns, so four fit per row; headings
                // and other types span the full row.
                if (popupWindowAdapter.getItemViewType(position) == JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL.getItemType()) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Cell spacing is 8 dp, converted to pixels and applied as right and top offsets by
        // SpacesItemDecoration.
        int space = DisplayUtils.dp2px(activity, AppUtil.getStringDimen(activity, R.string.string_dimen_8));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        mRecyclerView.setAdapter(popupWindowAdapter);

        // The top padding is the value AppUtil.getTopLocation returns for the anchor view, so the
        // list starts below that offset while the popup still covers the whole window.
        contentView.findViewById(R.id.layout_spinner_view_popup_window).setPadding(0, AppUtil.getTopLocation(activity, view), 0, 0);

        // The popup fills the window, and the final true makes it focusable so it can receive key
        // events.
        mPopupWindow = new SuperPopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // 设置弹框的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        // Runs on every dismissal, including the one dismissPopupWindow triggers itself. The
        // isShowing check there stops a second dismiss, and calling it here also reverts changes
        // when the popup is closed by an outside touch.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopupWindowDismiss();
                dismissPopupWindow();
            }
        });

        // 按下菜单键时关闭弹框
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first ACTION_DOWN of the menu key closes the popup; repeats and other
                // keys return false and are not consumed.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissPopupWindow();
                    return true;
                }
                return false;
            }
        });

        // Anchored to the decor view at the top, with zero offsets, so the popup covers the whole
        // activity window.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * 确定事件
     */
    public abstract void confirmOnClick(List<JobFilterMultiItemEntity> list);

    /**
     * 弹框关闭回调
     */
    public abstract void onPopupWindowDismiss();

    /**
     * 关闭弹框
     */
    private void dismissPopupWindow() {
        //复原
        if (mSelectionMultiItemEntityList != null) {
            // Each recorded entry was toggled an odd number of times, so one more flip restores
            // its state from when the popup opened.
            for (JobFilterMultiItemEntity tempEntity : mSelectionMultiItemEntityList) {
                tempEntity.setSelection(!tempEntity.isSelection());
            }
            mSelectionMultiItemEntityList.clear();
        }
        // 关闭弹框
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    private class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<JobFilterMultiItemEntity> list;

        private LayoutInflater layoutInflater;

        private PopupWindowAdapter(Context context, List<JobFilterMultiItemEntity> list) {
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // The item type stored on each entity selects both the row layout and the grid span.
            return list.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid, so getItemViewType and onBindViewHolder are never
            // called.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Types other than head and horizontal fall through to the vertical layout, but still
            // use ItemViewHolder.
            if (viewType == JobFilterMultiItemEnum.TYPE_HEAD.getItemType()) {
                return new HeadViewHolder(layoutInflater.inflate(R.layout.item_head_group_spinner_view, parent, false));
            } else if (viewType == JobFilterMultiItemEnum.TYPE_ITEM_HORIZONTAL.getItemType()) {
                return new ItemViewHolder(layoutInflater.inflate(R.layout.item_item_group_spinner_view, parent, false));
            } else {
                return new ItemViewHolder(layoutInflater.inflate(R.layout.item_vertical_spinner_view, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof HeadViewHolder) {
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                JobFilterMultiItemEntity bean = list.get(position);
                // The marker is set INVISIBLE rather than GONE, so headings keep the same layout
                // whether or not their group is multi-select.
                if ("1".equals(bean.getMulti())) {
                    headViewHolder.multiSelection.setVisibility(View.VISIBLE);
                } else {
                    headViewHolder.multiSelection.setVisibility(View.INVISIBLE);
                }

                headViewHolder.name.setText(bean.getName());
            } else if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                final JobFilterMultiItemEntity bean = list.get(position);
                if (bean.isSelection()) {
                    itemViewHolder.name.setTextColor(mActivity.getResources().getColor(R.color.color_white));
                    itemViewHolder.name.setBackgroundResource(R.color.color_theme);
                } else {
                    itemViewHolder.name.setTextColor(colorNormal);
                    itemViewHolder.name.setBackgroundResource(R.color.color_white);
                }

                itemViewHolder.name.setText(bean.getName());
                itemViewHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For single-select groups (multi not "1"), choosing an unselected option
                        // first deselects every selected option with the same filterType and
                        // records each one. Example: A is selected and B is tapped, so A becomes
                        // false and B true, and the record is [A, B].
                        if (!"1".equals(bean.getMulti()) && !bean.isSelection()) {
                            String filterType = bean.getFilterType();

                            for (JobFilterMultiItemEntity tempEntity : list) {
                                // getFilterType is called on the tapped bean and compared against
                                // every entry in the list, headings included.
                                if (filterType.equals(tempEntity.getFilterType()) && tempEntity.isSelection()) {
                                    tempEntity.setSelection(false);
                                    cacheChangeBean(tempEntity);
                                }
                            }
                        }

                        // Tapping an option that is already selected clears it, even in a
                        // single-select group, which can leave that group with nothing selected.
                        bean.setSelection(!bean.isSelection());
                        cacheChangeBean(bean);
                        // A full refresh is used because one tap can change several rows in the
                        // same group.
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * 缓存改变的实体
         */
        private void cacheChangeBean(JobFilterMultiItemEntity multiItemEntity) {

            // The record works as a toggle set: recording A once adds it, and recording it again
            // removes it, since two flips cancel out. Returning right after the remove stops the
            // loop from continuing over the list it just changed.
            for (JobFilterMultiItemEntity tempMultiItemEntity : mSelectionMultiItemEntityList) {
                if (tempMultiItemEntity.equals(multiItemEntity)) {
                    mSelectionMultiItemEntityList.remove(tempMultiItemEntity);
                    return;
                }
            }
            mSelectionMultiItemEntityList.add(multiItemEntity);
        }

        private class HeadViewHolder extends RecyclerView.ViewHolder {

            private TextView name;
            private TextView multiSelection;

            public HeadViewHolder(@NonNull View itemView) {
                super(itemView);

                name = itemView.findViewById(R.id.text_view_multi_name);
                multiSelection = itemView.findViewById(R.id.text_view_multi_selection);
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {

            private TextView name;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                name = itemView.findViewById(R.id.text_item_name);
            }
        }
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            //每个格子都设一个右边和顶部的间距
            outRect.right = space;
            outRect.top = space;
        }
    }
}

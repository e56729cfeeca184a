/*
 * A dropdown shown below a view, listing level-two items on the left and level-three items on the
 * right. Row clicks go to the subclass through itemOnClick; the popup itself only colours rows and
 * dismisses after a leaf click. The level-three list belongs to the caller and is changed in
 * place, so the caller must call notifyDataSetChangedAdapterThree after each change. The isDismiss
 * flag separates a backdrop tap, which closes only this popup, from other dismissals, which also
 * report to onPopupWindowDismiss.
 */
package com.zalvarel.Job365.view.spinner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.ALogUtil;

import java.util.List;

public abstract class MultistageSpinnerViewPopupWindow<T> {
    /**
     * Kept so notifyDataSetChangedAdapterThree can refresh level three after the caller refills
     * its list.
     */
    private PopupWindowAdapter mPopupWindowAdapterThree;
    private SuperPopupWindow mPopupWindow;
    /**
     * Text colours for highlighted rows (colorPress) and all other rows (colorNormal), overwritten
     * on each show.
     */
    public int colorNormal;
    public int colorPress;
    /**
     * Starts true. A backdrop tap sets it false before dismissing, and nothing in showPopupWindow
     * sets it back.
     */
    private boolean isDismiss = true;

    public void showPopupWindow(Activity activity, final View parentView, final List<T> list, List<T> listThree, T lastOnClickItemTwo, T lastOnClickItemThree, int colorNormal, int colorPress, int height) {
        this.colorNormal = colorNormal;
        this.colorPress = colorPress;
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_multistage_spinner_view_popup_window, null);
        // Backdrop tap: closes this popup without calling onPopupWindowDismiss.
        contentView.findViewById(R.id.layout_spinner_view_popup_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDismiss = false;
                dismissPopupWindow();
            }
        });
        RecyclerView recyclerViewOne = contentView.findViewById(R.id.list_action);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewOne.setLayoutManager(linearLayoutManager);
        // Level-two list, with lastOnClickItemTwo drawn highlighted.
        PopupWindowAdapter popupWindowAdapter = new PopupWindowAdapter(activity, list, lastOnClickItemTwo, false);
        recyclerViewOne.setAdapter(popupWindowAdapter);

        RecyclerView recyclerViewThree = contentView.findViewById(R.id.recycler_view_three);
        LinearLayoutManager linearLayoutManagerThree = new LinearLayoutManager(activity);
        linearLayoutManagerThree.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewThree.setLayoutManager(linearLayoutManagerThree);
        // Holds the caller's listThree reference, so contents the caller adds later appear after
        // notifyDataSetChangedAdapterThree.
        mPopupWindowAdapterThree = new PopupWindowAdapter(activity, listThree, lastOnClickItemThree, true);
        recyclerViewThree.setAdapter(mPopupWindowAdapterThree);

        mPopupWindow = new SuperPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);// 创建PopupWindow实例
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ALogUtil.d(getClass().toString(), "PopupWindow onDismiss");
                // Any other dismissal, such as the menu key or a leaf click, reports through
                // onPopupWindowDismiss.
                if (isDismiss) {
                    onPopupWindowDismiss();
                }
            }
        });
        View layoutRecyclerView = contentView.findViewById(R.id.layout_recycler_view);
        // The height is set on the layout params before the window is shown, so the first layout
        // pass already uses it.
        layoutRecyclerView.getLayoutParams().height = height;
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {// 设置menu菜单的监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the first ACTION_DOWN of the menu key, and consumes it.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissPopupWindow();
                    return true;
                }
                return false;
            }
        });
        // Unlike a full-screen top placement, this popup opens directly below parentView.
        mPopupWindow.showAsDropDown(parentView);
    }

    /**
     * 隐藏菜单
     */
    private void dismissPopupWindow() {
        // Used by the backdrop tap and the menu key; does nothing when the window is not showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 菜单隐藏时的回调函数
     */
    public abstract void onPopupWindowDismiss();

    /**
     * 点击菜单后的回调函数
     */
    public abstract void itemOnClick(T bean);

    /**
     * 是否是最后一级分类
     */
    public abstract boolean isLastClass(T bean);

    /**
     * 获取显示的名字
     */
    public abstract String getTitle(T bean);

    private class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<T> list;
        private LayoutInflater layoutInflater;
        private boolean isThirdLevel = false;
        /**
         * Chosen at construction and compared with equals; clicks inside this popup do not move
         * the highlight.
         */
        private T lastOnClickItem;// 上一个点击的分类

        private PopupWindowAdapter(Context context, List<T> list, T lastOnClickItem, boolean isThirdLevel) {
            this.list = list;
            this.lastOnClickItem = lastOnClickItem;
            this.isThirdLevel = isThirdLevel;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_multistage_spinner_view_popup_window, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final T bean = list.get(position);
            // List items must not be null because equals is called on them; a null lastOnClickItem
            // leaves every row in colorNormal.
            if (bean.equals(lastOnClickItem)) {
                itemViewHolder.title.setTextColor(colorPress);
            } else {
                itemViewHolder.title.setTextColor(colorNormal);
            }
            itemViewHolder.title.setText(MultistageSpinnerViewPopupWindow.this.getTitle(bean));
            if (isThirdLevel) {
                itemViewHolder.item.setBackgroundResource(R.drawable.btn_item_third_level_spinner);
            } else {
                itemViewHolder.item.setBackgroundResource(R.drawable.btn_item_multistage_spinner);
            }
            itemViewHolder.item.setOnClickListener(new OnClickListenerImp(bean));
        }

        @Override
        public int getItemCount() {
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View item;
            private TextView title;

            public ItemViewHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                title = (TextView) itemView.findViewById(R.id.text_item_actionsheet);
            }
        }

        private class OnClickListenerImp implements View.OnClickListener {
            private T bean;

            public OnClickListenerImp(T bean) {
                super();
                this.bean = bean;
            }

            @Override
            public void onClick(View view) {
                // The subclass callback runs before any dismissal, so it can record the pick while
                // the popup is still showing.
                MultistageSpinnerViewPopupWindow.this.itemOnClick(bean);
                // Only a leaf closes the popup; a non-leaf keeps it open so level three can be
                // refilled.
                if (MultistageSpinnerViewPopupWindow.this.isLastClass(bean)) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();// 隐藏选择框
                    }
                }
            }
        }
    }

    /**
     * 多级下拉列表第三级适配器数据更新
     */
    public void notifyDataSetChangedAdapterThree() {
        // Does nothing before the first showPopupWindow, when the level-three adapter does not
        // exist yet.
        if (mPopupWindowAdapterThree != null) {
            mPopupWindowAdapterThree.notifyDataSetChanged();
        }
    }
}

/*
 * An abstract three-level cascading picker shown in a full-screen popup, where the subclass
 * supplies each item's selection state, children, title and leaf test, and receives the final pick
 * through onSelect. showPopupWindow lists the given items as level one. It pre-fills levels two
 * and three by following the first selected item at each level, then shows the window. Clicking a
 * non-leaf item at level one or two clears old selections and reloads the next levels. Clicking a
 * leaf at any level marks it selected, reports it and dismisses. The level-two and level-three
 * lists are shared with their adapters and changed in place, so each change is followed by
 * notifyDataSetChanged on the matching adapter.
 */
package com.zalvarel.Job365.view.spinner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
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
import com.zalvarel.Job365.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 支持三级选择的下拉列表
 *
 */

public abstract class LevelThreePopupWindow<T> {

    /**
     * Never reassigned, only cleared and refilled, because mAdapterTwo holds this same list
     * reference and would stop seeing updates if the field pointed elsewhere.
     */
    private List<T> mListTwo = new ArrayList<T>();// 第二级列表
    /**
     * Same rule as mListTwo: mAdapterThree keeps this reference, so the contents are replaced in
     * place.
     */
    private List<T> mListThree = new ArrayList<T>();// 第三级列表
    /**
     * Built anew on every showPopupWindow call and null before the first one, which is why
     * dismissPopupWindow checks for null.
     */
    private SuperPopupWindow mPopupWindow;
    private Activity mActivity;
    public RecyclerView mRecyclerView;
    private AdapterTwoThree mAdapterTwo;// 第二级适配器
    private AdapterTwoThree mAdapterThree;// 第三级适配器
    /**
     * Panel that holds the level-two and level-three lists; tapping its background hides it, and
     * clicking a non-leaf level-one item shows it again.
     */
    private View mLayoutRecyclerViewTwoThree;


    /**
     * The list must not be null because it is iterated directly. mListTwo and mListThree are only
     * replaced when a selected item is found, so with no selected level-one item they keep their
     * earlier contents.
     */
    public void showPopupWindow(Activity activity, final View parentView, final List<T> list) {
        mActivity = activity;
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_window_level_three, null);
        mRecyclerView = contentView.findViewById(R.id.recycler_view_one);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tapping the outer layout, which fills the screen around the lists, closes the whole
        // popup.
        contentView.findViewById(R.id.layout_spinner_view_popup_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
            }
        });
        // The level-one adapter reads the caller's list directly, not a copy.
        PopupWindowAdapter popupWindowAdapter = new PopupWindowAdapter(mActivity, list);
        mRecyclerView.setAdapter(popupWindowAdapter);

        mLayoutRecyclerViewTwoThree = contentView.findViewById(R.id.layout_recycler_view_two);
        mLayoutRecyclerViewTwoThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the panel but keeps its place in the layout.
                mLayoutRecyclerViewTwoThree.setVisibility(View.INVISIBLE);
            }
        });
        RecyclerView recyclerViewTwo = contentView.findViewById(R.id.recycler_view_two);
        LinearLayoutManager linearLayoutManagerTwo = new LinearLayoutManager(mActivity);
        linearLayoutManagerTwo.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTwo.setLayoutManager(linearLayoutManagerTwo);
        // Example: for level one A, B (selected), C, level two becomes getMultistage(B); if B's
        // child D is selected, level three becomes getMultistage(D). Only the first selected item
        // at each level counts because of the breaks, and a null child list becomes empty.
        for (T typeBean : list) {
            if (isSelect(typeBean)) {
                List<T> arrListTwo = getMultistage(typeBean);
                if (arrListTwo == null) {
                    arrListTwo = new ArrayList<T>();
                }
                mListTwo.clear();
                mListTwo.addAll(arrListTwo);
                for (T bean : mListTwo) {
                    if (isSelect(bean)) {
                        List<T> arrListThree = getMultistage(bean);
                        if (arrListThree == null) {
                            arrListThree = new ArrayList<T>();
                        }
                        mListThree.clear();
                        mListThree.addAll(arrListThree);
                        break;
                    }
                }
                break;
            }
        }

        // The adapters are created after pre-filling, and they are given the same list objects
        // that later clicks refill.
        mAdapterTwo = new AdapterTwoThree(mActivity, mListTwo, false);
        recyclerViewTwo.setAdapter(mAdapterTwo);
        RecyclerView recyclerViewThree = contentView.findViewById(R.id.recycler_view_three);
        LinearLayoutManager linearLayoutManagerThree = new LinearLayoutManager(mActivity);
        linearLayoutManagerThree.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewThree.setLayoutManager(linearLayoutManagerThree);
        // The true flag only switches the row background to the third-level style.
        mAdapterThree = new AdapterTwoThree(mActivity, mListThree, true);
        recyclerViewThree.setAdapter(mAdapterThree);

        // Top padding from AppUtil.getTopLocation for parentView pushes the lists down, while the
        // window itself is placed at the top of the screen.
        contentView.findViewById(R.id.layout_spinner_view_popup_window).setPadding(0, AppUtil.getTopLocation(mActivity, parentView), 0, 0);
        // Full-screen and focusable (last argument), so the window gets key events and covers the
        // activity.
        mPopupWindow = new SuperPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);// 创建PopupWindow实例
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A BitmapDrawable with no bitmap draws nothing, so the popup background stays
        // transparent.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs for every dismissal path (backdrop tap, menu key, leaf pick), so
                // onPopupWindowDismiss is called exactly once per dismissal.
                ALogUtil.d(getClass().toString(), "PopupWindow onDismiss");
                onPopupWindowDismiss();

            }
        });
        // The content view must be focusable in touch mode, or the key listener below would not
        // receive events.
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {// 设置menu菜单的监听

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the first ACTION_DOWN of the menu key; repeats and ACTION_UP fall
                // through. Returning true consumes the event.
                if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dismissPopupWindow();
                    return true;
                }
                return false;
            }
        });
        // Anchored to the decor view with Gravity.TOP and zero offsets; parentView only affects
        // the padding set above.
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * 隐藏菜单
     */
    public void dismissPopupWindow() {
        // Does nothing before the first show or when the window is already hidden.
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
    public abstract void onSelect(T bean);


    /**
     * 当前bean是否是被选中的
     */
    public abstract boolean isSelect(T bean);

    /**
     * 设置当前bean是否是被选中的
     *
     * @param value 是否是被选中的
     */
    public abstract void setSelect(T bean, boolean value);

    /**
     * 是否是最后一级分类
     */
    public abstract boolean isLastClass(T bean);

    /**
     * 获取下一级列表
     */
    public abstract List<T> getMultistage(T bean);

    /**
     * 获取显示的名字
     */
    public abstract String getTitle(T bean);

    /**
     * 菜单列表适配器
     */
    private class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The same list passed to showPopupWindow; this adapter never changes its contents.
         */
        private List<T> list;
        private LayoutInflater layoutInflater;

        private PopupWindowAdapter(Context context, List<T> list) {
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(list, layoutInflater.inflate(R.layout.item_level_three_popup_window, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Row colour comes from isSelect, so selection lives in the beans through the
            // subclass, not in the adapter.
            final T bean = list.get(position);
            if (isSelect(bean)) {
                itemViewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
            } else {
                itemViewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
            itemViewHolder.title.setText(LevelThreePopupWindow.this.getTitle(bean));
            // A new listener on each bind captures the bean for this position, so recycled rows
            // report their current item.
            itemViewHolder.item.setOnClickListener(new OnClickListenerImp(bean));
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of failing.
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View item;
            private TextView title;
            private List<T> list;

            public ItemViewHolder(List<T> list, View itemView) {
                super(itemView);
                this.list = list;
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
                // Clears level-one selection first, so at most one level-one item stays marked
                // after a click.
                cancelSelect(list);
                // A leaf at level one ends the pick at once; levels two and three are left
                // untouched.
                if (LevelThreePopupWindow.this.isLastClass(bean)) {
                    LevelThreePopupWindow.this.setSelect(bean, true);
                    LevelThreePopupWindow.this.onSelect(bean);
                    dismissPopupWindow();
                } else {
                    // Old selections must be cleared before the lists are refilled, because
                    // cancelSelect walks their current contents; after clear() the old beans could
                    // no longer be reached and would stay marked.
                    cancelSelect(mListTwo);
                    cancelSelect(mListThree);
                    LevelThreePopupWindow.this.setSelect(bean, true);
                    // Redraws level one so the newly selected item takes the theme colour.
                    notifyDataSetChanged();
                    List<T> arrListTwo = LevelThreePopupWindow.this.getMultistage(bean);
                    if (arrListTwo == null) {
                        arrListTwo = new ArrayList<T>();
                    }
                    mListTwo.clear();
                    mListTwo.addAll(arrListTwo);
                    mAdapterTwo.notifyDataSetChanged();
                    // Level three is preloaded from the first level-two item without marking that
                    // item selected. When level two is empty, level three is emptied as well.
                    if (mListTwo.size() > 0) {
                        T firstBeanTwo = mListTwo.get(0);
                        List<T> arrListThree = LevelThreePopupWindow.this.getMultistage(firstBeanTwo);
                        if (arrListThree == null) {
                            arrListThree = new ArrayList<T>();
                        }
                        mListThree.clear();
                        mListThree.addAll(arrListThree);
                        mAdapterThree.notifyDataSetChanged();
                    } else {
                        mListThree.clear();
                        mAdapterThree.notifyDataSetChanged();
                    }
                    // Shown only on this path; its own background tap hides it again.
                    mLayoutRecyclerViewTwoThree.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 级联数据二、三级适配器
     */
    private class AdapterTwoThree extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<T> list;
        /**
         * Only decides the row background; click handling is the same for both levels.
         */
        private boolean isThirdLevel = false;// 是否是第三级分类
        private LayoutInflater layoutInflater;

        private AdapterTwoThree(Context context, List<T> list, boolean isThirdLevel) {
            this.list = list;
            this.isThirdLevel = isThirdLevel;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_level_three_popup_window, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final T bean = list.get(position);
            // Same colour rule as level one, read from the beans through isSelect.
            if (isSelect(bean)) {
                itemViewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
            } else {
                itemViewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
            itemViewHolder.title.setText(LevelThreePopupWindow.this.getTitle(bean));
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
                // Clears selection only within this adapter's own list (level two or level three).
                cancelSelect(list);
                // A leaf dismisses directly; the dismiss listener still runs and calls
                // onPopupWindowDismiss after onSelect.
                if (LevelThreePopupWindow.this.isLastClass(bean)) {
                    LevelThreePopupWindow.this.setSelect(bean, true);
                    LevelThreePopupWindow.this.onSelect(bean);
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();// 隐藏选择框
                    }
                } else {
                    // For the level-three adapter, list is mListThree itself, so a non-leaf
                    // level-three item replaces its own list with its children.
                    cancelSelect(mListThree);
                    LevelThreePopupWindow.this.setSelect(bean, true);
                    notifyDataSetChanged();
                    List<T> arrListThree = LevelThreePopupWindow.this.getMultistage(bean);
                    if (arrListThree == null) {
                        arrListThree = new ArrayList<T>();
                    }
                    mListThree.clear();
                    mListThree.addAll(arrListThree);
                    mAdapterThree.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 取消所有选择
     */
    private void cancelSelect(List<T> list) {
        // The list must not be null; mListTwo and mListThree are created with the object and never
        // set to null.
        for (T bean : list) {
            setSelect(bean, false);
        }
    }

}

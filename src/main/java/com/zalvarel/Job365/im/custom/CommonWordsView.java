/*
 * Shows a vertical list of saved common phrases fetched from the server, and lets the user pick
 * one. In a settings mode the user can also add, edit, delete and drag-reorder entries. One list,
 * mList, is shared by the view, the inner adapter (which stores the same object as its list field)
 * and the drag callback, so each change to it is followed by a notify call to redraw. The settings
 * and return buttons flip a per-entry swipe flag that the adapter reads on each bind to show the
 * edit controls and block picks. Load, add, delete and reorder each go through their own network
 * class, and load and add results replace mList's contents in place.
 */
package com.zalvarel.Job365.im.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CommonWordsEntity;
import com.zalvarel.Job365.network.CommonWordsDeleteNetwork;
import com.zalvarel.Job365.network.CommonWordsListNetwork;
import com.zalvarel.Job365.network.CommonWordsResortNetwork;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.EditCommonWordsDialog;
import com.zalvarel.Job365.wrapperclass.ItemTouchHelperCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonWordsView extends LinearLayout implements View.OnClickListener {

    /**
     * Single backing list, handed by reference to the adapter and drag callback; it is changed in
     * place with clear and addAll rather than reassigned, so the adapter's list field keeps seeing
     * the same data.
     */
    private List<CommonWordsEntity> mList = new ArrayList<>();
    private MultiItemQuickAdapter mAdapter;
    /**
     * Receives phrase picks; while it is null, row clicks report nothing.
     */
    private CommonWordsListener mCommonWordsListener;
    /**
     * Bar shown only in settings mode; its visibility and the entries' swipe flags are switched
     * together.
     */
    private View mLayoutReturn;
    /**
     * Kept in a field so the sort handle in each row can start a drag on that row's holder.
     */
    private ItemTouchHelper itemTouchHelper;

    public CommonWordsView(Context context) {
        super(context);
        initView(context);
    }

    public CommonWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this view, wires the list, drag support and buttons, then fetches
     * the phrases at once, so either constructor starts a load.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_common_words, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // 布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new MultiItemQuickAdapter(R.layout.item_common_words, mList);
        recyclerView.setAdapter(mAdapter);

        // When a drag is released, sends the whole id order of mList as one comma-joined string,
        // e.g. ids 5, 3 and 8 give "5,3,8"; an empty list sends an empty string.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(mAdapter, mList) {
            @Override
            public void onActionUp() {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < mList.size(); i++) {
                    CommonWordsEntity entity = mList.get(i);
                    // The first id gets no leading comma and every later id is prefixed with one.
                    if (i == 0) {
                        sb.append(entity.getId());
                    } else {
                        sb.append("," + entity.getId());
                    }
                }
                // 执行接口排序常用语
                CommonWordsResortNetwork network = new CommonWordsResortNetwork();
                network.request(sb.toString());
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        mLayoutReturn = findViewById(R.id.layout_return);

        findViewById(R.id.text_view_cancel).setOnClickListener(this);
        findViewById(R.id.text_view_add).setOnClickListener(this);
        findViewById(R.id.text_view_setting).setOnClickListener(this);
        findViewById(R.id.text_view_return).setOnClickListener(this);
        mLayoutReturn.setOnClickListener(this);

        loadCommonWordsList();
    }

    @Override
    public void onClick(View view) {
        // A click on mLayoutReturn itself matches no case, so it does nothing here.
        switch (view.getId()) {
            // Adding is refused once the list holds 10 or more entries, e.g. with 10 entries
            // size() > 9 holds and only the toast is shown.
            case R.id.text_view_add:
                // 添加
                if (mList.size() > 9) {
                    ToastUtil.show(view.getContext(), "常用语只能添加10个");
                } else {
                    showEditCommonWordsDialog(view.getContext(), null);
                }
                break;
            // Hiding goes through the overridden setVisibility, which loads nothing for GONE.
            case R.id.text_view_cancel:
                // 退出
                setVisibility(GONE);

                break;
            // Entering settings shows the return bar and turns swipe on for every entry, which
            // also stops rows from reporting picks.
            case R.id.text_view_setting:
                // 设置
                mLayoutReturn.setVisibility(VISIBLE);

                setSwipeEnable(true);
                break;
            // Leaving settings hides the bar and turns swipe off again, so rows report picks once
            // more.
            case R.id.text_view_return:
                // 返回
                mLayoutReturn.setVisibility(GONE);

                setSwipeEnable(false);
                break;
        }
    }

    /**
     * Sets the flag on each current entry and then rebinds every row, because the adapter reads
     * the flag only while binding.
     */
    private void setSwipeEnable(boolean enable) {
        for (CommonWordsEntity entity : mList) {
            entity.setSwipeEnable(enable);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called with null from the add button and with a row's item from the edit icon; add success
     * replaces mList with the returned list, edit success only redraws the rows from the entries
     * mList holds.
     */
    private void showEditCommonWordsDialog(Context context, CommonWordsEntity entity) {
        EditCommonWordsDialog dialog = new EditCommonWordsDialog() {
            @Override
            public void onCommonWordsAddSuccess(List<CommonWordsEntity> list) {
                if (mAdapter != null) {
                    // 刷新列表
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCommonWordsEditSuccess(CommonWordsEntity entity) {
                if (mAdapter != null) {
                    // 刷新列表
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        dialog.showDialog(context, entity);
    }

    public void setCommonWordsListener(CommonWordsListener l) {
        this.mCommonWordsListener = l;
    }

    /**
     * Requests the phrase list; success replaces mList's contents and redraws, failure leaves the
     * list as it was.
     */
    private void loadCommonWordsList() {
        CommonWordsListNetwork network = new CommonWordsListNetwork() {
            @Override
            public void onOK(List<CommonWordsEntity> list) {
                if (mAdapter != null) {
                    // 刷新列表
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        };
        network.request();
    }

    /**
     * Showing the view while the list is empty starts another load, so an empty or failed first
     * load is tried again on the next show.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 可见时执行
        if (visibility == VISIBLE && mList.size() == 0) {
            // 加载数据
            loadCommonWordsList();
        }
    }

    /**
     * Binds one phrase per row; list is the same object as mList, so removing from it also changes
     * the view's list.
     */
    private class MultiItemQuickAdapter extends BaseQuickAdapter<CommonWordsEntity, BaseViewHolder> {

        private List<CommonWordsEntity> list;

        public MultiItemQuickAdapter(int layoutResId, List<CommonWordsEntity> data) {
            super(layoutResId, data);
            list = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommonWordsEntity item) {
            // words
            helper.setText(R.id.text_view_words, item.getWords());
            // SwipeMenuLayout
            final SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_menu_layout);
            // The flag is read once per bind, so control visibility and the click rule change only
            // after a rebind such as the one setSwipeEnable triggers.
            final boolean swipeEnable = item.isSwipeEnable();
            swipeMenuLayout.setSwipeEnable(swipeEnable);

            // icon_text_view_delete
            View iconTextViewDelete = helper.getView(R.id.icon_text_view_delete);
            iconTextViewDelete.setVisibility(swipeEnable ? View.VISIBLE : View.GONE);
            // icon_text_view_edit
            View iconTextViewEdit = helper.getView(R.id.icon_text_view_edit);
            iconTextViewEdit.setVisibility(swipeEnable ? View.VISIBLE : View.GONE);
            // icon_text_view_sort
            View iconTextViewSort = helper.getView(R.id.icon_text_view_sort);
            iconTextViewSort.setVisibility(swipeEnable ? View.VISIBLE : View.GONE);

            // item
            helper.getView(R.id.item).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row reports a pick only when a listener is set and the row was bound
                    // outside settings mode.
                    if (mCommonWordsListener != null && !swipeEnable) {
                        mCommonWordsListener.onItemClick(item);
                    }
                }
            });
            // icon_text_view_delete
            iconTextViewDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete icon only slides the swipe menu open, showing the separate delete
                    // button.
                    swipeMenuLayout.smoothExpand();
                }
            });
            // text_view_delete
            helper.getView(R.id.text_view_delete).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the delete, then removes the bound item object from the list at once
                    // and redraws, without waiting for a response.
                    CommonWordsDeleteNetwork network = new CommonWordsDeleteNetwork();
                    network.request(item.getId());
                    list.remove(item);
                    notifyDataSetChanged();
                }
            });
            // icon_text_view_edit
            iconTextViewEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEditCommonWordsDialog(view.getContext(), item);
                }
            });
            // icon_text_view_sort
            iconTextViewSort.setOnTouchListener(new OnTouchListener() {// 自定义拖拽针对点击事件
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // On touch down, a row whose menu is open (scrollX above 0) is closed first,
                    // otherwise a drag starts from this holder; returning true consumes every
                    // touch on the handle.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (swipeMenuLayout.getScrollX() > 0) {
                            swipeMenuLayout.smoothClose();
                        } else {
                            itemTouchHelper.startDrag(helper);
                        }
                    }
                    return true;
                }
            });

            // line
            if (helper.getAdapterPosition() == list.size() - 1) {
                // The divider is hidden only on the last row, e.g. at position 2 with 3 entries;
                // INVISIBLE keeps the space it takes.
                helper.getView(R.id.line).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }
    }

}

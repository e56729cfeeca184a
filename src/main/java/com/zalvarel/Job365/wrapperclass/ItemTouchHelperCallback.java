/*
 * Adds drag-to-reorder to a RecyclerView. The callback swaps entries in the list it was given and
 * reports each move to the adapter, so that list must be the one the adapter displays. Swiping and
 * long-press dragging are both off, so a drag starts only when startDrag is called on the
 * ItemTouchHelper this callback is attached to. While dragging, the row is shown pressed and at
 * 0.8 alpha. On release it is restored, the adapter is fully refreshed and the subclass's
 * onActionUp runs.
 */
package com.zalvarel.Job365.wrapperclass;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Description:item touch摘要
 */

public abstract class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private RecyclerView.Adapter mAdapter;
    private List mListData;

    public ItemTouchHelperCallback(RecyclerView.Adapter adapter, List listData) {
        mAdapter = adapter;
        mListData = listData;
    }

    /***
     * 表示拖拽的方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts allow dragging in all four directions and other layout managers only
        // vertically; the swipe flags passed are 0.
        int dragFlags = 0;
        //根据不同的布局管理器，决定不同的拖拽方向
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //如果是GridLayoutManager,都可以拖拽
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            //其他布局管理器,只能上下拖拽
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }


    /**
     * 禁用长按拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * 禁用滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 数据交换
     * RecyclerView, ViewHolder, TargetViewHolder
     *
     * @return 返回true, 表示数据交换成功
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Moving by adjacent swaps keeps the order of every other item. Dragging from 1 to 3 swaps
        // (1,2) then (2,3): the item ends at 3, and the items that were at 2 and 3 shift to 1 and
        // 2. A move from 3 to 1 walks back the same way, and equal positions swap nothing.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mListData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mListData, i, i - 1);
            }
        }
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        // Every move is accepted; ItemTouchHelper calls onMove again for each further position the
        // row passes.
        return true;
    }

    /**
     * 滑动已禁用,不做处理
     *
     * @param viewHolder 滑动的viewHolder
     * @param i          滑动方向
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * 拖拽时将Item置为按下状态并略微透明
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //说明正在执行拖拽操作
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setPressed(true);
            viewHolder.itemView.setAlpha(0.8f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 拖拽完成时还原Item的按下状态和透明度
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setPressed(false);
        viewHolder.itemView.setAlpha(1.0f);
        //刷新列表
        try {
            // Any exception from the full refresh is ignored, so onActionUp is still reached.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        onActionUp();
    }


    /**
     * 监听拖拽手指放开view
     */
    public abstract void onActionUp();
}

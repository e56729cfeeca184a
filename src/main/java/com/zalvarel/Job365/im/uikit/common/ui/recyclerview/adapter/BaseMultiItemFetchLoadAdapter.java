/*
 * Adds top-of-list paging to BaseQuickAdapter: binding row 0 posts a request to the listener. The
 * owner answers with fetchMoreComplete to prepend items or fetchMoreEnd to stop. The fetching flag
 * allows one outstanding request at a time, and once fetchMoreEnable is false nothing turns paging
 * back on.
 */
package com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * 多类型列表，滑到顶部（绑定第 0 条）时向上加载更早的条目
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private RequestFetchMoreListener fetchMoreListener;
    // false：没有更早的条目了
    private boolean fetchMoreEnable = true;
    // 正在加载，结果回来前不再请求
    private boolean fetching = false;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    /**
     * 把更早的条目加到列表最前面。原来的第一条也刷新，因为它前面有了条目
     */
    public void fetchMoreComplete(List<T> data) {
        // Cleared before the empty check, so an empty result still lets the next bind of row 0 ask
        // again.
        fetching = false;
        if (data.isEmpty()) {
            return;
        }
        // Prepending shifts existing items down by data.size(); the old first item moves to index
        // data.size(), e.g. 20 new items move it to 20.
        mData.addAll(0, data);
        notifyItemRangeInserted(0, data.size());
        notifyItemChanged(data.size());
    }

    /**
     * 没有更早的条目了，不再请求
     */
    public void fetchMoreEnd() {
        fetching = false;
        fetchMoreEnable = false;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each bind of row 0 while paging is enabled, nothing is in flight and a listener is set
        // triggers one request.
        if (position == 0 && fetchMoreEnable && !fetching && fetchMoreListener != null) {
            fetching = true;
            // 绑定过程中不能改动列表，放到下一轮消息里加载
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fetchMoreListener.onFetchMoreRequested();
                }
            });
        }
    }
}

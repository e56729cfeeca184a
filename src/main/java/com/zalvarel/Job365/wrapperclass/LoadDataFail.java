/*
 * Finishes a list load by turning pull-to-refresh back on and telling the adapter whether
 * load-more worked. It then attaches the adapter on the first load or redraws it on later ones.
 * The second overload does the same for screens without a refresh layout.
 */
package com.zalvarel.Job365.wrapperclass;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class LoadDataFail {

    public void notifyView(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, BaseQuickAdapter adapter, boolean isOK){
        swipeRefreshLayout.setEnabled(true);
        // On success the refresh spinner stops and load-more is re-enabled. On failure only the
        // load-more footer is marked failed, so a running refresh spinner is left as it is.
        if (isOK){
            swipeRefreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        }else {
            adapter.loadMoreFail();
        }
        // A RecyclerView with no adapter is on its first load, so attaching the adapter draws it.
        // Later loads only need a redraw of the data already bound.
        if (recyclerView.getAdapter() == null){
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyView(RecyclerView recyclerView, BaseQuickAdapter adapter, boolean isOK){
        if (isOK){
            adapter.setEnableLoadMore(true);
        }else {
            adapter.loadMoreFail();
        }
        if (recyclerView.getAdapter() == null){
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

}

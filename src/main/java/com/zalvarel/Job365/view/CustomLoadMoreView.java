/*
 * Supplies the footer layout and the ids of its loading, failed and finished views to the adapter
 * library's LoadMoreView. That class looks the views up inside the layout to switch between
 * states.
 */
package com.zalvarel.Job365.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zalvarel.Job365.R;

/**
 * 列表底部的加载更多：加载中 / 加载失败（点击重试）/ 没有更多了
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_view_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_view_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_view_load_end;
    }
}

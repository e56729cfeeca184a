/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry serves
 * with this API: a RecyclerView adapter over a caller-owned list, one layout per row, convert() to bind a
 * row, header views above the rows, an empty view while the list is empty, and a load-more row that asks
 * the RequestLoadMoreListener for the next page when the end of the list is bound.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /** The caller's own list: callers change it and then call notifyDataSetChanged(). */
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable = false;
    private int mPreLoadNumber = 1;
    private LoadMoreView mLoadMoreView = new DefaultLoadMoreView();

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /** The row type of the data item at this index of the list. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout that rows of this type inflate. */
    protected int getItemLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                view = mHeaderLayout;
                break;
            case EMPTY_VIEW:
                view = mEmptyLayout;
                break;
            case LOADING_VIEW:
                view = createLoadMoreItemView(parent);
                break;
            default:
                view = mLayoutInflater.inflate(getItemLayoutId(viewType), parent, false);
                break;
        }
        final K holder = (K) new BaseViewHolder(view);
        if (viewType == LOADING_VIEW) {
            // A failed page is asked for again when the row is tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getHeaderLayoutCount() + mData.size());
                    }
                }
            });
        }
        return holder;
    }

    private View createLoadMoreItemView(ViewGroup parent) {
        if (mLoadMoreView instanceof DefaultLoadMoreView) {
            return ((DefaultLoadMoreView) mLoadMoreView).createView(parent);
        }
        return mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    /**
     * Once one of the last mPreLoadNumber rows is bound, the listener is asked for the next page; it is not
     * asked again until loadMoreComplete() (or a tap on a failed row) puts the status back to default.
     */
    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        if (position < getItemCount() - mPreLoadNumber) {
            return;
        }
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        final RequestLoadMoreListener listener = mRequestLoadMoreListener;
        if (mRecyclerView != null) {
            // Not while the RecyclerView is binding: the listener may change the list.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            });
        } else {
            listener.onLoadMoreRequested();
        }
    }

    // ---------------- header ----------------

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1 && getEmptyViewCount() == 0) {
            notifyItemInserted(0);
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        boolean shown = getEmptyViewCount() == 0;
        mHeaderLayout.removeAllViews();
        if (shown) {
            notifyItemRemoved(0);
        }
    }

    /** 1 while there is at least one header view (all headers share one row), else 0. */
    public int getHeaderLayoutCount() {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    // ---------------- empty view ----------------

    /** The view shown, instead of all rows, while the list is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private int getEmptyViewCount() {
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0 || !mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    // ---------------- load more ----------------

    public interface RequestLoadMoreListener {

        void onLoadMoreRequested();
    }

    /** Turns load more on; the listener is called on the RecyclerView's thread after the binding pass. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = requestLoadMoreListener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    /** How many rows from the end binding one of them asks for the next page (1: the load-more row itself). */
    public void setPreLoadNumber(int preLoadNumber) {
        mPreLoadNumber = preLoadNumber;
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getHeaderLayoutCount() + mData.size());
        } else if (oldCount == 0 && newCount == 1) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
    }

    /** This page is in; the next one may be asked for. */
    public void loadMoreComplete() {
        updateLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** There are no more pages: the row shows its "no more data" view and asks for nothing more. */
    public void loadMoreEnd() {
        updateLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /** The page failed: the row shows its "failed" view; tapping it asks again. */
    public void loadMoreFail() {
        updateLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private void updateLoadMoreStatus(int status) {
        mLoadMoreView.setLoadMoreStatus(status);
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(getHeaderLayoutCount() + mData.size());
        }
    }

    /** The load-more row follows the data rows while load more is on, a listener is set and the list is not empty. */
    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    /** Used while no LoadMoreView is set: a row of three centred texts built in code. */
    private static class DefaultLoadMoreView extends LoadMoreView {

        private final int mLoadingViewId = View.generateViewId();
        private final int mLoadFailViewId = View.generateViewId();
        private final int mLoadEndViewId = View.generateViewId();

        View createView(ViewGroup parent) {
            Context context = parent.getContext();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            layout.addView(createText(context, mLoadingViewId, "正在加载…"));
            layout.addView(createText(context, mLoadFailViewId, "加载失败，点击重试"));
            layout.addView(createText(context, mLoadEndViewId, "没有更多数据了"));
            return layout;
        }

        private TextView createText(Context context, int id, String text) {
            TextView textView = new TextView(context);
            textView.setId(id);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setVisibility(View.GONE);
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return textView;
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return mLoadingViewId;
        }

        @Override
        protected int getLoadFailViewId() {
            return mLoadFailViewId;
        }

        @Override
        protected int getLoadEndViewId() {
            return mLoadEndViewId;
        }
    }
}

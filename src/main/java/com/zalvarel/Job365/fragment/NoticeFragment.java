/*
 * Shows the logged-in user's notice list in a pull-to-refresh RecyclerView and passes the notice
 * count to an optional NewsListener. Swipe, an empty-view tap and onResume all lead to onRefresh,
 * which checks login and then fetches the whole list through NoticeListNetwork with refresh set to
 * true. Load-more stays off, so each successful fetch replaces mList. When logged out, updateView
 * empties the list and reports a count of zero through the shared Constants.noticeNumber.
 */
package com.zalvarel.Job365.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.NewsAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.NewsMultiItemEntity;
import com.zalvarel.Job365.listener.NewsListener;
import com.zalvarel.Job365.network.NoticeListNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表 Fragment
 */
public class NoticeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View mView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;
    private NewsAdapter mAdapter;
    /**
     * The adapter is built on this same list, so it is changed in place with clear and addAll and
     * then notified, never replaced.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private EmptyView mEmptyView;
    /**
     * May be null, so each call on it is guarded; it gets the count from each successful fetch and
     * zero after logout.
     */
    private NewsListener mNewsListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_swipe_refresh_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        initView(view);
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.color_activity_gray));
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new NewsAdapter(mList);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        setEmptyView(mAdapter);
        // Load-more is switched off because the notice request takes no page number, so one
        // response carries the whole list.
        mAdapter.setEnableLoadMore(false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    public void setNewsListener(NewsListener newsListener) {
        mNewsListener = newsListener;
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        mEmptyView = new EmptyView(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries through autoRefresh, which does nothing while
                // logged out.
                autoRefresh();
            }
        });
        mEmptyView.mTextViewTitle.setText("暂无数据");
        mEmptyView.setEmptyViewBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2));
        adapter.setEmptyView(mEmptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so a login or logout since the last visit shows in both the list
        // and the count.
        updateView();
    }

    public void updateView() {
        if (AppUtil.isLogin()) {
            onRefresh();
        } else {
            // The shared count is set to zero before it is reported, so the listener and any
            // reader of Constants.noticeNumber get the same value.
            Constants.noticeNumber = 0;
            mList.clear();
            if (mNewsListener != null) {
                mNewsListener.onNumberNotice(Constants.noticeNumber);
            }
            // Uses mAdapter, which initView creates, so updateView must not run before
            // onViewCreated.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void autoRefresh() {
        if (!AppUtil.isLogin()) {
            return;
        }
        // Posting delays the spinner and the request until the layout has been attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Also reached by a swipe gesture, so the spinner that the gesture started is stopped here
        // when the user is logged out.
        if (!AppUtil.isLogin()) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        // Skips the request if the view has not been built yet.
        if (mRecyclerView != null) {
            mAdapter.setEnableLoadMore(false);
            loadData(true);
        }
    }

    private void loadData(final boolean refresh) {
        new NoticeListNetwork() {
            @Override
            public void onOK(List<NewsMultiItemEntity> list, int number) {
                mSwipeRefreshLayout.setEnabled(true);
                if (mNewsListener != null) {
                    mNewsListener.onNumberNotice(number);
                }
                // Always true in this fragment, so the old list is cleared before the new items
                // are added.
                if (refresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mList.addAll(list);
                // The adapter is attached on the first successful fetch, so the empty view cannot
                // appear before the first response.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                if (refresh && mList.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // The refresh flag lets LoadDataFail tell a failed refresh from a failed page load
                // when it resets the views.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
            }
        }.request(mActivity);
    }
}

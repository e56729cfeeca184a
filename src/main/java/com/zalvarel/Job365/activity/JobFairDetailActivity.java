/*
 * Shows a job fair's details as a multi-type list fetched for the fid extra. Pull-to-refresh and
 * load-more both go through loadData. Each of them disables the other while its request runs, and
 * a successful response enables both again. The adapter is attached to the RecyclerView only after
 * the first successful response.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.JobFairDetailAdapter;
import com.zalvarel.Job365.network.JobFairDetailNetwork;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class JobFairDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private JobFairDetailAdapter mAdapter;
    private List<MultiItemEntity> mList = new ArrayList<>();
    private String mFid;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_job_fair_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("招聘会");
        initView();
        // The first load takes the refresh path and shows a dialog instead of the swipe spinner.
        // The dialog is dismissed on success and on failure.
        showDialog();
        onRefresh();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mFid = intent.getStringExtra("fid");
    }

    /**
     * 初始化view
     */
    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new JobFairDetailAdapter(mList);
        setEmptyView(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
     * 设置空view
     */
    private void setEmptyView(BaseQuickAdapter baseQuickAdapter) {
        EmptyView emptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view starts a refresh with the spinner showing.
                autoRefresh();
            }
        });
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        baseQuickAdapter.setEmptyView(emptyView);
    }

    /**
     * 加载并显示数据
     */
    private void loadData(final boolean isRefresh) {
        new JobFairDetailNetwork() {

            @Override
            public void onOK(List<MultiItemEntity> tempList) {
                dismissDialog();
                mSwipeRefreshLayout.setEnabled(true);
                // A refresh replaces the list contents, while a load-more appends to them.
                if (isRefresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                mList.addAll(tempList);
                // Every successful response marks load-more as finished, whichever kind of request
                // it was.
                mAdapter.loadMoreEnd();
                // The adapter is attached only here, so its empty view cannot appear before the
                // first response arrives.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errMsg) {
                dismissDialog();
                // LoadDataFail handles the swipe layout, list and adapter on failure and is told
                // whether this was a refresh.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, isRefresh);
            }
        }.request(this, mFid);
    }

    /**
     * 自动刷新（主动调用刷新）
     */
    private void autoRefresh() {
        // Posted to the view's message queue so that the spinner is set after any pending layout,
        // and then the refresh runs.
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
        // Load-more is switched off so that it cannot start while a refresh is in flight. onOK
        // switches it back on.
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during a load-more and re-enabled by a successful response
        // in onOK.
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }
}

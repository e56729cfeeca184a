/*
 * Shows a paged list of either hot or fast jobs, chosen by the "type" intent extra, which also
 * serves as the title. onRefresh and onLoadMoreRequested both feed loadData, which asks
 * HotFastJobListNetwork for mPageSize rows of page mPage and appends them to mList, the adapter's
 * list. Tapping a job opens JobDetailActivity with its id, and tapping the empty view starts a
 * refresh.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.JobAdapter;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.network.HotFastJobListNetwork;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HotFastJobActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private JobAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyView mEmptyView;

    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Page to request next; onRefresh sets it to 1 and each success adds one.
     */
    private int mPage = 1;
    /**
     * Rows asked for per page; a shorter reply means the last page has been reached.
     */
    private int mPageSize = 30;

    private String mJobType;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_hot_fast_job;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mJobType comes from onIntentExtra; joining it with "" turns a missing extra into the
        // text "null" rather than passing null to setTitle.
        setTitle(mJobType + "");
        initView();
        showDialog();
        onRefresh();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mJobType = intent.getStringExtra("type");
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new JobAdapter(mList) {

            @Override
            public void onJobItemClick(JobMultiItemEntity jobMultiItemEntity) {
                Intent intent = new Intent(mContext,JobDetailActivity.class);
                intent.putExtra("job_id", jobMultiItemEntity.getJob_id());
                mContext.startActivity(intent);
            }
        };
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        setEmptyView(mAdapter);
        // Load-more fires while 5 rows are still left below the last visible row, so the next page
        // arrives before the user reaches the end.
        mAdapter.setPreLoadNumber(5);
        // Load-more stays off until the first refresh succeeds, so no page request is made before
        // page 1.
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    // 若无数据的时候 点击重新刷新
    private void setEmptyView(BaseQuickAdapter adapter) {
        mEmptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoRefresh();
            }
        });
        mEmptyView.setEmptyViewBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
        adapter.setEmptyView(mEmptyView);
    }

    private void loadData(final boolean refresh) {
        String url;
        // Only an exact match of this title picks the hot-job list; any other type, or none, uses
        // the fast-job list.
        if ("热招职位".equals(mJobType)){
            url = UrlConstants.JOB_HOT_LIST;
        }else {
            url = UrlConstants.JOB_FAST_LIST;
        }
        HotFastJobListNetwork hotFastJobListNetwork = new HotFastJobListNetwork() {
            @Override
            public void onOK(List<JobMultiItemEntity> jobMultiItemEntities) {
                dismissDialog();
                mSwipeRefreshLayout.setEnabled(true);
                // A refresh clears the old rows and turns load-more back on after onRefresh turned
                // it off.
                if (refresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                mList.addAll(jobMultiItemEntities);
                // With 30 per page, a full page of 30 leaves load-more open, while 29 or 0 rows
                // end it.
                if (jobMultiItemEntities.size() < mPageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }

                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The page count goes up only on success, so a failed page load asks for the same
                // page again.
                mPage += 1;
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                // No message is shown here; LoadDataFail updates the views, using the refresh flag
                // to tell a failed refresh from a failed page load.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
            }
        };
        hotFastJobListNetwork.request(this, mPage, mPageSize, url);
    }

    // 自动刷新
    private void autoRefresh() {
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
        // Load-more is off while page 1 reloads, so an old page cannot be added to the list as it
        // is rebuilt.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off while a page loads and turned back on in onOK.
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }
}

/*
 * Lists Hepu jobs in a RecyclerView whose data starts with header rows from HePuNetwork, followed
 * by paged job rows from HePuJobListNetwork. Pull-to-refresh and the empty view reload everything
 * through loadData, while load-more and a recommend change in the head view page through
 * loadJobData; both loaders share mPage, mList and mListHead. A scroll listener moves the single
 * HePuJobHeadView between the adapter and a pinned layout above the list, so it stays on top once
 * the header rows scroll away. The search icon opens SearchActivity with extras asking for job
 * search within Hepu.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.HePuChannelAdapter;
import com.zalvarel.Job365.entity.HePuJobTypeEntity;
import com.zalvarel.Job365.network.HePuJobListNetwork;
import com.zalvarel.Job365.network.HePuNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.view.HePuJobHeadView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HePuChannelActivity extends BaseActivity implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private HePuChannelAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Backing list handed to the adapter; it always holds the header rows first and then the job
     * rows, so adapter positions line up with mListHead.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Next page to request; both loaders add one after each success, so after page 1 loads it
     * holds 2.
     */
    private int mPage = 1;
    private HePuJobHeadView mHePuJobHeadView;
    private LinearLayout mLayoutHePuJobHead;

    /**
     * One instance is shared by the head view, the adapter and both requests, which read
     * getRecommend() from it as the request key.
     */
    private HePuJobTypeEntity mHePuJobTypeEntity = new HePuJobTypeEntity("1");
    /**
     * Copy of the latest header rows, kept so loadJobData can put them back at the top after
     * clearing mList, and so the scroll listener and the scroll target know how many header rows
     * there are.
     */
    private List<MultiItemEntity> mListHead = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_hepu_channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        initView();
        // The dialog opened here is closed by loadData's onOK or onFail.
        showDialog();
        loadData(true);
    }

    private void initView() {
        setTitle("合浦招聘");

        mIconTextViewRight.setText(R.string.icon_text_search);
        mIconTextViewRight.setTextColor(getResources().getColor(R.color.text_white));
        mIconTextViewRight.setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // When the user changes the recommendation in the head view, only the job rows are
        // reloaded from page 1 and the header rows are kept.
        mHePuJobHeadView = new HePuJobHeadView(this, mHePuJobTypeEntity) {
            @Override
            public void changeRecommend() {
                changeRecommendData(false);
                updateRecommend();
            }
        };
        updateRecommend();
        mLayoutHePuJobHead = (LinearLayout) findViewById(R.id.layout_he_pu_job_head);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);


        // The adapter calls back here to clear the pinned layout when it wants the head view back
        // inside the list, since the same view cannot sit in both places at once.
        mAdapter = new HePuChannelAdapter(mList, mHePuJobTypeEntity, this) {

            @Override
            public void removeHeadViewOnActivity() {
                mLayoutHePuJobHead.removeAllViews();
            }

            @Override
            public View getHePuJobHeadView() {
                return mHePuJobHeadView;
            }
        };
        setEmptyView(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Registering with mRecyclerView lets the adapter call onLoadMoreRequested when the user
        // nears the end of the list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        addRecyclerViewScrollListener(mRecyclerView, layoutManager);
    }

    private void updateRecommend() {

    }

    private void addRecyclerViewScrollListener(final RecyclerView recyclerView, final LinearLayoutManager linearLayoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                // For example, with 4 header rows the head view stays inside the list while the
                // first visible position is 0 to 2 and is pinned from position 3 on. With no
                // header rows the test is -2, which no position (the lowest being -1) can meet, so
                // the view is pinned.
                if (firstVisibleItemPos <= mListHead.size() - 2) { // 头部数据仍可见时头部视图放在列表中，否则悬浮在顶部
                    // The child-count checks make the move happen only once per crossing, so the
                    // view is never added to a second parent while still attached to the first.
                    if (mLayoutHePuJobHead.getChildCount() != 0) {
                        mLayoutHePuJobHead.removeAllViews();
                        if (mAdapter != null) {
                            mAdapter.addHeadViewOnAdapter();
                        }
                    }
                } else {
                    // The view is taken out of the adapter before it is added to the pinned
                    // layout, because Android will not add a view that still has a parent.
                    if (mLayoutHePuJobHead.getChildCount() == 0) {
                        if (mAdapter != null) {
                            mAdapter.removeHeadViewOnAdapter();
                        }
                        mLayoutHePuJobHead.addView(mHePuJobHeadView);
                    }
                }
            }
        });


    }

    // 从新加载推荐数据
    private void changeRecommendData(boolean isScrollToPosition) {

        // Resets paging so the new recommendation starts at page 1, and its refresh branch keeps
        // the cached header rows.
        mPage = 1;
        showDialog();
        loadJobData(true,isScrollToPosition);

    }

    // 若无数据的时候 点击重新刷新
    private void setEmptyView(BaseQuickAdapter adapter) {
        EmptyView emptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoRefresh();
            }
        });
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        adapter.setEmptyView(emptyView);
    }

    // 自动刷新
    private void autoRefresh() {
        // Posting lets the layout show the refresh spinner before onRefresh starts the request.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    // 加载头部及列表数据
    private void loadData(final boolean refresh) {
        HePuNetwork hePuNetwork = new HePuNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> headList, List<MultiItemEntity> jobList, int pageCount) {
                dismissDialog();
                mSwipeRefreshLayout.setEnabled(true);
                // Only a refresh clears old rows and turns load-more back on, having been turned
                // off in onRefresh.
                if (refresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }

                // Header rows are replaced on every success, so mListHead always matches the rows
                // now at the top of mList.
                mListHead.clear();
                mListHead.addAll(headList);

                mList.addAll(headList);
                mList.addAll(jobList);

                // With pageCount 3, page 1 and page 2 call loadMoreComplete so more can be
                // requested, and page 3 calls loadMoreEnd.
                if (mPage < pageCount) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }

                // The adapter is attached only on the first successful load; after that a full
                // change notice redraws it.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                mPage += 1;
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                // LoadDataFail gets the refresh flag so it can tell a failed refresh from a failed
                // page load.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
                showToast(message);
            }
        };
        hePuNetwork.request(mHePuJobTypeEntity.getRecommend());
    }

    // 加载分类数据
    private void loadJobData(final boolean refresh, final boolean isScrollToPosition) {
        HePuJobListNetwork hePuJobListNetwork = new HePuJobListNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> jobList, int pageCount) {
                dismissDialog();
                mSwipeRefreshLayout.setEnabled(true);
                // A refresh clears the list but puts the saved header rows back first, so job rows
                // never take their place.
                if (refresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);

                    mList.addAll(mListHead);
                }

                mList.addAll(jobList);

                if (mPage < pageCount) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }

                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Scrolls to the last header row (position 3 when there are 4 header rows), so the
                // list starts where the job rows begin.
                if (isScrollToPosition) {
                    mRecyclerView.scrollToPosition(mListHead.size() - 1);
                }
                mPage += 1;
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
                showToast(message);
            }
        };
        hePuJobListNetwork.request(mHePuJobTypeEntity.getRecommend(), mPage);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off before the page is reset, so a page load cannot add rows to the
        // list while it is being rebuilt; loadData's refresh branch turns it back on.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while a page loads, so the two never run together; each onOK
        // turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        loadJobData(false,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ALogUtil.d(getClass().toString(), "onDestroy");
        // The adapter owns a banner player that is released here when the screen is destroyed.
        mAdapter.destroyBannerPlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right: // 头部右边搜索按钮
                Intent searchIntent = new Intent(this, SearchActivity.class);
                // These extras tell SearchActivity to search job positions and to limit results to
                // Hepu.
                searchIntent.putExtra("search_type", "职位");
                searchIntent.putExtra("select_he_pu", true);
                startActivity(searchIntent);
                break;
        }
    }
}

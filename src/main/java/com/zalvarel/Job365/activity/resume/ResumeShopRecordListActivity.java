/*
 * Lists the user's package purchase records in pages of 20, with pull-to-refresh and load-more.
 * loadData requests page mPage. A refresh resets it to 1 and clears mList once the response
 * arrives, while load-more appends. A page shorter than mPageSize ends loading more; otherwise the
 * adapter is told the page completed and mPage moves on.
 */
package com.zalvarel.Job365.activity.resume;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.adapter.ShopRecordAdapter;
import com.zalvarel.Job365.network.ShopRecordListNetwork;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ResumeShopRecordListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeItemLayout;
    private RecyclerView mRecyclerView;
    private ShopRecordAdapter mAdapter;
    /**
     * The same list object is given to the adapter, so it is changed in place and the adapter is
     * then notified.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Next page to request, counted from 1; it goes up by one after each successful response.
     */
    private int mPage = 1;
    private int mPageSize = 20;

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(true);
        setLoadingViewEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单购买记录");
        mSwipeItemLayout = findViewById(R.id.swipeItemLayout);
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ShopRecordAdapter(mList);

        mSwipeItemLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        setEmptyView(mAdapter);
        // Load-more stays off until a refresh succeeds, so it cannot fire before page 1 has
        // loaded.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        loadData(true);
    }

    private void setEmptyView(final ShopRecordAdapter mAdapter) {
        // Tapping the empty view reloads from page 1.
        mEmptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        mEmptyView.setEmptyViewBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        mEmptyView.mImageViewPhoto.setVisibility(View.VISIBLE);
        mEmptyView.mTextViewTitle.setText("暂无购买记录");
        mAdapter.setEmptyView(mEmptyView);
    }

    private void loadData(final boolean isRefresh) {

        if (isRefresh) {
            // Switching load-more off while page 1 reloads stops a scroll to the bottom from
            // requesting a later page during the reset.
            mAdapter.setEnableLoadMore(false);
            mPage = 1;
        }
        new ShopRecordListNetwork() {
            @Override
            public void onOK(int page, List<MultiItemEntity> list, int size) {
                dismissLoading();
                mSwipeItemLayout.setRefreshing(false);
                // Old items are cleared only on success, so a failed refresh keeps what was
                // already shown.
                if (isRefresh) {
                    mList.clear();
                    mAdapter.setEnableLoadMore(true);
                }
                mList.addAll(list);
                // With 45 records, pages 1 and 2 return 20 each and complete, and page 3 returns 5
                // and ends load-more, leaving mPage at 4.
                if (list.size() < mPageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // The adapter is attached on the first successful response; after that a notify is
                // enough.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPage++;
                // After a refresh the list scrolls back to the top, except when it is empty.
                if (isRefresh) {
                    if (mList.size() > 0) {
                        mRecyclerView.scrollToPosition(0);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                mSwipeItemLayout.setRefreshing(false);
                // Resets the empty view to the generic no-data message before LoadDataFail updates
                // the list.
                mEmptyView.mImageViewPhoto.setVisibility(View.VISIBLE);
                mEmptyView.mTextViewTitle.setText(R.string.no_data);
                new LoadDataFail().notifyView(mRecyclerView, mAdapter, isRefresh);
                showToast(msg);
            }
        }.request(this, mPage, mPageSize);

    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_record_list;
    }
}

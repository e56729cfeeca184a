/*
 * Shows one park type's channel entries in a paged list with pull-to-refresh and load-more.
 * setData can fill mList in advance with an already fetched first page and move mPage forward;
 * initView then attaches the adapter directly and skips the fetch. With no such data, initView
 * starts an automatic refresh. Refresh and load-more both go through loadData, which requests
 * mPage for mParkType, adds the items, uses the response's total page count to decide whether more
 * pages remain, and then moves mPage forward.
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
import com.zalvarel.Job365.adapter.ParkChannelAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.ParkChannelMultiItemEntity;
import com.zalvarel.Job365.entity.ParkChannelTabEntity;
import com.zalvarel.Job365.network.ParkChannelNetwork;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区频道
 */
public class ParkChannelFragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener
{

    private View mViewRoot;
    /**
     * The next page to request; setData and each successful load move it forward, and onRefresh
     * sets it back to 1.
     */
    private int mPage = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ParkChannelAdapter mAdapter;
    private List<ParkChannelMultiItemEntity> mList = new ArrayList<>();
    private String mParkType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_park_channel, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ParkChannelAdapter(mList, getActivity());
        setEmptyView(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // A list filled by setData is shown as it is; an empty list starts the first fetch.
        if(mList.size() == 0)
            autoRefresh();
        else
            mRecyclerView.setAdapter(mAdapter);

    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        EmptyView emptyView = new EmptyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        adapter.setEmptyView(emptyView);
    }

    public void setData(String parkType, List<ParkChannelMultiItemEntity> list)
    {
        mParkType = parkType;
        // An empty or null list leaves mList and mPage unchanged, so initView fetches page 1
        // itself.
        if(list!= null && list.size() != 0)
        {
            mList.addAll(list);
            // With page 1 filled in advance, mPage becomes 2, so the first load-more asks for page
            // 2.
            mPage ++;
        }
    }

    private void loadData(final boolean refresh) {
        new ParkChannelNetwork() {
            @Override
            public void onOK(ParkChannelTabEntity parkChannelTabEntities, List<ParkChannelMultiItemEntity> items) {
                mSwipeRefreshLayout.setEnabled(true);
                if (refresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                mList.addAll(items);
                // mPage still holds the page just loaded; with a total of 2, page 1 leaves
                // load-more open and page 2 ends it.
                if (mPage<parkChannelTabEntities.getTotal_page()) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Only a success moves the cursor forward, so a failed page is asked for again on
                // the next load-more.
                mPage++;
            }

            @Override
            public void onFail(String errorMessage) {
                // The refresh flag lets LoadDataFail tell a failed refresh from a failed page load
                // when it resets the views.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
            }
        }.request(getContext(), mParkType, mPage);
    }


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
        // Turns load-more off so no page request starts while mPage is set back and page 1 loads;
        // the refresh path turns it back on.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Turns swipe off while a page loads; the success path turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }
}

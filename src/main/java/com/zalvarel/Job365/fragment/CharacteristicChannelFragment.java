/*
 * Shows one channel tab's job list in a paged, pull-to-refresh view, with the tab entity as the
 * first row and a search keyword supplied by the adapter. A caller may first hand over the tab and
 * its first page through setData. If it did, initView attaches the adapter straight away;
 * otherwise initView starts a refresh. Refreshes and load-more requests both go through loadData,
 * which asks for page mPage of the tab's jobs with the current keyword and appends the results to
 * mList.
 */
package com.zalvarel.Job365.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.CharacteristicChannelAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.CharacteristicChannelTabEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.network.CharacteristicChannelNetwork;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CharacteristicChannelFragment extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mViewRoot;
    /**
     * Next page to request; setData and each successful load advance it, and onRefresh resets it
     * to 1.
     */
    private int mPage = 1;
    private String mKeyword;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private CharacteristicChannelAdapter mAdapter;
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Tab this fragment lists; while it is null, loadData sends no request.
     */
    private CharacteristicChannelTabEntity mCharacteristicChannelTabEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_park_channel, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new CharacteristicChannelAdapter(mList, getActivity()) {
            @Override
            public void setKeyword(String keyword) {
                mKeyword = keyword;
                autoRefresh();
            }

        };
        setEmptyView(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // If setData already filled mList, the prepared rows are shown without a request.
        if (mList.size() == 0) {
            autoRefresh();
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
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

    /**
     * With a null or empty list only the tab is stored. Otherwise mList becomes the tab row
     * followed by the jobs, and mPage goes from 1 to 2, so the next load-more asks for page 2. The
     * rows skip a fetch only if this runs before initView checks mList.
     */
    public void setData(CharacteristicChannelTabEntity characteristicChannelTabEntity,
                        List<JobMultiItemEntity> list) {
        mCharacteristicChannelTabEntity = characteristicChannelTabEntity;
        if (list == null || list.size() == 0) {
            return;
        }
        if (mCharacteristicChannelTabEntity != null) {
            mList.add(mCharacteristicChannelTabEntity);
        }
        mList.addAll(list);
        mPage++;
    }

    private void loadData(final boolean flag) {
        // Without a tab there is no id to request, so loading stops here.
        if (mCharacteristicChannelTabEntity == null) {
            return;
        }
        new CharacteristicChannelNetwork() {
            @Override
            public void onOK(List<JobMultiItemEntity> list, int pages) {
                mSwipeRefreshLayout.setEnabled(true);
                if (flag) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                // The tab row is put back at the top only for page 1, after the clear, so it
                // appears once however many pages are appended.
                if (mPage == 1 && mCharacteristicChannelTabEntity != null) {
                    mList.add(mCharacteristicChannelTabEntity);
                }
                mList.addAll(list);

                // Example with pages 2: page 1 calls loadMoreComplete, and page 2 fails 2 < 2 and
                // calls loadMoreEnd.
                if (mPage < pages) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }

                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPage++;
            }

            @Override
            public void onFail(String error) {
                // Unlike the success path, a failure leaves mList and mPage unchanged.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, flag);
            }
        }.request(mCharacteristicChannelTabEntity.getId(), mKeyword, mPage);
    }

    private void autoRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);//这个方法还不会触发下拉刷新的事件
                //因此还要手动刷新一下数据
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is off during a refresh; the success path turns it back on.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while a page loads and is re-enabled on success.
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }
}

/*
 * Shows a paged, pull-to-refresh list of information items for one child tab; the tab entity must
 * be supplied through setData before the view is created. Creating the view builds the list and
 * starts a refresh at once. A refresh resets the page to 1 and reloads, while load-more asks for
 * the next page through the same request. Both paths share mPage and mList: each successful
 * response appends to the list (clearing it first on refresh), advances mPage, and attaches the
 * adapter the first time.
 */
package com.zalvarel.Job365.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.InformationAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.InformationChildTabEntity;
import com.zalvarel.Job365.entity.InformationEntity;
import com.zalvarel.Job365.network.InformationListsNetwork;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class InformationChildFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read by loadData for the parent id and id of every request, so a null value fails at the
     * first load.
     */
    private InformationChildTabEntity mInformationChildTabEntity;

    private View mViewRoot;
    private RecyclerView mRecyclerView;
    private InformationAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Next page to request; onRefresh resets it to 1 and each successful response increments it.
     */
    private int mPage = 1;
    /**
     * Page size sent with each request; a response shorter than this is taken as the last page.
     */
    private int mPageSize = 30;
    /**
     * Backing list handed to the adapter, so changing it and then notifying the adapter updates
     * the view.
     */
    private List<InformationEntity> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_information_child, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        showDialog();
        // Calls onRefresh directly rather than autoRefresh, so the swipe spinner is not set and
        // the dialog covers the first load instead.
        onRefresh();
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Not attached to the RecyclerView here; loadData attaches it on the first successful
        // response.
        mAdapter = new InformationAdapter(R.layout.item_information, mList);

        setEmptyView(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        EmptyView emptyView = new EmptyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view reloads with the spinner shown.
                autoRefresh();
            }
        });
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        adapter.setEmptyView(emptyView);
    }

    public void setData(InformationChildTabEntity informationChildTabEntity) {
        mInformationChildTabEntity = informationChildTabEntity;
    }

    /**
     * With refresh true the response replaces the list; with false it is appended after the items
     * already shown.
     */
    private void loadData(final boolean refresh) {
        new InformationListsNetwork() {

            @Override
            public void onOK(List<InformationEntity> list) {
                dismissDialog();
                mSwipeRefreshLayout.setEnabled(true);
                if (refresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                mList.addAll(list);
                // With mPageSize 30, a full page of 30 keeps load-more open, while a page of 12
                // calls loadMoreEnd and stops further requests.
                if (list.size() < mPageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }

                // Only the first success attaches the adapter; later ones just notify it of the
                // changed list.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                // Advances after both kinds of load, e.g. a refresh fetches page 1 and leaves
                // mPage at 2 for the next load-more.
                mPage++;

            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                // mPage is left unchanged on failure, so the next load-more asks for the same page
                // again.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
            }
        }.request(getContext(), mInformationChildTabEntity.getParentid(), mInformationChildTabEntity.getId(), mPage, mPageSize);
    }

    private void autoRefresh() {
        // Posted to the view's queue so the spinner and the refresh run after pending UI work on
        // the main thread.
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
        // Load-more is turned off while page 1 loads so a second request cannot overlap it; the
        // refresh success turns it back on.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during load-more so a refresh cannot reset mPage
        // mid-request; the success path re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }

}

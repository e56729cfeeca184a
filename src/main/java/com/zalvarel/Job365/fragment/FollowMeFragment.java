/*
 * Shows a paged list of followers fetched by FollowMeNetwork for the logged-in user's rid, with
 * pull-to-refresh and load-more at the bottom. onViewCreated reads the rid, builds the views and
 * runs a first refresh. A refresh resets mPage to 1 and replaces mList, while load-more appends
 * the next page to it. mPage rises by one only after a successful load, so each path switches the
 * other off while its request is out, and onOK switches it back on.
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
import com.zalvarel.Job365.adapter.FollowMeAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.FollowMeEntity;
import com.zalvarel.Job365.network.FollowMeNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁关注了我：关注过当前用户简历的企业，一次加载一页，页数以服务器的 total_page 为准
 */
public class FollowMeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View mViewRoot;
    private RecyclerView mRecyclerView;
    private FollowMeAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page asked for by the next request: 1 after a refresh, then one more after each successful
     * load.
     */
    private int mPage = 1;
    private List<FollowMeEntity> mList = new ArrayList<>();

    /**
     * Stays empty when not logged in. It is read only in onViewCreated.
     */
    private String mRid = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.common_swipe_refresh_layout, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppUtil.isLogin()) {
            mRid = AppUtil.getUserInfo().getRid();
        }

        initView(view);
        // Blocking dialog that stays up until onOK or onFail dismisses it.
        showDialog();
        // Must follow initView, because onRefresh uses mAdapter at once.
        onRefresh();
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter shares mList, so every change below edits mList and then notifies it.
        mAdapter = new FollowMeAdapter(R.layout.item_follow_me, mList);
        setEmptyView(mAdapter);

        // The fragment itself handles both gestures: pull-to-refresh calls onRefresh and reaching
        // the bottom calls onLoadMoreRequested.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        EmptyView emptyView = new EmptyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty view reruns the first page with the spinner showing.
                autoRefresh();
            }
        });
        emptyView.mImageViewPhoto.setImageResource(R.drawable.no_data);
        emptyView.mTextViewTitle.setText("还没有企业关注您，完善简历更容易被关注哦~");
        adapter.setEmptyView(emptyView);
    }

    /**
     * With refresh true the page replaces mList; with false it is appended.
     */
    private void loadData(final boolean refresh) {
        new FollowMeNetwork() {
            @Override
            public void onOK(int totalPage, List<FollowMeEntity> list, int interviewUnread, int applyChangedNum, int browseUnread) {
                dismissDialog();
                // Turns pull-to-refresh back on after onLoadMoreRequested turned it off.
                mSwipeRefreshLayout.setEnabled(true);
                if (refresh) {
                    // Clearing first makes a refresh replace the old rows instead of adding to
                    // them.
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Turns load-more back on after onRefresh turned it off.
                    mAdapter.setEnableLoadMore(true);
                }
                mList.addAll(list);

                // mPage is the page just loaded. With totalPage 3, pages 1 and 2 keep load-more
                // open and page 3 ends it.
                if (mPage < totalPage) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }

                // The adapter is attached only on the first successful load.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                // After a refresh loads page 1, mPage becomes 2, so the next load-more asks for
                // page 2. On failure it stays, and a retry asks for the same page.
                mPage++;
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                // mList and mPage are left as they were; restoring the refresh and load-more state
                // is left to LoadDataFail.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
            }
        }.request(getContext(), mRid, mPage);
    }

    private void autoRefresh() {
        // Posted to the layout's queue, so the spinner and the request start from a later
        // main-thread turn, not inside the click.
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
        // Keeps load-more from firing while mPage is reset to 1 and the first page is loading.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Keeps a refresh from resetting mPage while this page is loading.
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }

}

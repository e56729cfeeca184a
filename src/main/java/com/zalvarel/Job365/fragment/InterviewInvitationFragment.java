/*
 * Shows the user's interview invitations as a paged, pull-to-refresh list, and sets the visibility
 * of the badge view it inherits from BadgeViewFragment. The user's rid is read once when the view
 * is created (only if logged in) and is sent with every page request. reloadData shows the dialog
 * and refreshes, and the host can also call it later. Refresh and load-more share mPage and mList,
 * and the end of the list is found by comparing mPage with the total page count in the response.
 * Tapping an item opens InterviewInvitationActivity with request code 10.
 */
package com.zalvarel.Job365.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.InterviewInvitationActivity;
import com.zalvarel.Job365.adapter.InterviewInvitationAdapter;
import com.zalvarel.Job365.entity.InterviewInvitationEntity;
import com.zalvarel.Job365.network.GetMeetListNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class InterviewInvitationFragment extends BadgeViewFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View mViewRoot;
    private RecyclerView mRecyclerView;
    private InterviewInvitationAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Next page to request; onRefresh resets it to 1 and each successful response increments it.
     */
    private int mPage = 1;
    private List<InterviewInvitationEntity> mList = new ArrayList<>();

    /**
     * Stays empty when the user is not logged in, and the empty value is still sent with requests.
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
        // Read only at view creation, so logging in later does not change mRid for this view.
        if (AppUtil.isLogin()) {
            mRid = AppUtil.getUserInfo().getRid();
        }

        initView(view);
        reloadData();
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new InterviewInvitationAdapter(R.layout.item_interview_invitation, mList) {
            @Override
            public void onItemClick(InterviewInvitationEntity interviewInvitationEntity) {
                Intent intent = new Intent(mContext, InterviewInvitationActivity.class);
                // Passes the invitation's mid so the opened screen can show that invitation.
                intent.putExtra("mid", interviewInvitationEntity.getMid());
                if ("0".equals(interviewInvitationEntity.getState())) {//state: 0-未阅
                    // The is_new extra is added only in this case; for other states it is absent.
                    intent.putExtra("is_new", true);
                }

                // The result comes back with request code 10.
                startActivityForResult(intent, 10);
            }
        };
        setEmptyView(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    /**
     * Public entry point for a full reload; it is also the first load after the view is created.
     */
    public void reloadData() {
        showDialog();
        onRefresh();
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        EmptyView emptyView = new EmptyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        // Empty-state image and message shown when the list has no invitations.
        emptyView.mImageViewPhoto.setImageResource(R.drawable.no_data);
        emptyView.mTextViewTitle.setText("当前还没有收到面试邀约，别灰心哦~");
        adapter.setEmptyView(emptyView);
    }

    /**
     * A count of 0 or less hides the badge; INVISIBLE keeps its space in the layout.
     */
    public void updateViewBadge(int count) {
        // The badge view may not exist yet, in which case the call is ignored.
        if (mViewBadge == null) {
            return;
        }

        if (count > 0) {
            mViewBadge.setVisibility(View.VISIBLE);
        } else {
            mViewBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With refresh true the response replaces the list; with false it is appended.
     */
    private void loadData(final boolean refresh) {
        new GetMeetListNetwork() {
            @Override
            public void onOK(int totalPages, List<InterviewInvitationEntity> list, int unReadMeet, int pageSize, int currentPage) {
                dismissDialog();
                mSwipeRefreshLayout.setEnabled(true);
                if (refresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                mList.addAll(list);

                // With totalPages 3, pages 1 and 2 keep load-more open and page 3 calls
                // loadMoreEnd; a totalPages of 0 also ends at page 1.
                if (mPage < totalPages) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }

                // Only the first success attaches the adapter; later ones just notify it.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                // Advances after both kinds of load, so after a refresh the next load-more asks
                // for page 2.
                mPage++;

            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                // mPage is unchanged on failure, so the next load-more retries the same page.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
            }
        }.request(getContext(), mRid, mPage);
    }

    private void autoRefresh() {
        // Posted to the view's queue so the spinner and the refresh run after pending UI work.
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
        // Load-more is off while page 1 loads so the two requests cannot overlap; the success path
        // turns it back on.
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

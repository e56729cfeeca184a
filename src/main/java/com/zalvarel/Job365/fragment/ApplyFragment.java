/*
 * Shows the signed-in user's job applications in a paged, pull-to-refresh list and lets the user
 * open or withdraw each one. onViewCreated reads the user's id, shows a progress dialog and starts
 * a refresh. onRefresh and onLoadMoreRequested both go through loadData, which fetches page mPage
 * and appends the results to mList, the list the adapter displays. Tapping a row opens the job
 * detail screen. Deleting a row first asks for a withdrawal reason in a selection dialog, then
 * delApply sends the request and drops the row from mList on success.
 */
package com.zalvarel.Job365.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.adapter.ApplyAdapter;
import com.zalvarel.Job365.entity.ApplyEntity;
import com.zalvarel.Job365.entity.RecallListEntity;
import com.zalvarel.Job365.entity.SelectEntity;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.ApplyListNetwork;
import com.zalvarel.Job365.network.RecallNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.SelectDialog;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

//投递
public class ApplyFragment extends BadgeViewFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mViewRoot;
    /**
     * Next page to request; onRefresh resets it to 1 and each successful load advances it by one.
     */
    private int mPage = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ApplyAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; every change here is followed by a notify call or by
     * attaching the adapter.
     */
    private List<ApplyEntity> mList = new ArrayList<>();
    /**
     * Stays empty when no user is logged in, and is then sent to the list request unchanged.
     */
    private String mRid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.common_swipe_refresh_layout, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppUtil.isLogin()) {
            mRid = AppUtil.getUserInfo().getRid();
        }
        initView(view);
        // The progress dialog shown here is closed in loadData's success or failure callback.
        showDialog();
        onRefresh();
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ApplyAdapter(R.layout.item_apply, mList, getContext()) {
            @Override
            public void onClick(ApplyEntity applyEntity) {
                // A changed-status flag of "1" is cleared locally before the job opens, so the row
                // redraws with the flag cleared without a reload.
                if ("1".equals(applyEntity.getIs_apply_changed())) {
                    applyEntity.setIs_apply_changed("0");
                    mAdapter.notifyDataSetChanged();
                }

                Intent intent = new Intent(getContext(), JobDetailActivity.class);
                intent.putExtra("job_id", applyEntity.getJob_id());
                startActivity(intent);
            }

            @Override
            public void onDelete(ApplyEntity applyEntity) {
                // Blank entries from the stored reason list are skipped, so the dialog only offers
                // non-empty reasons.
                List<RecallListEntity> recallList = new ArrayList<>();
                for (String recall : AppUtil.getRecallList()) {
                    if (!TextUtils.isEmpty(recall)) {
                        recallList.add(new RecallListEntity(recall));
                    }
                }
                showRecallDialog(applyEntity, recallList);
            }
        };
        setEmptyView(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void showRecallDialog(ApplyEntity applyEntity, List<RecallListEntity> recallList) {
        // Picking an item starts the withdrawal with that item's title as the reason; both text
        // arguments ask the user to choose a withdrawal reason.
        new SelectDialog(mActivity, recallList, "请选择撤回原因", "请选择撤回原因") {
            @Override
            public void itemOnClick(SelectEntity selectEntity) {
                delApply(applyEntity, selectEntity.getTitle());
            }
        };
    }

    @Override
    protected void showCustomNormalDialog(String message, String negativeTitle, String positiveTitle, final PositiveButtonListener positiveButtonListener) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        CustomNormalDialog customNormalDialog = builder
                .setMessage(message)
                .setNegativeButton(negativeTitle,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(positiveTitle,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (positiveButtonListener != null) {
                                    positiveButtonListener.onClick();
                                }
                            }
                        }).create();
        customNormalDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    if (positiveButtonListener != null) {
                        positiveButtonListener.onClick();
                    }
                }
                // Returning false leaves the key event unconsumed, so the dialog's own back
                // handling still runs.
                return false;
            }
        });
        customNormalDialog.show();
    }

    private void delApply(final ApplyEntity applyEntity, String recallReason) {
        // The progress dialog is closed in both callbacks.
        showDialog();
        new RecallNetwork() {
            @Override
            public void onOK() {
                dismissDialog();
                // The row is removed only after the server accepts the withdrawal; on failure the
                // list stays as it was and the error is shown as a toast.
                mList.remove(applyEntity);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                dismissDialog();
                ToastUtil.show(mActivity, error);
            }
        }.request(getContext(), applyEntity.getUrid(), recallReason);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        EmptyView emptyView = new EmptyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty view goes through autoRefresh, so the spinner shows
                // while the list reloads from page 1.
                autoRefresh();
            }
        });
        emptyView.mImageViewPhoto.setImageResource(R.drawable.no_data);
        emptyView.mTextViewTitle.setText("您还没投递过简历呢，主动一点吧");
        adapter.setEmptyView(emptyView);
    }

    /**
     * Shows the badge for any positive count and hides it for zero or negative counts, keeping its
     * layout space with INVISIBLE; does nothing if no badge view was set.
     */
    public void updateViewBadge(int unreadCount) {
        if (mViewBadge != null) {
            if (unreadCount > 0) {
                mViewBadge.setVisibility(View.VISIBLE);
            } else {
                mViewBadge.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void autoRefresh() {
        // Posted to the layout's message queue so the spinner and the reload run on the UI thread
        // after the current work.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);//这个方法还不会触发下拉刷新的事件
                //因此还要手动刷新一下数据
                onRefresh();
            }
        });
    }

    /**
     * flag is true for a refresh, which replaces the list, and false for load-more, which appends
     * to it.
     */
    private void loadData(final boolean flag) {
        new ApplyListNetwork() {
            @Override
            public void onOK(int totalPage, List<ApplyEntity> applyList, int unreadCount, int bad_notice
                    , int app_notice) {
                dismissDialog();
                AppUtil.loadNotice(getContext());

                // Turns pull-to-refresh back on after onLoadMoreRequested disabled it while a page
                // was loading.
                mSwipeRefreshLayout.setEnabled(true);
                if (flag) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }

                mList.addAll(applyList);
                // Example with totalPage 3: pages 1 and 2 call loadMoreComplete; on page 3 the
                // test 3 < 3 fails and loadMoreEnd stops further load-more requests.
                if (mPage < totalPage) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }

                // The adapter is attached only on the first successful response, so its empty view
                // cannot appear before any data has arrived.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Incremented after the request has already used mPage, so it names the next page
                // to fetch.
                mPage++;
            }

            @Override
            public void onFail(String error) {
                dismissDialog();
                // flag tells the failure helper whether a refresh or a load-more failed.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, flag);
            }
        }.request(getContext(), mRid, mPage);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during a refresh so the two requests do not overlap; the
        // success path turns it back on.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while the next page loads and is re-enabled in loadData's
        // success path.
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }
}

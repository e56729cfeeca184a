/*
 * Shows a paged list of jobs and companies the user has chatted with, using the adapter's
 * load-more with a pull-to-refresh layout. mPage holds the next page to request: a refresh resets
 * it to 1 and turns load-more off, a load-more turns the refresh gesture off, and each success
 * turns both back on and advances mPage. Failures are handed to LoadDataFail together with the
 * refresh flag. Rows can be deleted after a confirmation dialog through
 * DelCompanyCollectionNetwork, typed "job" or "company".
 */
package com.zalvarel.Job365.activity.resume;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.adapter.MyCollectionBrowseRecordAdapter;
import com.zalvarel.Job365.entity.CollectionRecordCompanyMultiItemEntity;
import com.zalvarel.Job365.entity.CollectionRecordJobMultiItemEntity;
import com.zalvarel.Job365.entity.SystemConfigEntity;
import com.zalvarel.Job365.network.DelCompanyCollectionNetwork;
import com.zalvarel.Job365.network.GetChatListNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.CollectionBrowseEmptyView;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 沟通过得职位
 */
public class HasChatJobListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * mPage is the page the next request asks for and only grows after a successful response, so a
     * failed page is requested again next time.
     */
    private int mPage = 1, mPageSize = 20;
    private MyCollectionBrowseRecordAdapter mAdapter;
    private SwipeRefreshLayout mSwipeItemLayout;

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(true);
        // The loading view enabled here is dismissed by both outcomes of loadData.
        setLoadingViewEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("沟通过");
        mSwipeItemLayout = findViewById(R.id.swipeItemLayout);
        mRecyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        SystemConfigEntity systemConfig = AppUtil.getSystemConfig();
        String tips = null;
        // tips stays null when no system config is available, and is passed to the adapter as is.
        if(systemConfig!=null) tips =systemConfig.getData_load_tips();
        // The two onDelete overloads route job rows to showCustomDialog and company rows to
        // showCompanyCustomDialog; both end in delCompanyCollection, differing only in the type
        // string.
        mAdapter = new MyCollectionBrowseRecordAdapter(this, mList,tips) {
            @Override
            public void onDelete(CollectionRecordJobMultiItemEntity jobMultiItemEntity) {
                showCustomDialog(jobMultiItemEntity);
            }

            @Override
            public void onDelete(CollectionRecordCompanyMultiItemEntity jobMultiItemEntity) {
                showCompanyCustomDialog(jobMultiItemEntity);
            }
        };
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty view's click runs autoRefresh, which reloads from page 1.
        setEmptyView(mAdapter);

        mSwipeItemLayout.setOnRefreshListener(this);
        // Binds the load-more callback to this RecyclerView, which calls onLoadMoreRequested near
        // the end of the list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        loadData(true);
    }

    /**
     * 删除确认对话框
     */
    private void showCustomDialog(CollectionRecordJobMultiItemEntity jobMultiItemEntity) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(this);
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage("确定删除吗？删除后将无法恢复")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();   //关闭dialog
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delCompanyCollection(jobMultiItemEntity,"job",jobMultiItemEntity.getId());
            }
        }).create().show();
    }

    /**
     * 删除确认对话框
     */
    private void showCompanyCustomDialog(CollectionRecordCompanyMultiItemEntity jobMultiItemEntity) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(this);
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage("确定删除吗？删除后将无法恢复")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();   //关闭dialog
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delCompanyCollection(jobMultiItemEntity,"company",jobMultiItemEntity.getId());
            }
        }).create().show();
    }

    /**
     * 删除收藏
     */
    private void delCompanyCollection(MultiItemEntity multiItemEntity,String type,String id) {
        showDialog();
        new DelCompanyCollectionNetwork() {

            @Override
            public void onOK() {
                dismissDialog();
                // Removes the exact entity the dialog was opened for from the shared list; mPage
                // is left unchanged.
                mList.remove(multiItemEntity);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
            }
        }.request(this, type, id);
    }

    /**
     * 为适配器添数据为空时的布局
     */
    private void setEmptyView(BaseQuickAdapter adapter) {
        CollectionBrowseEmptyView emptyView = new CollectionBrowseEmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        emptyView.mTextViewTitle.setText("暂无数据");
        emptyView.mLayoutTips.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
    }

    private void loadData(final boolean refresh) {
        // Without a login no request is sent, so the list and the paging state stay as they were.
        if (!AppUtil.isLogin()) {
            return;
        }

        new GetChatListNetwork() {

            @Override
            public void onOK(int totalPage, List<MultiItemEntity> list) {
                dismissLoading();
                // Re-enables the pull-to-refresh gesture that onLoadMoreRequested disabled.
                mSwipeItemLayout.setEnabled(true);
                // A refresh replaces the list, stops the spinner and turns load-more back on after
                // onRefresh turned it off.
                if (refresh) {
                    mList.clear();
                    mSwipeItemLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                mList.addAll(list);
                // With totalPage 3: page 1 and page 2 call loadMoreComplete so more can load, page
                // 3 calls loadMoreEnd; mPage then becomes 4.
                if (mPage < totalPage) {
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
            public void onFail(String message) {
                dismissLoading();
                // mPage is not advanced here, and LoadDataFail receives the refresh flag to
                // restore the list's state.
                new LoadDataFail().notifyView(mSwipeItemLayout, mRecyclerView, mAdapter, refresh);
            }
        }.request(this, mPage);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Posting runs the spinner and the reload on the UI thread after the current work, even
        // when called from the empty view's click.
        mSwipeItemLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeItemLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so it cannot run alongside the refresh, which restarts paging at
        // page 1.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The refresh gesture is turned off while a page is loading and turned back on when
        // loadData succeeds.
        mSwipeItemLayout.setEnabled(false);
        loadData(false);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_has_chat_list;
    }
}

/*
 * Lists resume optimization packages, fetched through ResumeShopListNetwork with argument 1, in a
 * vertical list with pull-to-refresh. The pull-to-refresh gesture, a tap on the empty view, and
 * the first load all call loadData(true), which replaces mList and refreshes the adapter. A
 * payment text event shows the message in a confirm dialog.
 */
package com.zalvarel.Job365.activity.resume;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.adapter.ResumeShopAdapter;
import com.zalvarel.Job365.network.ResumeShopListNetwork;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历优化
 */
public class ResumeOptimizationActivity extends BaseActivity {

    private SwipeRefreshLayout    mSwipeItemLayout;
    private RecyclerView          mRecyclerView;
    private ResumeShopAdapter     mAdapter;
    private List<MultiItemEntity> mList = new ArrayList<>();

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(true);
        setLoadingViewEnable(true);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_resume_optimization;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title bar and loading view get the same background color as the empty view set below.
        findViewById(R.id.layout_activity_title_bar).setBackgroundColor(getResources().getColor(R.color.color_FAF0E7));
        mLoadingView.setBackgroundColor(getResources().getColor(R.color.color_FAF0E7));
        setTitle("简历优化");
        mSwipeItemLayout = (SwipeRefreshLayout) findViewById(R.id.swipeItemLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ResumeShopAdapter(mList);
        mSwipeItemLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        setEmptyView(mAdapter);
        // Load-more is switched off, so the full list comes from one request.
        mAdapter.setEnableLoadMore(false);
        loadData(true);
        // Any PAY_RESULT_TXT message is shown as-is in a dialog with a single confirm button.
        mRxManager.on("PAY_RESULT_TXT", new Consumer<String>() {
            @Override
            public void accept(String message) throws Exception {
                showCustomNormalDialog(message, "确认", null);
            }
        });
    }

    /**
     * 设置列表缺省页
     *
     * @param adapter
     */
    private void setEmptyView(final ResumeShopAdapter adapter) {
        mEmptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        mEmptyView.setEmptyViewBackgroundColor(getResources().getColor(R.color.color_FAF0E7));
        adapter.setEmptyView(mEmptyView);
    }

    /**
     * 简历优化列表
     *
     * @param isRefresh
     */
    private void loadData(final boolean isRefresh) {
        new ResumeShopListNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> list) {
                dismissLoading();
                // Stops the refresh spinner, whether this load came from a pull or not.
                mSwipeItemLayout.setRefreshing(false);
                mList.clear();
                mList.addAll(list);
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Every call in this class passes true, so the else branch runs only when the list
                // comes back empty and updates the empty-view text.
                if (isRefresh && mList.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                } else {
                    mEmptyView.mTextViewTitle.setText("暂无优化套餐，请点击屏幕重试");
                }
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                mSwipeItemLayout.setRefreshing(false);
                // The empty view's image is made visible and its title set to the no-data string
                // before LoadDataFail updates the list.
                mEmptyView.mImageViewPhoto.setVisibility(View.VISIBLE);
                mEmptyView.mTextViewTitle.setText(R.string.no_data);
                new LoadDataFail().notifyView(mRecyclerView, mAdapter, isRefresh);
                showToast(msg);
            }
        }.request(ResumeOptimizationActivity.this, 1);
    }
}

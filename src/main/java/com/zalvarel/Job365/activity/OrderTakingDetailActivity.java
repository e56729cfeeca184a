/*
 * Shows one order's resume detail as a multi-type RecyclerView list with pull-to-refresh and a
 * contact row. The caller passes the id through start as the ORDER_ID extra, onIntentExtra stores
 * it in mOrderId, and loadData requests the detail for that id both on creation and on every
 * pull-to-refresh. A successful reply keeps the detail entity for the contact row, sets the title
 * from the resume's display name, and replaces mList, the list the adapter shows, in place. A
 * failure is handed to LoadDataFail along with the refresh layout, the list and the adapter.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.OrderTakingDetailAdapter;
import com.zalvarel.Job365.entity.OrderTakingDetailEntity;
import com.zalvarel.Job365.network.OrderResumeDetailNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 简历详情页面
 */
public class OrderTakingDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrderTakingDetailAdapter mAdapter;
    /**
     * Given to the adapter in initView; onOK refills this same list with clear and addAll rather
     * than replacing it, then calls notifyDataSetChanged.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private String mOrderId;
    /**
     * Stays null until the first successful load, so the contact click has to check it before
     * reading the mobile number.
     */
    private OrderTakingDetailEntity mOrderTakingDetailEntity;

    /**
     * Entry point for other screens: the order id travels as the ORDER_ID extra, which
     * onIntentExtra reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderTakingDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_taking_detail;
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mOrderId = intent.getStringExtra("ORDER_ID");
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setLoadingViewEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    private void initView() {
        findViewById(R.id.layout_mobile).setOnClickListener(this);
        mSwipeRefreshLayout = findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Load-more is turned off here and on the adapter below because the whole detail arrives
        // in one response, leaving pull-to-refresh as the only gesture.
        mSwipeRefreshLayout.setLoadMore(false);
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new OrderTakingDetailAdapter(OrderTakingDetailActivity.this, mList);
        setEmptyView(mAdapter);
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 当列表为空时显示
     */
    private void setEmptyView(BaseQuickAdapter baseQuickAdapter) {
        // The empty view's click listener does nothing, so tapping it does not retry; the user has
        // to pull to refresh.
        EmptyView emptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // INVISIBLE hides the image but keeps its space in the empty view's layout.
        emptyView.mImageViewPhoto.setVisibility(View.INVISIBLE);
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        baseQuickAdapter.setEmptyView(emptyView);
    }

    private void loadData() {
        new OrderResumeDetailNetwork() {
            @Override
            public void onOK(OrderTakingDetailEntity orderTakingDetailEntity, List<MultiItemEntity> list) {
                dismissLoading();
                mOrderTakingDetailEntity = orderTakingDetailEntity;
                mSwipeRefreshLayout.setEnabled(true);
                mList.clear();
                // Stops the pull-to-refresh spinner, which stays on while a refresh is in
                // progress.
                mSwipeRefreshLayout.setRefreshing(false);
                // The title changes only when the entity, its resume and the display name are all
                // non-null; otherwise the current title stays.
                if (orderTakingDetailEntity != null && orderTakingDetailEntity.getResume() != null&& orderTakingDetailEntity.getResume().getShow_name()!=null) {
                    setTitle(orderTakingDetailEntity.getResume().getShow_name());
                }
                mList.addAll(list);
                // Attaches the adapter if the RecyclerView has none and otherwise redraws it with
                // the refilled list.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                dismissLoading();
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, true);
            }
        }.request(mOrderId);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_mobile:
                // Before the first successful load, or when the resume or its mobile number is
                // missing, a toast appears instead of a call.
                if (mOrderTakingDetailEntity != null && mOrderTakingDetailEntity.getResume()!=null
                        && mOrderTakingDetailEntity.getResume().getMobile()!=null) {
                    // Passes the mobile number together with a fixed "5" and the resume's ptrid to
                    // AppUtil.call.
                    AppUtil.call(this, mOrderTakingDetailEntity.getResume().getMobile(), "5", mOrderTakingDetailEntity.getResume().getPtrid(), null);
                } else {
                    showToast("暂无联系方式");
                }
                break;
        }
    }
}

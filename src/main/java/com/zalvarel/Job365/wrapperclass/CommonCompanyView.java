/*
 * Drives a paged company list inside a given root view: a filter bar, a pull-to-refresh layout and
 * a RecyclerView fed by CompanyAdapter from the shared mList. autoRefresh, the empty view and
 * every filter change lead to onRefresh. Depending on the filter view's isLoading flag, onRefresh
 * either reloads page 1 directly or first gets the filter options and calls setSpinner, which then
 * requests page 1. Filter options come from the network until one request succeeds and are then
 * cached. Scrolling near the end calls onLoadMoreRequested for the next page. mPage, mList and
 * mDivisionNumber carry state across these requests. setMainActivityTabView and setSelectHePu only
 * take effect if called before setSpinner runs.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.SearchActivity;
import com.zalvarel.Job365.adapter.CompanyAdapter;
import com.zalvarel.Job365.entity.CompanyEntity;
import com.zalvarel.Job365.entity.CompanyFiltersEntity;
import com.zalvarel.Job365.entity.EduBarMultiItemEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.entity.SpinnerEntity;
import com.zalvarel.Job365.listener.CompanyFilterViewListener;
import com.zalvarel.Job365.network.CompanyFiltersNetwork;
import com.zalvarel.Job365.network.CompanyListNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.CompanyFilterView;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.SearchHeadView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonCompanyView implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public CommonCompanyView(Activity pActivity, View pView) {
        mActivity = pActivity;
        initView(pView);
    }

    private Activity mActivity;
    // 公司筛选View
    private CompanyFilterView mCompanyFilterView;
    // 刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    // 列表
    private RecyclerView mRecyclerView;
    // 列表数据
    private List<MultiItemEntity> mList = new ArrayList<>();
    private CompanyAdapter mAdapter;
    // 页数
    private int mPage = 1;
    // 页面大小
    private int mPageSize = 30;
    // 搜索
    private String mKeyword = null;
    // 排序
    private String mRecommend;
    // 地区筛选
    private String mDistricts;
    // 行业筛选
    private String mIndustry;
    // 筛选条件
    private List<JobFilterMultiItemEntity> mJobFilterMultiItemEntityList = new ArrayList<>();
    private EmptyView mEmptyView;
    private SearchHeadView mSearchHeadView;

    private boolean isSearch = false;

    private View mViewMainActivityTab;

    /**
     * Counts companies added since the last tip row. It is kept across pages so that tips stay ten
     * rows apart, and onRefresh resets it to 0.
     */
    private int mDivisionNumber = 0;
    private boolean isSelectHePu = false;

    /**
     * Holds the first successful filter response so later refreshes skip that network request.
     */
    private CompanyFiltersEntity companyFiltersEntity = null;

    private View mViewRoot;

    private void initView(View pView) {

        mCompanyFilterView = (CompanyFilterView) pView.findViewById(R.id.company_filter_view);

        // 刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) pView.findViewById(R.id.common_swipe_refresh_layout);
        // 设置下拉进度的颜色
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);

        // 列表
        mRecyclerView = (RecyclerView) pView.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置适配器
        mAdapter = new CompanyAdapter(mList);

        // 搜索结果头部
        mSearchHeadView = new SearchHeadView(mActivity);

        // 设置加载更多显示的样式
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // 显示空View
        setEmptyView(mAdapter);

        // 加载预留个数
        mAdapter.setPreLoadNumber(5);
        // 先禁用加载更多功能
        mAdapter.setEnableLoadMore(false);

        // 刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

    }

    public void setSpinner(Activity pActivity, View pView, CompanyFiltersEntity pCompanyFiltersEntity) {

        mCompanyFilterView.setSelectHePu(isSelectHePu);
        mCompanyFilterView.setMainActivityTabView(mViewMainActivityTab);

        // The shared mJobFilterMultiItemEntityList is handed to the filter view, and loadData
        // sends whichever of its items report isSelection() as true. The loadData(true) below is
        // the page-1 request for every refresh that goes through the filter path.
        mCompanyFilterView.initSpinner(pActivity, pCompanyFiltersEntity, mJobFilterMultiItemEntityList, mFilterViewListener);

        loadData(true);

    }

    /**
     * 手动刷新
     *
     * @param pKeyword "搜索关键字"
     */
    public void autoRefresh(String pKeyword, boolean pIsReset) {

        // The reset runs synchronously before the posted refresh, so any onReset callback it
        // triggers clears the sort, district and industry values before the request is built.
        if (pIsReset && mCompanyFilterView != null) {
            // 重置选项
            mCompanyFilterView.reset(mFilterViewListener);
        }

        mKeyword = pKeyword;

        // Posting defers setRefreshing(true) and the request to the layout's message queue, so
        // they run after the caller's current work on the UI thread.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });

    }

    private void setEmptyView(BaseQuickAdapter pBaseQuickAdapter) {

        mEmptyView = new EmptyView(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用刷新函数
                autoRefresh(mKeyword, false);
            }
        });
        mEmptyView.setEmptyViewBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2));

        pBaseQuickAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {

            // 跳转到搜索页面
            case R.id.bar_right:
                Intent intent = new Intent(mActivity, SearchActivity.class);
                intent.putExtra("search_type", "企业");
                mActivity.startActivity(intent);
                break;

        }
    }

    /**
     * 公司筛选View的监听类
     */
    private CompanyFilterViewListener mFilterViewListener = new CompanyFilterViewListener() {

        // 排序方式
        @Override
        public void onClickItemSort(SpinnerEntity pSpinnerEntity) {
            // Each filter callback stores its value and refreshes at once with the current
            // keyword; in loadData's header check, a district or industry of "0" counts as no
            // filter.
            mRecommend = pSpinnerEntity.getId();
            autoRefresh(mKeyword, false);
        }

        // 筛选地区
        @Override
        public void onClickItemDistrictFilter(String pIds) {
            mDistricts = pIds;
            autoRefresh(mKeyword, false);
        }

        // 筛选行业
        @Override
        public void onClickItemIndustryFilter(String pIds) {
            mIndustry = pIds;
            autoRefresh(mKeyword, false);
        }

        // 筛选确定
        @Override
        public void onClickOkCompany() {
            // 调用刷新函数
            autoRefresh(mKeyword, false);
        }

        /**
         * 重置选项
         */
        @Override
        public void onReset() {
            // Only clears the stored values; no refresh starts here.
            mRecommend = null;
            mDistricts = null;
            mIndustry = null;
        }
    };

    @Override
    public void onRefresh() {
        // 禁用加载更多功能
        mAdapter.setEnableLoadMore(false);
        // 重置为第1页
        mPage = 1;

        mDivisionNumber = 0;

        // 默认加载筛选条件
        if (!mCompanyFilterView.isLoading) {
            // Both branches end in loadData(true); the first gets there through
            // loadCompanyFiltersData and setSpinner.
            ALogUtil.d(getClass().toString(), "初始化筛选框");
            loadCompanyFiltersData();
        } else {
            ALogUtil.d(getClass().toString(), "直接获取列表");
            loadData(true);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // 禁用刷新
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }

    private void loadData(final boolean pIsRefresh) {

        // Snapshot of the selected filter items taken before the request; onOK also uses it to
        // decide whether the result header applies.
        final List tList = new ArrayList<>();
        for (JobFilterMultiItemEntity tJobFilterMultiItemEntity : mJobFilterMultiItemEntityList) {
            if (tJobFilterMultiItemEntity.isSelection()) {
                tList.add(tJobFilterMultiItemEntity);
            }
        }

        // 获取列表数据
        new CompanyListNetwork() {

            @Override
            public void onOK(int pTotal, List<CompanyEntity> pCompanyEntityList) {

                if (mCompanyFilterView.getVisibility() != View.VISIBLE) {
                    mCompanyFilterView.setVisibility(View.VISIBLE);
                }

                // 允许刷新
                mSwipeRefreshLayout.setEnabled(true);

                // mPage is set to 1 here and incremented below, so after a refresh the next load
                // more asks for page 2, then 3, and so on.
                if (pIsRefresh) {
                    // 清除旧数据
                    mList.clear();
                    // 关闭刷新动画
                    mSwipeRefreshLayout.setRefreshing(false);
                    // 启用加载更多功能
                    mAdapter.setEnableLoadMore(true);
                    // 刷新的结果总是第1页，自增后下一页为第2页
                    mPage = 1;
                }

                mEmptyView.mImageViewPhoto.setVisibility(View.GONE);
                mEmptyView.mTextViewTitle.setText(R.string.no_find_company);

                // Example: 1500 results with keyword "java" add the header once (the header count
                // check prevents duplicates) and show 999+. 1500 results with no keyword, with
                // district and industry null or "0" and no selected items, remove it. Any total of
                // 999 or less also removes it.
                if (pTotal > 999 && (mKeyword != null || (mDistricts != null && !"0".equals(mDistricts)) || (mIndustry != null && !"0".equals(mIndustry)) || tList.size() > 0 )) {
                    if (mAdapter.getHeaderLayoutCount() == 0) {
                        mAdapter.addHeaderView(mSearchHeadView);
                    }
                    mSearchHeadView.mTextViewHead.setText(Html.fromHtml("共为您找到<font color='#33bbae'>999+</font>" + "个相关企业"));
                } else {
                    if (mAdapter.getHeaderLayoutCount() != 0) {
                        mAdapter.removeAllHeaderView();
                    }
                }

                // Search results never get tip rows; other lists get them only when
                // AppUtil.isShowEduTips() is true.
                if (isSearch) {
                    mList.addAll(pCompanyEntityList);
                } else {
                    if (AppUtil.isShowEduTips())
                        setEduBarData(mList, pCompanyEntityList);
                    else
                        mList.addAll(pCompanyEntityList);
                }

                // 少于预设的页面大小则数据已加载完成
                if (pCompanyEntityList.size() < mPageSize) {
                    // 已加载全部数据
                    mAdapter.loadMoreEnd();
                } else {
                    // 本次加载完成
                    mAdapter.loadMoreComplete();
                }

                // The adapter is attached to the RecyclerView only on the first successful load;
                // later loads just notify it that mList changed.
                if (mRecyclerView.getAdapter() == null) {
                    // 设置数据适配器
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                // 页数自增1
                mPage++;

                // Only a refresh that produced rows scrolls back to the top; a load more keeps the
                // current position.
                if (pIsRefresh && mList.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onFail(String pMsg) {

                // On failure the empty view shows its image and the no_data text. LoadDataFail is
                // told whether the failed request was a refresh.
                mEmptyView.mImageViewPhoto.setVisibility(View.VISIBLE);
                mEmptyView.mTextViewTitle.setText(R.string.no_data);

                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, pIsRefresh);
                ToastUtil.show(mActivity, pMsg);
            }
        }.request(mActivity, mKeyword, mPage, mPageSize, mRecommend, mIndustry, mDistricts, tList);

    }

    // 每10条公司数据后插入一条提示
    private void setEduBarData(List<MultiItemEntity> pList, List<CompanyEntity> pCompanyEntityList) {

        // With no tip texts, companies are appended as they are and mDivisionNumber does not
        // advance.
        List<String> dataList = AppUtil.getEduTipsList();
        if (dataList == null || dataList.size() == 0) {
            pList.addAll(pCompanyEntityList);
            return;
        }

        for (CompanyEntity jobEntity : pCompanyEntityList) {
            mDivisionNumber++;
            pList.add(jobEntity);
            // Example: with the counter at 0, a 25-item page gets tips after items 10 and 20 and
            // leaves the counter at 5, so the next page's first tip follows its 5th item. Each tip
            // text is drawn from dataList by AppUtil.getRandomString.
            if (mDivisionNumber == 10) {
                mDivisionNumber = 0;
                pList.add(new EduBarMultiItemEntity(AppUtil.getRandomString(dataList)));
            }
        }

    }

    public boolean dismissFilterView() {
        return mCompanyFilterView.dismiss();
    }

    public void setMainActivityTabView(View mViewMainActivityTab) {
        this.mViewMainActivityTab = mViewMainActivityTab;
    }

    /**
     * 初始化筛选框数据
     */
    private void loadCompanyFiltersData() {

        // With a cached response, setSpinner runs at once and itself starts the list request.
        if (companyFiltersEntity != null) {
            setSpinner(mActivity, mViewRoot, companyFiltersEntity);
            return;
        }

        new CompanyFiltersNetwork() {

            @Override
            public void onOK(CompanyFiltersEntity pCompanyFiltersEntity) {
                companyFiltersEntity = pCompanyFiltersEntity;
                setSpinner(mActivity, mViewRoot, pCompanyFiltersEntity);
            }

            @Override
            public void onFail(String pMsg) {
                // A failed filter load is reported as a failed refresh, and no list request is
                // made.
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, true);
                ToastUtil.show(mActivity, pMsg);
            }
        }.request(mActivity);

    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setSelectHePu(boolean selectHePu) {
        isSelectHePu = selectHePu;
    }

}

/*
 * Shows a paged list of jobs in a RecyclerView, fetched through JobListNetwork with request
 * parameters built from this fragment's sort, keyword and filter fields. Pull-to-refresh, the
 * filter and sort callbacks, and the empty-view retry all reset paging to page 1 and call
 * loadData(true), while scrolling near the end calls loadData(false) for the next page. Each
 * successful response appends rows to mList, which the adapter shares, optionally inserting an
 * education tip row after every tenth job, and then advances mPage. The paging fields and the tip
 * counter are shared state between requests, so every refresh path resets them before loading.
 */
package com.zalvarel.Job365.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.activity.SearchActivity;
import com.zalvarel.Job365.adapter.JobAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.EduBarMultiItemEntity;
import com.zalvarel.Job365.entity.ExpectJobClassEntity;
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.entity.JobDetailListSerializable;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.entity.SpinnerEntity;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.zalvarel.Job365.network.JobListNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.JobFilterParams;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 职位列表
public class JobListFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeItemLayout;
    private List<MultiItemEntity> mList = new ArrayList<>();
    private JobAdapter mAdapter;
    private EmptyView mEmptyView;
    /**
     * Number of the page to request next: reset to 1 on refresh and incremented after each
     * successful load.
     */
    private int mPage = 1;
    /**
     * A response with fewer items than this is treated as the last page.
     */
    private int mPageSize = 30;
    /**
     * The sort code defaults to "2", and onReset restores that value.
     */
    private String mRecommend, mRecommendSort = "2", mKeyword = null;
    /**
     * Both filter lists are replaced by the setters, and only their selected items are sent with a
     * request.
     */
    List<JobFilterMultiItemEntity> mListSalary = new ArrayList<>();
    List<JobFilterMultiItemEntity> mListFilter = new ArrayList<>();
    private JobClassEntity mJobClassEntity;
    private boolean isSearch = false; //是否是搜索结果
    /**
     * mIsSimilarPosition is taken from each response and sent back with the following request.
     */
    private String mIsSimilarPosition, mIsExpectPosition;
    private ExpectJobClassEntity mExpectJobClassEntity;
    /**
     * Carries over between pages so tip spacing continues across load-more, and is reset to 0 on
     * every refresh.
     */
    private int mDivisionNumber = 0;//插入教育提示条目前已添加的职位数

    @Override
    protected void onSettingBaseFragment() {
        super.onSettingBaseFragment();
        setLoadingViewEnable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The first load starts here, after initView has created mAdapter; onRefresh does nothing
        // while mAdapter is null.
        onRefresh();
    }

    @Override
    protected void onBundleExtra(Bundle bundle) {
        super.onBundleExtra(bundle);
        // A missing "Keyword" key sets the keyword to null, but a missing expect_job_class leaves
        // the previous entity in place.
        mKeyword = bundle.getString("Keyword");
        mIsExpectPosition = bundle.getString("is_expect_position");
        Serializable expectJobClassSerializable = bundle.getSerializable("expect_job_class");
        if (expectJobClassSerializable != null) {
            mExpectJobClassEntity = (ExpectJobClassEntity) expectJobClassSerializable;
        }
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new JobAdapter(mList) {
            @Override
            public void onJobItemClick(JobMultiItemEntity item) {
                startJobDetailActivity(item);
            }
        };
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        setEmptyView(mAdapter);
        mAdapter.setPreLoadNumber(5);
        // Load-more stays off until a successful refresh response turns it on in onOK.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mSwipeItemLayout = view.findViewById(R.id.swipeItemLayout);
        mSwipeItemLayout.setOnRefreshListener(this);
    }

    /**
     * Collects ids only from TYPE_JOB rows, so clickPos indexes the job-only list: with ten jobs,
     * a tip row, then a clicked job, the row is at 11 but clickPos is 10. The current params and
     * mPage, which already point to the next page, are passed along.
     */
    private void startJobDetailActivity(JobMultiItemEntity item) {
        List<String> list = new ArrayList<>();
        int clickPos = 0;
        for (MultiItemEntity bean : mList) {
            if (bean.getItemType() == HomeMultiItemEnum.TYPE_JOB.getItemType()) {
                list.add(((JobMultiItemEntity) bean).getJob_id());
                if (item.equals(bean)) {
                    clickPos = list.size() - 1;
                }
            }
        }
        JobDetailActivity.start(mActivity, new JobDetailListSerializable(list, clickPos, getHttpParams(), mPage));
    }

    public void setKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }

    public void setSalaryList(List<JobFilterMultiItemEntity> list) {
        mListSalary = list;
    }

    public void setFilterList(List<JobFilterMultiItemEntity> list) {
        mListFilter = list;
    }

    /**
     * Stores the chosen sort id and order, then reloads from page 1 with the current keyword.
     */
    public void onClickItemSort(SpinnerEntity item, String recommendSort) {
        mRecommend = item.getId();
        mRecommendSort = recommendSort;
        autoRefresh(mKeyword);
    }

    public void onClickItemJobFilter(JobClassEntity item) {
        mJobClassEntity = item;
        autoRefresh(mKeyword);
    }

    public void onClickOkNeed() {
        autoRefresh(mKeyword);
    }

    public void onClickOkOther() {
        autoRefresh(mKeyword);
    }

    /**
     * Clears sort and job class but leaves the salary and filter selections untouched; passing
     * false lets a caller reset without sending a request.
     */
    public void onReset(boolean isAutoRefresh) {
        mRecommend = null;
        mRecommendSort = "2";
        mJobClassEntity = null;
        if (isAutoRefresh) {
            autoRefresh(mKeyword);
        }
    }

    /**
     * Does nothing until the view is built; it shows the loading overlay instead of the swipe
     * animation and resets paging and the tip counter like onRefresh.
     */
    public void autoRefresh(String keyword) {
        mKeyword = keyword;
        if (mAdapter != null) {
            showLoading();
            mAdapter.setEnableLoadMore(false);
            mPage = 1;
            mDivisionNumber = 0;
            loadData(true);
        }
    }

    /* 设置空数据返回页面 */
    private void setEmptyView(BaseQuickAdapter adapter) {
        mEmptyView = new EmptyView(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh(mKeyword);
            }
        });
        mEmptyView.setEmptyViewBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2));
        adapter.setEmptyView(mEmptyView);
    }

    /**
     * Only the bar_right view opens the search screen, with "职位" as search_type.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.bar_right) {
            Intent intent = new Intent(mActivity, SearchActivity.class);
            intent.putExtra("search_type", "职位");
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        if (mAdapter != null) {
            mSwipeItemLayout.setRefreshing(true);//启动下拉刷新动画
            mAdapter.setEnableLoadMore(false);
            mPage = 1;
            mDivisionNumber = 0;
            loadData(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null) {
            loadData(false);
        }
    }

    /**
     * Sends the current keyword and parameters; isRefresh decides whether the response replaces
     * the list or is appended to it.
     */
    private void loadData(final boolean isRefresh) {
        new JobListNetwork() {
            @Override
            public void onOK(int total, List<JobMultiItemEntity> data, String isSimilarPosition) {
                mIsSimilarPosition = isSimilarPosition;
                mSwipeItemLayout.setRefreshing(false);
                dismissLoading();
                if (isRefresh) {
                    // The list is cleared only when the response arrives, so old rows stay visible
                    // while a refresh is loading.
                    mList.clear();
                    mAdapter.setEnableLoadMore(true);
                    mPage = 1;
                }
                // An empty successful result shows the no-job text without the image, while onFail
                // shows the image.
                mEmptyView.mImageViewPhoto.setVisibility(View.GONE);
                mEmptyView.mTextViewTitle.setText(R.string.no_find_job);
                if (isSearch) {
                    mList.addAll(data);
                } else {
                    if (AppUtil.isShowEduTips()) {
                        setEduBarData(mList, data);
                    } else {
                        mList.addAll(data);
                    }
                }
                // With a page size of 30, a response of 30 items allows another page and one of 12
                // ends load-more.
                if (data.size() < mPageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                // The adapter is attached to the RecyclerView by the first successful response if
                // none is set yet.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // After refreshing page 1, mPage becomes 2, so the next load-more requests page 2.
                mPage++;
                if (isRefresh && mList.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onFail(String msg) {
                mSwipeItemLayout.setRefreshing(false);
                dismissLoading();
                mEmptyView.mImageViewPhoto.setVisibility(View.VISIBLE);
                mEmptyView.mTextViewTitle.setText(R.string.no_data);
                // mPage is not changed here, so a retried load-more asks for the same page again.
                new LoadDataFail().notifyView(mRecyclerView, mAdapter, isRefresh);
                ToastUtil.show(mActivity, msg);
            }
        }.request(mActivity, mKeyword, getHttpParams());
    }

    /* 设置筛选参数 */
    private HttpParams getHttpParams() {
        // Copies only the selected items, so unselected filters are never sent.
        List<JobFilterMultiItemEntity> listFilter = new ArrayList<>();
        List<JobFilterMultiItemEntity> listSalary = new ArrayList<>();
        for (JobFilterMultiItemEntity item : mListFilter) {
            if (item.isSelection()) {
                listFilter.add(item);
            }
        }
        for (JobFilterMultiItemEntity item : mListSalary) {
            if (item.isSelection()) {
                listSalary.add(item);
            }
        }
        return new JobFilterParams().getHttpParams(mKeyword, mPage, mPageSize, mRecommend, mJobClassEntity, mExpectJobClassEntity, listFilter, listSalary, mRecommendSort, mIsSimilarPosition, mIsExpectPosition);
    }

    /* 每10个职位插入一条教育提示条目 */
    private void setEduBarData(List<MultiItemEntity> list, List<JobMultiItemEntity> newList) {
        // Without tips, the page is appended unchanged. Otherwise, if the counter is at 7 and a
        // page of 30 jobs arrives, tips follow the 3rd, 13th and 23rd new jobs, and the counter
        // ends at 7.
        List<String> mEduTipsList = AppUtil.getEduTipsList();
        if (mEduTipsList == null || mEduTipsList.size() == 0) {
            list.addAll(newList);
            return;
        }
        for (JobMultiItemEntity bean : newList) {
            mDivisionNumber++;
            list.add(bean);
            if (mDivisionNumber == 10) {
                mDivisionNumber = 0;
                list.add(new EduBarMultiItemEntity(AppUtil.getRandomString(mEduTipsList)));
            }
        }
    }
}

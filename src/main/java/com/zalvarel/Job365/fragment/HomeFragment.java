/*
 * Drives a home screen made of a header list, a collapsible app bar, a filter bar and a pager of
 * job-list tabs. Loading runs as a chain: refreshData records the login state and profile percent,
 * loadData fetches the header items, and then, unless the call is a search refresh, the filter
 * options are fetched once and cached, a filter view is set up, and loadTab fetches the user's
 * expected-position tabs and rebuilds one JobListFragment per tab, each with a matching indicator
 * title. Filter events from the filter views reach the child fragments through
 * mFilterViewListener. onResume compares the current login state and percent with the recorded
 * ones to decide whether to reload, and the app bar's scroll offset switches the title bar and
 * tabs between two colour themes.
 */
package com.zalvarel.Job365.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.EditExpectInfoActivity;
import com.zalvarel.Job365.activity.SearchActivity;
import com.zalvarel.Job365.adapter.HomeFragmentAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.ExpectJobClassEntity;
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.entity.JobFiltersEntity;
import com.zalvarel.Job365.entity.SpinnerEntity;
import com.zalvarel.Job365.listener.FilterViewListener;
import com.zalvarel.Job365.network.ExpectPositionListNetwork;
import com.zalvarel.Job365.network.FiltersMarkNetwork;
import com.zalvarel.Job365.network.HomeNetwork;
import com.zalvarel.Job365.network.JobFiltersNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.BoldColorTransitionPagerTitleView;
import com.zalvarel.Job365.view.HomeCustomLoadMoreView;
import com.zalvarel.Job365.view.JobFilterView;
import com.zalvarel.Job365.view.JobSearchFilterView;
import com.zalvarel.Job365.view.LoginDialog;
import com.zalvarel.Job365.view.ResumeHidTipView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.baserx.RxManager;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.util.IconTextView;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class HomeFragment extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private FragmentPagerAdapter mFragmentPagerAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MagicIndicator mMagicIndicator;
    private View mViewMainActivityTab;
    private ViewPager mViewPager;
    private JobFilterView mJobFilterView;
    private JobSearchFilterView mJobSearchFilterView;
    private LinePagerIndicator mLinePagerIndicator;
    private HomeFragmentAdapter mAdapter;
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Login state recorded at the last load; updateView compares it with the current state to
     * detect a login or logout that happened elsewhere.
     */
    private boolean mLastIsLogin;
    /**
     * Profile percent recorded at the last load, or 0 when logged out; checkPercent compares it
     * with the current value.
     */
    private int mPercent = 0;
    /**
     * One child fragment per tab, so an index here matches both the pager position and the tab
     * list index.
     */
    private List<JobListFragment> mFragments = new ArrayList<>();
    List<JobFilterMultiItemEntity> mListSalary = new ArrayList<>();
    List<JobFilterMultiItemEntity> mListFilter = new ArrayList<>();
    /**
     * Filter options cached after the first successful fetch by either filter loader, so later
     * reloads skip the network.
     */
    private JobFiltersEntity jobFiltersEntity = null;
    private String keyword;
    private View mViewBar, mViewTitleBar;
    private String mIsExpectPosition;
    private AppBarLayout mAppBarLayout;
    private IconTextView mIconTextViewAdd, mBarRight;
    private ResumeHidTipView mResumeHidTipView;
    private boolean isSearch;
    /**
     * True while the bar uses the theme colour with white text, false while it is white with grey
     * text; only changeTabStyle changes it.
     */
    private boolean isThemeLast;
    private boolean isSelectHePu;

    /**
     * The stored view is handed to whichever filter view setSpinner initialises.
     */
    public void setMainActivityTabView(View mViewMainActivityTab) {
        this.mViewMainActivityTab = mViewMainActivityTab;
    }

    /**
     * Holds the event subscriptions registered in initView; onDestroy clears them.
     */
    RxManager rxManager = new RxManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the login state and percent before the first load; refreshData records them
        // again when the load starts.
        mLastIsLogin = AppUtil.isLogin();
        if (mLastIsLogin) {
            mPercent = AppUtil.getUserInfo().getPercent();
        } else {
            mPercent = 0;
        }
        initView(view);
    }

    private void initView(View view) {
        mViewBar = view.findViewById(R.id.view_bar);
        // Sizes the spacer view to the status bar height so the title bar sits below it.
        mViewBar.getLayoutParams().height = AppUtil.getStatusBarHeight(getActivity());
        mViewTitleBar = view.findViewById(R.id.fragment_title_bar);
        mResumeHidTipView = view.findViewById(R.id.resume_hid_tip_view);
        mSwipeRefreshLayout = view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mViewPager = view.findViewById(R.id.view_pager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new HomeFragmentAdapter(mList);
        mAdapter.setLoadMoreView(new HomeCustomLoadMoreView());
        // Tapping the empty view starts autoRefresh with a full, non-search reload.
        setEmptyView(mAdapter);
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        showDialog();
        // The first load passes false for isSearch, so the whole chain runs: header items, then
        // filters, then tabs.
        refreshData(false, false);
        view.findViewById(R.id.layout_search).setOnClickListener(this);
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        mIconTextViewAdd = view.findViewById(R.id.icon_text_view_add);
        mBarRight = view.findViewById(R.id.bar_right);
        mIconTextViewAdd.setOnClickListener(this);
        mBarRight.setOnClickListener(this);
        mJobFilterView = view.findViewById(R.id.layout_filter);
        // When the title bar's top location is above 0 (it has not yet reached the top of the
        // screen) the white style is requested, otherwise the theme style; changeTabStyle ignores
        // requests that match the current style, so frequent offset events are cheap.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int value = AppUtil.getTopLocation(getActivity(), mViewTitleBar);
                if (value > 0) {
                    changeTabStyle(false);
                } else {
                    changeTabStyle(true);
                }
            }
        });
        // Other screens post these events: a Boolean expands or collapses the app bar, an Integer
        // is a View visibility for the resume tip, and a logout hides the tip.
        rxManager.on("HOME_HEAD_VIEW_SHOW_OR_HIDE", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                mAppBarLayout.setExpanded(aBoolean);
            }
        });
        rxManager.on("resume_hide_status_change", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                updateResumeHidTipView(integer);
            }
        });
        rxManager.on("LOGIN_OUT_ACCOUNT_SUCCESS", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                updateResumeHidTipView(View.GONE);
            }
        });
    }

    /**
     * The position is checked against the adapter count, which equals mFragments.size(), so the
     * get below stays in range; with 3 tabs, position 3 does nothing. Only when isSearch is true
     * does the selected tab also refresh.
     */
    public void setCurrentJobList(int position, boolean isSearch) {
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > position) {
            mViewPager.setCurrentItem(position);
            JobListFragment jobListFragment = mFragments.get(position);
            if (jobListFragment != null && isSearch) {
                jobListFragment.onRefresh();
            }
        }
    }

    public void autoRefresh(boolean isSearch, boolean currentTab) {
        if (mSwipeRefreshLayout == null)
            return;
        // Posting queues the work on the refresh layout's message queue, so the spinner is shown
        // and the reload begins after pending layout passes.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                refreshData(isSearch, currentTab);
            }
        });
    }

    /**
     * Sort, class and confirm events go to every tab so that all tabs share the same filter
     * choices, while onReset applies only to the visible tab. Null entries are skipped.
     */
    private FilterViewListener mFilterViewListener = new FilterViewListener() {

        @Override
        public void onClickItemSort(SpinnerEntity spinnerEntity, String clearFilter) {
            for (JobListFragment jobListFragment : mFragments) {
                if (jobListFragment == null)
                    continue;
                jobListFragment.onClickItemSort(spinnerEntity, clearFilter);
            }
        }

        @Override
        public void onClickItemJobFilter(JobClassEntity jobClassEntity) {
            for (JobListFragment jobListFragment : mFragments) {
                if (jobListFragment == null)
                    continue;
                jobListFragment.onClickItemJobFilter(jobClassEntity);
            }
        }

        @Override
        public void onClickOkNeed() {
            for (JobListFragment jobListFragment : mFragments) {
                if (jobListFragment == null)
                    continue;
                jobListFragment.onClickOkNeed();
            }
        }

        @Override
        public void onClickOkOther() {
            for (JobListFragment jobListFragment : mFragments) {
                if (jobListFragment == null)
                    continue;
                jobListFragment.onClickOkOther();
            }
        }

        @Override
        public void onReset(boolean clearClass) {

            // The current page can be past the end of the list after the tabs are rebuilt with
            // fewer entries, for example an empty list of size 0.
            if (mViewPager.getCurrentItem() >= mFragments.size())
                return;
            JobListFragment jobListFragment = mFragments.get(mViewPager.getCurrentItem());
            if (jobListFragment == null)
                return;
            jobListFragment.onReset(clearClass);
        }
    };

    /**
     * Picks the search or the normal filter view from the isSearch field, not from a parameter,
     * then gives it the filter options and the shared salary and filter lists. currentTab is
     * passed on to loadTab as its clearFilter flag.
     */
    private void setSpinner(Activity context, JobFiltersEntity entity, String keyword, boolean currentTab) {
        if (isSearch) {
            mJobSearchFilterView.setSelectHePu(isSelectHePu);
            mJobSearchFilterView.setMainActivityTabView(mViewMainActivityTab);
            mJobSearchFilterView.initSpinner(context, entity, mListSalary, mListFilter, mFilterViewListener);
            mJobSearchFilterView.setVisibility(View.VISIBLE);
        } else {
            mJobFilterView.setSelectHePu(isSelectHePu);
            mJobFilterView.setMainActivityTabView(mViewMainActivityTab);
            mJobFilterView.initSpinner(context, entity, mListSalary, mListFilter, mFilterViewListener);
            mJobFilterView.setVisibility(View.VISIBLE);
        }
        loadTab(keyword, currentTab);
    }

    public void loadTab(String keyword, boolean clearFilter) {
        // Both filter views are reset when they exist. The normal view gets false here, while a
        // page change resets it with true.
        if (clearFilter) {
            if (mJobFilterView != null)
                mJobFilterView.reset(mFilterViewListener, false);
        }
        if (clearFilter) {
            if (mJobSearchFilterView != null)
                mJobSearchFilterView.reset(mFilterViewListener);
        }

        List<ExpectJobClassEntity> tabList = new ArrayList<>();
        // When logged out, no request is made: a single tab of type "all", labelled with a login
        // prompt, is shown.
        if (!AppUtil.isLogin()) {
            tabList.add(new ExpectJobClassEntity("all", "立即登录，获取您的匹配职位"));
            updateFragments(tabList, keyword);
            dismissLoading();
            return;
        }
        new ExpectPositionListNetwork() {
            @Override
            public void onOK(List<ExpectJobClassEntity> tabList) {
                updateFragments(tabList, keyword);
                dismissLoading();
            }

            @Override
            public void onFail(String msg) {
                // On failure this uses the local list, which is empty on this path, so the pager
                // ends with no pages.
                updateFragments(tabList, keyword);
                dismissLoading();
            }
        }.request();
    }

    /**
     * Shows or hides the resume tip and sets the pager's top margin to one of two string-backed dp
     * dimensions converted to pixels. It does nothing if it is called before the view exists.
     */
    public void updateResumeHidTipView(int visibility) {
        if (mResumeHidTipView == null)
            return;
        mResumeHidTipView.setVisibility(visibility);
        int topMargin;
        if (visibility == View.VISIBLE) {
            topMargin = DisplayUtils.dp2px(mActivity, AppUtil.getStringDimen(mActivity, R.string.string_dimen_86));
        } else {
            topMargin = DisplayUtils.dp2px(mActivity, AppUtil.getStringDimen(mActivity, R.string.string_dimen_43));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        adapter.setEmptyView(new EmptyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh(false, false);
            }
        }));
    }

    /**
     * refresh is used only on failure, where LoadDataFail gets it together with the refresh
     * layout, list and adapter. isSearch decides whether the filter and tab steps run.
     */
    private void loadData(final boolean refresh, final boolean isSearch, final boolean currentTab) {
        new HomeNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> innerList) {
                dismissDialog();
                if (isSearch) {
                    showToast("数据已更新");
                }
                // The header list is replaced rather than appended, so each successful load shows
                // exactly the latest server items.
                mList.clear();
                mSwipeRefreshLayout.setRefreshing(false);
                mList.addAll(innerList);
                // The adapter is attached on the first successful load; later loads only notify it
                // of the changed data.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The parameter isSearch marks a search refresh and skips the steps below, while
                // HomeFragment.this.isSearch is the field that picks which filter view to use.
                if (!isSearch) {
                    if (HomeFragment.this.isSearch) {
                        // When the chosen filter view reports isLoading, its filter setup is
                        // skipped and only the tabs are reloaded.
                        if (!mJobSearchFilterView.isLoading) {
                            ALogUtil.d(getClass().toString(), "初始化搜索界面筛选框");
                            loadJobFiltersDataSearch(keyword, currentTab);
                        } else {
                            ALogUtil.d(getClass().toString(), "直接获取数据");
                            loadTab(keyword, currentTab);
                        }
                    } else {
                        if (!mJobFilterView.isLoading) {
                            ALogUtil.d(getClass().toString(), "初始化筛选框");
                            loadJobFiltersData(keyword, currentTab);
                        } else {
                            ALogUtil.d(getClass().toString(), "直接获取数据");
                            loadTab(keyword, currentTab);
                        }
                    }
                }
                // The tip visibility is read again after every successful load.
                updateResumeHidTipView(AppUtil.getResumeTipVisibility());
            }

            @Override
            public void onFail(String error) {
                dismissDialog();
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
                showToast(error);
            }
        }.request(getContext());
    }

    /**
     * Reloads only when the percent crosses zero: going from 0 to 35 or from 20 to 0 triggers
     * autoRefresh, while going from 20 to 40 does not. It does nothing when logged out or before
     * the view exists.
     */
    public void checkPercent() {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (AppUtil.isLogin()) {
            int newPercent = AppUtil.getUserInfo().getPercent();
            if ((mPercent == 0 && newPercent > 0) || (mPercent > 0 && newPercent == 0)) {
                autoRefresh(false, false);
            }
        }
    }

    /**
     * Clears the event subscriptions and releases both banner players held by the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ALogUtil.d(getClass().toString(), "onDestroy");
        if (rxManager != null) {
            rxManager.clear();
        }
        mAdapter.destroyBannerPlayer();
        mAdapter.destroyTrumpEnterpriseBannerPlayer();
    }

    /**
     * After a successful login, the EditExpectInfoActivity is opened for the now-known user rid.
     * An empty resume needs no extra handling here.
     */
    private void showLoginDialog(Activity activity) {
        new LoginDialog(activity) {
            @Override
            public void onLoginSucceed(boolean isSucceed) {
                Intent intent = new Intent(HomeFragment.this.getContext(), EditExpectInfoActivity.class);
                intent.putExtra("rid", AppUtil.getUserInfo().getRid());
                HomeFragment.this.startActivity(intent);
            }

            @Override
            public void onResumeEmpty() {

            }
        };
    }

    /**
     * The right bar icon and the search box both open SearchActivity with the same search_type
     * extra. The add icon opens the expectation editor when logged in, and asks the user to log in
     * otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_right:
            case R.id.layout_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("search_type", "职位");
                startActivity(intent);
                break;
            case R.id.icon_text_view_add:
                if (AppUtil.isLogin()) {
                    Intent intent1 = new Intent(getContext(), EditExpectInfoActivity.class);
                    intent1.putExtra("rid", AppUtil.getUserInfo().getRid());
                    startActivity(intent1);
                } else {
                    showLoginDialog(getActivity());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    /**
     * Called on every resume. A login state that differs from the one recorded causes a full
     * reload that also clears the filters; otherwise only a percent change that crosses zero can
     * cause a reload.
     */
    public void updateView() {
        if ((mLastIsLogin && !AppUtil.isLogin()) || (!mLastIsLogin && AppUtil.isLogin())) {
            autoRefresh(false, true);
        } else {
            checkPercent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ALogUtil.d(getClass().toString(), "onPause");
    }

    /**
     * Pull-to-refresh passes true as isSearch, so it reloads the header items and shows the update
     * toast, but leaves the filters and tabs as they are.
     */
    @Override
    public void onRefresh() {
        refreshData(true, false);
    }

    /**
     * Records the login state and percent first, so that later updateView and checkPercent calls
     * compare against the state of this load. Load-more is turned off before loadData runs.
     */
    private void refreshData(boolean isSearch, boolean currentTab) {
        mLastIsLogin = AppUtil.isLogin();
        if (mLastIsLogin) {
            mPercent = AppUtil.getUserInfo().getPercent();
        } else {
            mPercent = 0;
        }
        mAdapter.setEnableLoadMore(false);
        loadData(true, isSearch, currentTab);
    }

    /**
     * Rebuilds all tabs from tabList: old child fragments are removed, then one new fragment per
     * entry is created, and the pager adapter and indicator are replaced.
     */
    private void updateFragments(List<ExpectJobClassEntity> tabList, String keyword) {
        if (mJobFilterView == null) {
            return;
        }
        mViewTitleBar.setVisibility(View.VISIBLE);
        mJobFilterView.setVisibility(View.VISIBLE);
        FragmentManager fm2 = getChildFragmentManager();
        FragmentTransaction ft = fm2.beginTransaction();
        // The removal is committed at once, before the new adapter is set. FragmentPagerAdapter
        // looks up an existing child fragment by a tag made from the pager id and position, so a
        // leftover fragment would be reused instead of the new one.
        for (Fragment fragment : mFragments) {
            ft.remove(fragment);
        }
        ft.commitNowAllowingStateLoss();
        mFragments.clear();
        mMagicIndicator.removeAllViews();
        for (ExpectJobClassEntity entity : tabList) {
            JobListFragment jobListFragment = new JobListFragment();
            jobListFragment.setSalaryList(mListSalary);
            jobListFragment.setFilterList(mListFilter);
            // Each new fragment's bundle carries the keyword, its tab entity and the
            // expect-position flag, and the fragment also gets the salary and filter lists.
            Bundle bundle = getFragmentBundle(jobListFragment);
            bundle.putString("Keyword", keyword);
            bundle.putSerializable("expect_job_class", entity);
            bundle.putString("is_expect_position", mIsExpectPosition);
            mFragments.add(jobListFragment);
        }
        mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // Old listeners are removed first so that repeated rebuilds do not stack page listeners.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A page change resets the normal filter view, passing true.
                if (mJobFilterView != null)
                    mJobFilterView.reset(mFilterViewListener, true);
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        initMagicIndicator(mViewPager.getContext(), mViewPager, mMagicIndicator, tabList);
    }

    CommonNavigatorAdapter commonNavigatorAdapter;

    /**
     * Returns when the requested style equals the current one. It also returns without recording
     * the style while no tabs exist, so a later offset event applies it again. isThemeLast is
     * updated before notifyDataSetChanged because the rebuilt titles and indicator read their
     * colours from it.
     */
    private void changeTabStyle(boolean isThemeLast) {
        if ((this.isThemeLast && isThemeLast) || (!this.isThemeLast && !isThemeLast)) {
            return;
        }
        if (commonNavigatorAdapter == null) {
            return;
        }
        int barColor = isThemeLast ? R.color.color_theme : R.color.color_white;
        int textColor = isThemeLast ? R.color.color_white : R.color.color_bfbfbf;
        mViewBar.setBackgroundColor(getResources().getColor(barColor));
        mViewTitleBar.setBackgroundColor(getResources().getColor(barColor));
        mIconTextViewAdd.setTextColor(getResources().getColor(textColor));
        mBarRight.setTextColor(getResources().getColor(textColor));
        this.isThemeLast = isThemeLast;
        commonNavigatorAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the navigator whose tab count follows tabList. Title colours depend on isThemeLast
     * and the login state when each title is created, which is why changeTabStyle triggers a
     * rebuild.
     */
    private void initMagicIndicator(final Context context, final ViewPager viewPager, MagicIndicator magicIndicator, final List<ExpectJobClassEntity> tabList) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                int padding = DisplayUtils.dp2px(context, AppUtil.getStringDimen(viewPager.getContext(), R.string.string_dimen_8));
                BoldColorTransitionPagerTitleView clipPagerTitleView = new BoldColorTransitionPagerTitleView(context, AppUtil.getStringDimen(context, R.string.string_dimen_15), AppUtil.getStringDimen(context, R.string.string_dimen_15));
                clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtil.getStringDimen(context, R.string.string_dimen_15));
                clipPagerTitleView.setText(tabList.get(index).getName());
                clipPagerTitleView.setSelected();
                // Caps each title at 70% of the screen width; for example, 1080 pixels gives
                // (int)(1080 * 0.7) = 756.
                clipPagerTitleView.setMaxWidth((int) (AppUtil.getWidthPixels() * 0.7));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that come too quickly after the previous one are ignored.
                        if (FastClick.isFastClick()) {
                            return;
                        }
                        // Tapping the login-prompt tab while logged out opens a login dialog with
                        // empty callbacks instead of switching pages.
                        if ("all".equals(tabList.get(index).getType()) && !AppUtil.isLogin()) {
                            new LoginDialog(getActivity()) {
                                @Override
                                public void onLoginSucceed(boolean isSucceed) {

                                }

                                @Override
                                public void onResumeEmpty() {

                                }
                            };
                        } else {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                // The login-prompt title uses one colour for both states, is aligned left, and
                // gets a wider box of screen width / 4 * 3 in integer steps; for example, 1080 / 4
                // * 3 = 810.
                if ("all".equals(tabList.get(index).getType()) && !AppUtil.isLogin()) {
                    int color;
                    if (isThemeLast) {
                        color = mActivity.getResources().getColor(R.color.color_white);
                    } else {
                        color = mActivity.getResources().getColor(R.color.color_theme);
                    }
                    clipPagerTitleView.setNormalColor(color);
                    clipPagerTitleView.setSelectedColor(color);
                    clipPagerTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    clipPagerTitleView.setPadding(AppUtil.getStringDimen(context, R.string.string_dimen_18), 0, AppUtil.getStringDimen(context, R.string.string_dimen_18), 0);
                    badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView, DisplayUtils.getWidthPixels(getActivity()) / 4 * 3);
                } else {
                    // Ordinary tabs get different selected and normal colours that follow the
                    // current theme.
                    int selectColor;
                    if (isThemeLast) {
                        selectColor = mActivity.getResources().getColor(R.color.color_white);
                    } else {
                        selectColor = mActivity.getResources().getColor(R.color.color_theme);
                    }
                    int normalColor;
                    if (isThemeLast) {
                        normalColor = mActivity.getResources().getColor(R.color.color_f5f5f5);
                    } else {
                        normalColor = mActivity.getResources().getColor(R.color.color_666666);
                    }
                    clipPagerTitleView.setPadding(padding, 0, padding, 0);
                    clipPagerTitleView.setNormalColor(normalColor);
                    clipPagerTitleView.setSelectedColor(selectColor);
                    badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                }
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline is drawn while logged out, since only the single login-prompt tab
                // is shown then.
                if (!AppUtil.isLogin()) {
                    return null;
                }
                mLinePagerIndicator = new LinePagerIndicator(context);
                mLinePagerIndicator.setColors(getResources().getColor(isThemeLast ? R.color.color_white : R.color.color_theme));
                mLinePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                mLinePagerIndicator.setYOffset(AppUtil.getStringDimen(viewPager.getContext(), R.string.string_dimen_8));
                mLinePagerIndicator.setLineHeight(DisplayUtils.dp2px(context, AppUtil.getStringDimen(viewPager.getContext(), R.string.string_dimen_2_5)));
                mLinePagerIndicator.setLineWidth(DisplayUtils.dp2px(context, AppUtil.getStringDimen(viewPager.getContext(), R.string.string_dimen_16)));
                mLinePagerIndicator.setRoundRadius(AppUtil.getStringDimen(viewPager.getContext(), R.string.string_dimen_4));
                return mLinePagerIndicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes swipes in the pager move the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Search variant of the filter loader, sharing the jobFiltersEntity cache with
     * loadJobFiltersData. On failure it shows the error, and the chain stops without rebuilding
     * the tabs.
     */
    private void loadJobFiltersDataSearch(final String keyword, final boolean currentTab) {
        if (jobFiltersEntity != null) {
            setSpinner(mActivity, jobFiltersEntity, keyword, currentTab);
        } else {
            new JobFiltersNetwork() {
                @Override
                public void onOK(JobFiltersEntity jobFiltersEntity) {
                    HomeFragment.this.jobFiltersEntity = jobFiltersEntity;
                    setSpinner(mActivity, jobFiltersEntity, keyword, currentTab);
                }

                @Override
                public void onFail(String error) {
                    dismissLoading();
                    ToastUtil.show(mActivity, error);
                }
            }.request(mActivity);
        }
    }

    /**
     * Same flow as the search variant but uses FiltersMarkNetwork. Whichever loader succeeds first
     * fills the shared cache for both.
     */
    private void loadJobFiltersData(final String keyword, final boolean currentTab) {
        if (jobFiltersEntity != null) {
            setSpinner(mActivity, jobFiltersEntity, keyword, currentTab);
        } else {
            new FiltersMarkNetwork() {
                @Override
                public void onOK(JobFiltersEntity jobFiltersEntity) {
                    HomeFragment.this.jobFiltersEntity = jobFiltersEntity;
                    setSpinner(mActivity, jobFiltersEntity, keyword, currentTab);
                }

                @Override
                public void onFail(String error) {
                    dismissLoading();
                    ToastUtil.show(mActivity, error);
                }
            }.request();
        }
    }
}

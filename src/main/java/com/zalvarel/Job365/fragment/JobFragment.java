/*
 * Shows job listings as a row of tabs over a pager of JobListFragment pages, with a filter bar
 * above them. After the view is created, autoRefresh loads the filter data once and caches it in
 * jobFiltersEntity. setSpinner then sets up the filter view, and loadTab fetches the tab list and
 * passes it to updateFragments, which rebuilds the child pages and the indicator. mListSalary and
 * mListFilter are shared with the filter view and with every page, and mFilterViewListener passes
 * each filter event to all pages. setSearch must be called before the view is created, because
 * onViewCreated and initView read isSearch to choose the layout.
 */
package com.zalvarel.Job365.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.EditExpectInfoActivity;
import com.zalvarel.Job365.activity.SearchActivity;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.ExpectJobClassEntity;
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.entity.JobFiltersEntity;
import com.zalvarel.Job365.entity.SpinnerEntity;
import com.zalvarel.Job365.listener.FilterViewListener;
import com.zalvarel.Job365.network.ExpectPositionListNetwork;
import com.zalvarel.Job365.network.FiltersMarkNetwork;
import com.zalvarel.Job365.network.JobFiltersNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.BoldColorTransitionPagerTitleView;
import com.zalvarel.Job365.view.JobFilterView;
import com.zalvarel.Job365.view.JobSearchFilterView;
import com.zalvarel.Job365.view.LoginDialog;
import com.zalvarel.Job365.view.ResumeHidTipView;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.util.IconTextView;
import com.zalvarel.sdk.view.EmptyView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class JobFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Tab view supplied by the host through setMainActivityTabView; it only reaches a filter view
     * in setSpinner, so it must be set before filter data loads.
     */
    private View mViewMainActivityTab;

    private ViewPager mViewPager;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private MagicIndicator mMagicIndicator;
    private EmptyView mEmptyView;
    private LinearLayout mLayoutFilter;
    private JobFilterView mJobFilterView;
    private JobSearchFilterView mJobSearchFilterView;
    private ResumeHidTipView mResumeHidTipView;
    /**
     * Read in onViewCreated and initView, so it has to be set through setSearch before the view
     * exists.
     */
    private boolean isSearch = false; //是否是搜索职位
    private boolean isSelectHePu = false;//是否是合聘

    /**
     * The same list instances are handed to the filter view in initSpinner and to every
     * JobListFragment, so all of them see one shared list.
     */
    List<JobFilterMultiItemEntity> mListSalary = new ArrayList<>();
    List<JobFilterMultiItemEntity> mListFilter = new ArrayList<>();
    /**
     * Cached filter data: once it is non-null, later refreshes reuse it and skip the network
     * request.
     */
    private JobFiltersEntity jobFiltersEntity = null;
    /**
     * Current child pages in tab order; the pager adapter and mFilterViewListener both read this
     * list directly.
     */
    private List<JobListFragment> mFragments = new ArrayList<>();
    /**
     * Null when the arguments bundle has no such key; it is forwarded to each page unchanged.
     */
    private String mIsExpectPosition;//传给各职位列表的 is_expect_position 参数
    @Override
    protected void onSettingBaseFragment() {
        super.onSettingBaseFragment();
        // The loading view is dismissed on every path that loadTab ends in, and when filter
        // loading fails.
        setLoadingViewEnable(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Search mode hides the title bar and does not load on its own; the host has to call
        // autoRefresh with a keyword.
        if (isSearch) {
            view.findViewById(R.id.fragment_title_bar).setVisibility(View.GONE);
        } else {
            initTitleBar(view);
        }
        initView(view);
        if (!isSearch) {
            // First load in normal mode: no keyword and no filter reset.
            autoRefresh(null, false);
        }
    }

    @Override
    protected void onBundleExtra(Bundle bundle) {
        super.onBundleExtra(bundle);
        mIsExpectPosition = bundle.getString("is_expect_position");
    }

    private void initTitleBar(View view) {
        ImmersionBar.setTitleBar(getActivity(), view.findViewById(R.id.fragment_title_bar));
        IconTextView bar_right = view.findViewById(R.id.bar_right);
        bar_right.setText(R.string.icon_text_search);
        bar_right.setOnClickListener(this);
        // Both title bar buttons are handled by this fragment's onClick.
        view.findViewById(R.id.icon_text_view_add).setOnClickListener(this);
    }

    private void showLoginDialog(Activity activity) {
        // When login succeeds, the callback opens the expectation editor with the user's rid, the
        // same as the logged-in branch of onClick.
        new LoginDialog(activity) {
            @Override
            public void onLoginSucceed(boolean success) {
                Intent intent = new Intent(JobFragment.this.getContext(), EditExpectInfoActivity.class);
                intent.putExtra("rid", AppUtil.getUserInfo().getRid());
                JobFragment.this.startActivity(intent);
            }

            @Override
            public void onResumeEmpty() {

            }
        };
    }

    private void initView(@NonNull View view) {
        mViewPager = view.findViewById(R.id.view_pager);
        mResumeHidTipView = view.findViewById(R.id.resume_hid_tip_view);
        mLayoutFilter = view.findViewById(R.id.layout_filter);
        // 职位筛选
        if (isSearch) {
            mJobSearchFilterView = new JobSearchFilterView(getContext());
            mLayoutFilter.addView(mJobSearchFilterView);
        } else {
            mJobFilterView = new JobFilterView(getContext());
            mLayoutFilter.addView(mJobFilterView);
        }
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        mEmptyView = view.findViewById(R.id.empty_view_fragment);
        // The empty view is shown when filter loading fails, and tapping it retries the whole
        // load.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh(null, false);
            }
        });
    }

    private void updateFragments(List<ExpectJobClassEntity> tabList, String keyword) {
        // Network callbacks can arrive after the fragment is detached, and getChildFragmentManager
        // would throw an IllegalStateException then.
        if (!isAdded()) {
            return;
        }
        // Old pages are removed right away. If they stayed, FragmentPagerAdapter would find them
        // by its position tags and reattach them instead of asking getItem for the new ones. State
        // loss is allowed because this can run from a network callback after the state has been
        // saved.
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();

        mFragments.clear();
        mMagicIndicator.removeAllViews();
        // One page per tab; an empty tab list leaves the pager with no pages.
        for (ExpectJobClassEntity item : tabList) {
            JobListFragment jobListFragment = new JobListFragment();
            jobListFragment.setSalaryList(mListSalary);
            jobListFragment.setFilterList(mListFilter);
            // The bundle returned for this page receives the keyword, the tab's job class and the
            // is_expect_position flag.
            Bundle bundle = getFragmentBundle(jobListFragment);
            bundle.putString("Keyword", keyword);
            bundle.putSerializable("expect_job_class", item);
            bundle.putString("is_expect_position", mIsExpectPosition);
            mFragments.add(jobListFragment);
        }

        // A new adapter is built on every rebuild and reads mFragments live, so its count always
        // follows the list.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };

        mViewPager.setAdapter(mFragmentPagerAdapter);
        // Clearing runs before initMagicIndicator binds, so listeners from earlier rebuilds,
        // including the old indicator binding, do not stack up.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换tab时重置筛选框
                if (mJobFilterView != null) {
                    // Changing tabs clears the filter selection in normal mode; in search mode
                    // mJobFilterView is null and this is skipped.
                    mJobFilterView.reset(mFilterViewListener, true);
                }
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator(mViewPager.getContext(), mViewPager, mMagicIndicator, tabList);
    }

    /***
     * 初始化tab
     * @param context
     * @param mViewPager
     * @param mMagicIndicator
     * @param tabList
     */
    private void initMagicIndicator(Context context, final ViewPager mViewPager, MagicIndicator mMagicIndicator, List<ExpectJobClassEntity> tabList) {
        final CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title per tab, drawn from the same tabList that built the pages, so titles
                // and pages line up by index.
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                BoldColorTransitionPagerTitleView simplePagerTitleView = new BoldColorTransitionPagerTitleView(context, AppUtil.getStringDimen(context, R.string.string_dimen_18), AppUtil.getStringDimen(context, R.string.string_dimen_15));
                // The padding is converted from dp to pixels and applied to the left and right
                // sides only.
                int leftPadding = DisplayUtils.dp2px(context, AppUtil.getStringDimen(mViewPager.getContext(), R.string.string_dimen_8));
                simplePagerTitleView.setPadding(leftPadding, 0, leftPadding, 0);
                // The normal and selected colors are both white, so switching tabs does not change
                // the title color.
                simplePagerTitleView.setNormalColor(mActivity.getResources().getColor(R.color.color_white));
                simplePagerTitleView.setSelectedColor(mActivity.getResources().getColor(R.color.color_white));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtil.getStringDimen(context, R.string.string_dimen_15));
                simplePagerTitleView.setText(tabList.get(index).getName());
                simplePagerTitleView.setSelected();
                // Caps a title at half the screen width, e.g. 540 px on a 1080 px screen, so one
                // long name cannot fill the bar.
                simplePagerTitleView.setMaxWidth(AppUtil.getWidthPixels() / 2);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Keeps the title row in sync with pager scrolls and selections.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void setSpinner(Activity activity, JobFiltersEntity jobFiltersEntity, String keyword, boolean resetPreparation) {
        // 设置筛选对话框
        if (isSearch) {
            mJobSearchFilterView.setSelectHePu(isSelectHePu);
            mJobSearchFilterView.setMainActivityTabView(mViewMainActivityTab);
            mJobSearchFilterView.initSpinner(activity, jobFiltersEntity, mListSalary, mListFilter, mFilterViewListener);
            mJobSearchFilterView.setVisibility(View.VISIBLE);
        } else {
            mJobFilterView.setSelectHePu(isSelectHePu);
            mJobFilterView.setMainActivityTabView(mViewMainActivityTab);
            mJobFilterView.initSpinner(activity, jobFiltersEntity, mListSalary, mListFilter, mFilterViewListener);
            mJobFilterView.setVisibility(View.VISIBLE);
        }
        // Hides the error view left by an earlier failed load, then loads the tabs.
        mEmptyView.setVisibility(View.GONE);
        updateResumeHidTipView(AppUtil.getResumeTipVisibility());
        loadTab(keyword, resetPreparation);
    }
    /***
     * 根据状态改变置顶间隔
     * @param resumeHid
     */
    private void updateResumeHidTipView(int resumeHid) {
        mResumeHidTipView.setVisibility(resumeHid);
        int top;
        // The top gap is the 86 dimension while the tip bar is visible and the 43 dimension for
        // GONE or INVISIBLE, in dp converted to pixels.
        if (resumeHid == View.VISIBLE) {
            top = DisplayUtils.dp2px(mActivity, AppUtil.getStringDimen(mActivity, R.string.string_dimen_86));
        } else {
            top = DisplayUtils.dp2px(mActivity, AppUtil.getStringDimen(mActivity, R.string.string_dimen_43));
        }
        ((RelativeLayout.LayoutParams) mViewPager.getLayoutParams()).topMargin = top;
    }
    /***
     * 自动刷新
     * @param keyword
     * @param resetPreparation
     */
    public void autoRefresh(String keyword, boolean resetPreparation) {
        // Returns early until initView has created the filter view for the current mode.
        if (isSearch ? mJobSearchFilterView == null : mJobFilterView == null) {
            return;
        }
        // When the filter view is not flagged isLoading, the filter data is loaded (or taken from
        // the cache) first; when it is flagged, the tabs are fetched directly.
        if (isSearch && (!mJobSearchFilterView.isLoading)) {
            ALogUtil.d(getClass().toString(), "初始化搜索界面筛选框");
            loadJobFiltersDataSearch(keyword, resetPreparation);
        } else if (!isSearch && !mJobFilterView.isLoading) {
            ALogUtil.d(getClass().toString(), "初始化筛选框");
            loadJobFiltersData(keyword, resetPreparation);
        } else {
            ALogUtil.d(getClass().toString(), "直接获取数据");
            loadTab(keyword, resetPreparation);
        }
    }
    /****
     * 刷新所有TAB的数据
     */
    public void refreshAllFragment() {
        // Each page refreshes with a null keyword.
        for (JobListFragment fragment : mFragments) {
            if (fragment != null) {
                fragment.autoRefresh(null);
            }
        }
    }

    private void loadTab(final String keyword, boolean isReset) {
        // On reset, both filter views are cleared if present; the normal view is passed false,
        // unlike the tab-change reset.
        if (isReset && mJobFilterView != null) {
            mJobFilterView.reset(mFilterViewListener, false);
        }
        if (isReset && mJobSearchFilterView != null) {
            mJobSearchFilterView.reset(mFilterViewListener);
        }
        final List<ExpectJobClassEntity> tabList = new ArrayList<>();
        // A logged-in user outside search gets one tab per expected position from the server. If
        // that request fails, the empty list gives zero pages.
        if (AppUtil.isLogin() && !isSearch) {
            new ExpectPositionListNetwork() {
                @Override
                public void onOK(List<ExpectJobClassEntity> data) {
                    updateFragments(data, keyword);
                    dismissLoading();
                }

                @Override
                public void onFail(String message) {
                    updateFragments(tabList, keyword);
                    dismissLoading();
                }
            }.request();
        } else {
            // Search mode and logged-out users get a single tab with id "all".
            tabList.add(new ExpectJobClassEntity("all", "全部"));
            updateFragments(tabList, keyword);
            dismissLoading();
        }
    }
    /***
     * 关闭筛选框
     * @return
     */
    public boolean dismissFilterView() {
        // Returns false when the mode's filter view does not exist; otherwise it returns the
        // view's own dismiss result.
        if (isSearch) {
            if (mJobSearchFilterView == null) {
                return false;
            } else {
                return mJobSearchFilterView.dismiss();
            }
        } else {
            if (mJobFilterView == null) {
                return false;
            } else {
                return mJobFilterView.dismiss();
            }
        }
    }
    /***
     * 设置主界面的tab视图
     * @param mViewMainActivityTab
     */
    public void setMainActivityTabView(View mViewMainActivityTab) {
        this.mViewMainActivityTab = mViewMainActivityTab;
    }

    private void loadJobFiltersDataSearch(final String keyword, final boolean resetPreparation) {
        //1)筛选数据只加载一次
        if (jobFiltersEntity != null) {
            setSpinner(mActivity, jobFiltersEntity, keyword, resetPreparation);
            return;
        }
        //2）搜索页面筛选数据
        new JobFiltersNetwork() {
            @Override
            public void onOK(JobFiltersEntity data) {
                jobFiltersEntity = data;
                setSpinner(mActivity, jobFiltersEntity, keyword, resetPreparation);
            }

            @Override
            public void onFail(String message) {
                // On failure the cache stays null, so tapping the empty view to retry requests the
                // data again.
                mEmptyView.setVisibility(View.VISIBLE);
                dismissLoading();
                ToastUtil.show(mActivity, message);
            }
        }.request(mActivity);
    }

    /**
     * Same flow as the search version but uses FiltersMarkNetwork, whose request takes no
     * activity.
     */
    private void loadJobFiltersData(final String keyword, final boolean resetPreparation) {
        //筛选数据只加载一次
        if (jobFiltersEntity != null) {
            setSpinner(mActivity, jobFiltersEntity, keyword, resetPreparation);
            return;
        }
        //加载
        new FiltersMarkNetwork() {
            @Override
            public void onOK(JobFiltersEntity data) {
                jobFiltersEntity = data;
                setSpinner(mActivity, jobFiltersEntity, keyword, resetPreparation);
            }

            @Override
            public void onFail(String message) {
                mEmptyView.setVisibility(View.VISIBLE);
                dismissLoading();
                ToastUtil.show(mActivity, message);
            }
        }.request();
    }

    /**
     * Must be called before the view is created; afterwards the filter view that already exists
     * would not match the new mode.
     */
    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setSelectHePu(boolean selectHePu) {
        isSelectHePu = selectHePu;
    }

    /**
     * 简历隐藏或显示改变时，更新提示栏和列表间距
     */
    public void resumeHideStatusChange(int visibility) {
        // Lets the host update the tip bar and the pager's top gap when the resume visibility
        // changes.
        updateResumeHidTipView(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_right:
                Intent intent1 = new Intent(getContext(), SearchActivity.class);
                // Opens the search screen with the search type "职位".
                intent1.putExtra("search_type", "职位");
                startActivity(intent1);
                break;
            case R.id.icon_text_view_add:
                // A logged-out user gets the login dialog, which opens the same editor when login
                // succeeds.
                if (!AppUtil.isLogin()) {
                    showLoginDialog(getActivity());
                } else {
                    Intent intent = new Intent(getContext(), EditExpectInfoActivity.class);
                    intent.putExtra("rid", AppUtil.getUserInfo().getRid());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each filter event is forwarded to every page, not only the visible one, so all tabs apply
     * the same filter; null entries are skipped.
     */
    private FilterViewListener mFilterViewListener = new FilterViewListener() {
        @Override
        public void onClickItemSort(SpinnerEntity involvedInCompany, String position) {
            for (JobListFragment fragment : mFragments) {
                if (fragment != null) {
                    fragment.onClickItemSort(involvedInCompany, position);
                }
            }
        }

        @Override
        public void onClickItemJobFilter(@Nullable JobClassEntity jobClassEntity) {
            for (JobListFragment fragment : mFragments) {
                if (fragment != null) {
                    fragment.onClickItemJobFilter(jobClassEntity);
                }
            }
        }

        @Override
        public void onClickOkNeed() {
            for (JobListFragment fragment : mFragments) {
                if (fragment != null) {
                    fragment.onClickOkNeed();
                }
            }
        }

        @Override
        public void onClickOkOther() {
            for (JobListFragment fragment : mFragments) {
                if (fragment != null) {
                    fragment.onClickOkOther();
                }
            }
        }

        // The needResetFilterView flag is passed to each page unchanged.
        @Override
        public void onReset(boolean needResetFilterView) {
            for (JobListFragment fragment : mFragments) {
                if (fragment != null) {
                    fragment.onReset(needResetFilterView);
                }
            }
        }
    };
}

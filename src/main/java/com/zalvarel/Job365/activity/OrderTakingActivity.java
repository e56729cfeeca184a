/*
 * Builds the free order-taking home screen from one list request: loadData asks
 * OrderResumeListNetwork for page 1 and hands the returned tags to updateView, which creates one
 * OrderTakingListFragment per tag and puts them in a ViewPager with a MagicIndicator tab strip.
 * The search box text follows the selected tab's keyword and falls back to a default hint when
 * that keyword is empty. Failure hides the loading view and shows the empty view, and tapping the
 * empty view shows loading again and repeats the request. The order button sends users who are not
 * logged in to the login screen and everyone else to a tab of MainActivity.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.OrderTakingMultiItemEntity;
import com.zalvarel.Job365.entity.OrderTakingTag;
import com.zalvarel.Job365.fragment.OrderTakingListFragment;
import com.zalvarel.Job365.network.OrderResumeListNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.BoldColorTransitionPagerTitleView;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * @desc: 自由接单首页
 */
public class OrderTakingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reused as a hint display: it shows the keyword of the selected tab, or the default text when
     * that keyword is empty.
     */
    private TextView mTextViewSearch;
    /**
     * Fragments that updateView appends in tag order; the pager adapter and the page-selection
     * listener both index into it by page position.
     */
    private List<OrderTakingListFragment> fragmentList = new ArrayList<>();

    /**
     * Turns on BaseActivity's loading and empty views, which loadData later dismisses or shows
     * through dismissLoading, showEmptyView and dismissEmptyView.
     */
    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setLoadingViewEnable(true);
        setEmptyViewEnable(true);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_taking_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.setStatusBarTextColor(this, true);
        initView();
        loadData();
    }

    private void initView() {
        findViewById(R.id.text_view_search).setOnClickListener(this);
        findViewById(R.id.text_view_order).setOnClickListener(this);
        findViewById(R.id.empty_view).setOnClickListener(this);
        // Looks up the same view wired for clicks two lines above and keeps it so its text can
        // change with the selected tab.
        mTextViewSearch = findViewById(R.id.text_view_search);
        setTitle("自由接单");
    }

    /**
     * Called only from a successful list request; recommendList supplies page ids, tab names and
     * search keywords, and both listeners below keep reading it by position.
     */
    private void updateView(final List<OrderTakingTag> recommendList) {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        for (int i = 0; i < recommendList.size(); i++) {
            OrderTakingListFragment fragment = new OrderTakingListFragment();
            fragment.setId(recommendList.get(i).getId());
            // The first fragment is flagged when it is created, so the selection listener never
            // calls onRefresh on page 0; every later page is flagged and refreshed on its first
            // selection.
            if (i == 0) {
                fragment.setRightLoading();
                String firstKeyword = recommendList.get(0).getKeyword();
                // With an empty or null keyword the default hint is shown instead; for example, a
                // first tag whose keyword is "" leaves the default hint in the box.
                mTextViewSearch.setText(TextUtils.isEmpty(firstKeyword)?"搜索你想要的服项目":firstKeyword);
            }
            fragmentList.add(fragment);
        }

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        // Keeps up to four pages on each side of the current one alive, so fragments that have
        // already loaded keep their state while the user swipes between nearby tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Assumes the page position is also a valid index into recommendList, which holds
                // while the pager's pages were built from this same list.
                String keyword = recommendList.get(position).getKeyword();
                mTextViewSearch.setText(TextUtils.isEmpty(keyword)?"搜索你想要的服项目":keyword);
                // Pages other than the first load lazily on first selection
                if (!fragmentList.get(position).getRightLoading()) {
                    fragmentList.get(position).setRightLoading();
                    fragmentList.get(position).onRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator(this, viewPager, recommendList);
    }

    private void initMagicIndicator(Context context, final ViewPager viewPager, final List<OrderTakingTag> tabList) {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // The title view receives two sizes read from string dimension resources, one at
                // 15 and one at 14.
                BoldColorTransitionPagerTitleView colorTransitionPagerTitleView = new BoldColorTransitionPagerTitleView(context, AppUtil.getStringDimen(context, R.string.string_dimen_15), AppUtil.getStringDimen(context, R.string.string_dimen_14));
                // Left and right padding come from a string dimension of 12 in dp, converted to
                // pixels; top and bottom padding stay at zero.
                colorTransitionPagerTitleView.setPadding(DisplayUtils.dp2px(OrderTakingActivity.this, AppUtil.getStringDimen(OrderTakingActivity.this, R.string.string_dimen_12)), 0, DisplayUtils.dp2px(OrderTakingActivity.this, AppUtil.getStringDimen(OrderTakingActivity.this, R.string.string_dimen_12)), 0);
                colorTransitionPagerTitleView.setText(tabList.get(index).getName());
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.getStringDimen(OrderTakingActivity.this, R.string.string_dimen_14));
                colorTransitionPagerTitleView.setSelected();
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_fea714));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                // Wrapping the title in a BadgePagerTitleView leaves room for a badge on the tab;
                // none is set here.
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the strip without an underline indicator, so only the
                // title color and weight mark the selected tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab strip in step with the pager's scroll and selection, while the
        // click listeners above move the pager in the other direction.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void loadData() {
        // Requests page 1 with no extra filters; only the tag list from onOK is used to build the
        // screen.
        new OrderResumeListNetwork() {
            @Override
            public void onOK(int totalPage, List<OrderTakingTag> recommend_type_list, List<OrderTakingMultiItemEntity> data_list) {
                dismissLoading();
                dismissEmptyView();
                updateView(recommend_type_list);
            }

            @Override
            public void onFail(String message) {
                dismissLoading();
                showEmptyView();
            }
        }.request(1, null, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_view_search:
                Intent siteSearchIntent = new Intent(OrderTakingActivity.this, SearchOrderTakingActivity.class);
                startActivity(siteSearchIntent);
                break;
            case R.id.text_view_order:
                // Without a login, the login screen opens with request code 10 instead of going to
                // the orders tab.
                if (!AppUtil.isLogin()) {
                    Intent intent = new Intent(this, LoginOrBindingWxActivity.class);
                    startActivityForResult(intent, 10);
                } else {
                    // MainActivity is opened on tab 3, child tab 1, and CLEAR_TOP closes any
                    // activities above an existing MainActivity instead of stacking a new copy on
                    // top.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("select_tab", 3);
                    intent.putExtra("select_tab_child", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.empty_view:
                // Retrying from the empty view shows the loading view first because onOK and
                // onFail both begin by dismissing it.
                showLoading();
                loadData();
                break;
        }
    }
}

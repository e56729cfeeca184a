/*
 * Hosts a three-page pager of child fragments under a custom title strip. initView builds the page
 * list once per fragment instance, wraps it in a FragmentPagerAdapter and binds a MagicIndicator
 * whose title views jump to their page when tapped. The first child is kept in a field so this
 * fragment can forward activity results and tip requests to it. Selecting the third page, a web
 * page fragment, tells the hosting MainActivity to hide its main tab bar, and selecting either
 * other page shows the bar again.
 */
package com.zalvarel.Job365.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.base.BaseLazyFragment;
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

public class ResumeFragment extends BaseLazyFragment {
    private ViewPager mViewPager;
    /**
     * Held by the fragment instance rather than the view, so it outlives a recreated view; the
     * isEmpty guard in initView then reuses the same pages instead of adding three more.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Null until initView first runs, which is why onActivityResult and showTips check it before
     * forwarding.
     */
    private ResumeAllFragment mResumeAllFragment;

    /**
     * Kept from onCreateView so initMagicIndicator can look up the indicator after inflation.
     */
    private View mViewRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_resume, container, false);

        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.view_pager);

        // Titles in page order: title i labels fragmentList entry i, because the navigator and the
        // adapter both index by the same position.
        List<String> list = new ArrayList<>();
        list.add("全部简历");
        list.add("接单简历");
        list.add("技能提升");

        if (fragmentList.isEmpty()) {
            mResumeAllFragment = new ResumeAllFragment();
            fragmentList.add(mResumeAllFragment);
            fragmentList.add(new ResumeOrderFragment());

            // The third page is a web fragment that gets its page address under the key "url" in
            // its arguments.
            H5Fragment wapCourseFragment = new H5Fragment();
            Bundle wapCourseBundle = new Bundle();
            wapCourseBundle.putString("url", "https://m.recruit.example/wap/peixun");
            wapCourseFragment.setArguments(wapCourseBundle);

            fragmentList.add(wapCourseFragment);
        }

        // Uses the child fragment manager because the pages are nested inside this fragment.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        // With three pages, a limit of 2 keeps every page alive around any selected one, e.g. from
        // page 0 pages 1 and 2 stay, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Passes true only for position 2, the web page; the cast requires the host activity
            // to be a MainActivity.
            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
                ((MainActivity) mActivity).hideOrShowMainTab(position == 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the adapter is set so the navigator is bound to a populated pager.
        initMagicIndicator(getContext(), mViewPager, list);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first page gets results; before initView has run they are dropped.
        if (mResumeAllFragment != null) {
            mResumeAllFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showTips() {
        if (mResumeAllFragment != null) {
            mResumeAllFragment.showTips();
        }
    }

    /**
     * Ignored if called before the view exists, since mViewPager is still null then.
     */
    public void setCurrentItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * 初始化导航栏
     *
     * @param context
     * @param viewPager
     */
    private void initMagicIndicator(Context context, final ViewPager viewPager, final List<String> tabList) {
        // Needs mViewRoot, so this must run after onCreateView.
        MagicIndicator magicIndicator = mViewRoot.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a badge container, which is what getTitleView returns.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                BoldColorTransitionPagerTitleView colorTransitionPagerTitleView = new BoldColorTransitionPagerTitleView(context, AppUtil.getStringDimen(context, R.string.string_dimen_20), AppUtil.getStringDimen(context, R.string.string_dimen_15));
                // The same dp value is converted to pixels and applied to both left and right
                // padding, with no vertical padding.
                colorTransitionPagerTitleView.setPadding(DisplayUtils.dp2px(getContext(), AppUtil.getStringDimen(getContext(), R.string.string_dimen_12)), 0, DisplayUtils.dp2px(getContext(), AppUtil.getStringDimen(getContext(), R.string.string_dimen_12)), 0);
                colorTransitionPagerTitleView.setText(tabList.get(index));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.getStringDimen(getContext(), R.string.string_dimen_14));
                // Normal and selected colours are both white, so the selected tab is not marked by
                // a colour change.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_white));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_white));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so each title selects its own
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the navigator without an indicator drawn under the titles.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds pager scroll and selection events to the indicator so the titles follow swipes as
        // well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public void autoRefresh() {

    }

    public void refreshInfo(boolean isFirst) {

    }

    public void loadUserInfo(boolean isRefresh) {

    }
}

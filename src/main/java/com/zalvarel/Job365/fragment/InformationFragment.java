/*
 * Hosts one InformationChildFragment per sub-tab of the InformationTabEntity given through
 * setData, paged in a ViewPager under a strip of tab titles. setData must be called before the
 * view is created, because initView reads the entity once. With no entity or no sub-tabs it only
 * shows the empty view. Otherwise notifyView builds the child fragments, the pager adapter and the
 * indicator from the same list, so tab index and page index line up. Clicking a title selects its
 * page, and ViewPagerHelper keeps the indicator in step as the pager scrolls.
 */
package com.zalvarel.Job365.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.InformationChildTabEntity;
import com.zalvarel.Job365.entity.InformationTabEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class InformationFragment extends BaseLazyFragment {

    /**
     * Shown in place of the pager when there are no sub-tabs.
     */
    private EmptyView mEmptyView;
    /**
     * Set by setData; read only in initView.
     */
    private InformationTabEntity mInformationTabEntity;

    private View mViewRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_information, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void setData(InformationTabEntity informationTabEntity) {
        mInformationTabEntity = informationTabEntity;
    }

    private void initView(View view) {
        mEmptyView = (EmptyView) view.findViewById(R.id.empty_view);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A null entity, a null sub-tab list and an empty one all lead to the empty view; the
        // pager and indicator are then never set up.
        if (mInformationTabEntity == null || mInformationTabEntity.getSubs() == null || mInformationTabEntity.getSubs().size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            notifyView(view, mInformationTabEntity.getSubs());
        }

    }

    private void notifyView(View view, final List<InformationChildTabEntity> informationChildTabEntityList) {
        //viewPager 显示fragment
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager_child);
        final List<Fragment> fragmentList = new ArrayList<>();

        // Each child receives its tab entity before it is added, which meets
        // InformationChildFragment's need for setData before its view is created.
        for (InformationChildTabEntity informationChildTabEntity : informationChildTabEntityList) {
            InformationChildFragment fragment = new InformationChildFragment();
            fragment.setData(informationChildTabEntity);
            fragmentList.add(fragment);
        }

        // Uses the child fragment manager because the pages are nested inside this fragment.
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            //获取每个Fragment
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above, so position i always maps to sub-tab i.
                return fragmentList.get(position);
            }

            //获取Fragment的总数
            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        // With a limit of 5, up to five pages on each side of the current one stay created; each
        // child starts its first load as soon as its view is created, so all of those pages load
        // up front.
        viewPager.setOffscreenPageLimit(5);// 指定每各页的left right 会同时加载和保存到视图层次结构中

        viewPager.setAdapter(mFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Built from the same list as the pages, so the title count matches the page count.
        initMagicIndicator(getContext(), view, viewPager, informationChildTabEntityList);

        // Opens on the first sub-tab.
        viewPager.setCurrentItem(0);
    }

    private void initMagicIndicator(Context context, View view, final ViewPager viewPager, final List<InformationChildTabEntity> informationChildTabEntityList) {
        //取点
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_child);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setSkimOver(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // One title per sub-tab, matching the pager's page count.
                return informationChildTabEntityList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Two spaces on each side give each title extra horizontal room around its text.
                simplePagerTitleView.setText("  " + informationChildTabEntityList.get(index).getName() + "  ");
                // The text size comes from a string resource through AppUtil.getStringDimen and is
                // applied in dp.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtil.getStringDimen(getContext(), R.string.string_dimen_15));
                // Colour for unselected titles; with ColorTransitionPagerTitleView the text moves
                // between this and the selected colour as the pager scrolls.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_theme));
                // The selected title is white, set against the indicator's theme-coloured fill.
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so each click selects its own page.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                // Vertical padding is read from a string resource in dp and converted to pixels
                // before use.
                wrapPagerIndicator.setVerticalPadding(DisplayUtils.dp2px(getContext(), AppUtil.getStringDimen(getContext(), R.string.string_dimen_2_5)));
                wrapPagerIndicator.setFillColor(getResources().getColor(R.color.color_theme));
                return wrapPagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so scrolls and page changes move the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}

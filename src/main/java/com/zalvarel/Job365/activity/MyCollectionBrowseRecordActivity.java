/*
 * Shows a two-tab pager for either "我的收藏" or "浏览记录", chosen by the "type" extra, which is also
 * used as the title. Each tab label gets its own fragment. The ViewPager and a MagicIndicator tab
 * strip are bound so that tapping a title and swiping stay in sync. An activity result carrying
 * "collection_update" refreshes the job tab (index 0) or the company tab (index 1).
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.fragment.MyCollectionBrowseRecordFragment;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyCollectionBrowseRecordActivity extends BaseActivity {

    /**
     * The index order follows tabList: position 0 is the job tab and position 1 is the company
     * tab. onActivityResultSuccess depends on this order.
     */
    private List<MyCollectionBrowseRecordFragment> fragmentList = new ArrayList<>();

    private String mType;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        initView();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mType = intent.getStringExtra("type");
    }

    private void initView() {
        setTitle(mType);


        final List<String> tabList = new ArrayList<>();
        // Any other type leaves tabList empty, which gives no fragments, no titles and an empty
        // pager.
        if ("我的收藏".equals(mType)) {
            tabList.add("我收藏的职位");
            tabList.add("我收藏的企业");
        } else if ("浏览记录".equals(mType)) {
            tabList.add("我浏览过的职位");
            tabList.add("我浏览过的企业");
        }

        final ViewPager viewPager = findViewById(R.id.view_pager);

        for (String tab : tabList) {
            MyCollectionBrowseRecordFragment fragment = new MyCollectionBrowseRecordFragment();
            // The tab label is the only value given to the fragment, so it is what tells the four
            // list modes apart.
            fragment.setData(tab);
            fragmentList.add(fragment);
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        // A limit of 1 keeps the neighbouring page alive, so with two tabs both fragments stay
        // loaded.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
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
        initMagicIndicator(this, viewPager, tabList);
    }

    private void initMagicIndicator(Context context, final ViewPager viewPager, final List<String> tabList) {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode makes the titles share the indicator's full width equally instead of
        // scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabList.get(index));
                // The text size comes from a string resource and is applied in dip units. The line
                // height below is converted with dp2px instead, because setLineHeight takes
                // pixels.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtil.getStringDimen(MyCollectionBrowseRecordActivity.this, R.string.string_dimen_16));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_33bbae));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager. ViewPagerHelper.bind then keeps the
                        // indicator following swipes as well.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_33bbae));
                indicator.setLineHeight(DisplayUtils.dp2px(context, AppUtil.getStringDimen(MyCollectionBrowseRecordActivity.this, R.string.string_dimen_1)));
                return indicator;
            }

        });

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // SHOW_DIVIDER_MIDDLE draws the thin divider only between titles, not at either end.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.line_d6d6d6_02dp));

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        String mRid = data.getStringExtra("collection_update");     // 是否是我的收藏页面，以及如果是需要更新哪个Tab
        // "collection_update_job" refreshes tab 0 and "collection_update_company" refreshes tab 1.
        // Any other value, or none, refreshes nothing.
        if ("collection_update_job".equals(mRid)) {
            // The size checks prevent an out-of-range get when the type produced fewer tabs, such
            // as an empty list for an unknown type.
            if (fragmentList.size() > 0) {
                fragmentList.get(0).autoRefresh();
            }
        } else if ("collection_update_company".equals(mRid)) {
            if (fragmentList.size() > 1) {
                fragmentList.get(1).autoRefresh();
            }
        }
    }
}

/*
 * Shows workplace news as a tab strip over a swipeable pager, with one page per category fetched
 * from the server. onCreate sets the title bar and the empty view, then loadTabInfo requests the
 * category list. On success, notifyView builds one InformationFragment per category and
 * initMagicIndicator builds matching titles from the same list, so tab i and page i refer to the
 * same entry. On failure the empty view is shown, and tapping it repeats the request.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.InformationTabEntity;
import com.zalvarel.Job365.fragment.InformationFragment;
import com.zalvarel.Job365.network.InformationTypesNetwork;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

// 职场资讯
public class InformationActivity extends BaseActivity {

    /**
     * Placeholder shown when the category request fails; it also serves as the retry button.
     */
    private EmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        // initView must run before loadTabInfo because the network callbacks touch mEmptyView,
        // which initView assigns.
        initView();
        loadTabInfo();
    }

    private void initView() {
        setTitle("职场资讯");
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the placeholder retries the whole category request, which opens the
                // progress dialog again.
                loadTabInfo();
            }
        });
    }

    /**
     * Opens the progress dialog and then asks InformationTypesNetwork for the category list. Both
     * callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
     */
    private void loadTabInfo() {
        showDialog();
        new InformationTypesNetwork() {
            @Override
            public void onOK(List<InformationTabEntity> informationTabEntityList) {
                // INVISIBLE hides the placeholder but keeps its layout space, unlike GONE.
                mEmptyView.setVisibility(View.INVISIBLE);
                dismissDialog();
                notifyView(informationTabEntityList);
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }.request(this);
    }

    /**
     * Builds the pages from the category list. An empty list gives a pager adapter and an
     * indicator with zero items, so nothing can be swiped.
     */
    private void notifyView(final List<InformationTabEntity> informationTabEntityList) {
        final ViewPager viewPager = findViewById(R.id.view_pager);
        final List<Fragment> fragmentList = new ArrayList<>();
        for (InformationTabEntity item : informationTabEntityList) {
            InformationFragment informationFragment = new InformationFragment();
            // Each fragment receives its category entity before it is handed to the pager, so it
            // knows which category it shows.
            informationFragment.setData(item);
            fragmentList.add(informationFragment);
        }
        // The adapter hands out the prebuilt fragments by index instead of creating them on
        // demand, so getItem and getCount both depend on fragmentList keeping the order of the
        // category list.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        // Keeps up to five pages on each side of the current one alive, so switching among nearby
        // categories does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The indicator gets the same list as the pager, so titles and pages line up by index.
        initMagicIndicator(this, viewPager, informationTabEntityList);
    }

    /**
     * Builds the tab strip from one colour-changing title per category and a line indicator under
     * the selected one. It then binds the strip to the pager so that swipes move the indicator.
     */
    private void initMagicIndicator(Context context, final ViewPager viewPager, final List<InformationTabEntity> informationTabEntityList) {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setSkimOver(true);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return informationTabEntityList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Three spaces on each side widen each title beyond its text.
                simplePagerTitleView.setText("   " + informationTabEntityList.get(i).getName() + "   ");
                // The text size in dip comes from a string resource read through
                // AppUtil.getStringDimen.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtil.getStringDimen(InformationActivity.this, R.string.string_dimen_16));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_33bbae));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps the pager to the page with the same index i.
                        viewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_33bbae));
                // The line height is read as a dip value from a string resource and converted to
                // pixels for the current screen density.
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(context, AppUtil.getStringDimen(InformationActivity.this, R.string.string_dimen_1)));
                return linePagerIndicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection events to the indicator so it follows swipes as
        // well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_information;
    }

}

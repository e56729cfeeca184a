/*
 * Shows the park channel screen: a row of park tabs, each with its own ParkChannelFragment, plus a
 * share button for the selected tab. loadTabInfo shows a dialog, requests the tabs for the park
 * type from the intent, and on success stores the list and calls notifyView, which builds the
 * pager and indicator and opens the tab whose id equals that park type. Failure shows a toast and
 * the empty view, and tapping the empty view retries. The share button reads mViewPager and
 * mParkChannelTabEntityList, which only a successful load sets, to build a title and URL from the
 * current tab.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.ParkChannelTabEntity;
import com.zalvarel.Job365.fragment.ParkChannelFragment;
import com.zalvarel.Job365.network.ParkChannelTabNetwork;
import com.zalvarel.Job365.share.ShareDialog;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.BitmapReset;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.util.SDKUtil;
import com.zalvarel.sdk.view.EmptyView;
import com.tencent.tauth.Tencent;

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

/**
 * 园区页面
 */
public class ParkChannelActivity extends BaseActivity implements View.OnClickListener {
    private EmptyView mEmptyView;
    private String mParkType;
    private ViewPager mViewPager;
    private List<ParkChannelTabEntity> mParkChannelTabEntityList;
    /**
     * Tencent SDK instance created once in onCreate and handed to ShareDialog on each share.
     */
    private Tencent mTencent;
    /**
     * Cached share image; getShareBitmap builds it on first use and reuses it on every later
     * share.
     */
    private Bitmap mShareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        initView();
        // Uses the park type read by onIntentExtra, and always asks for page 1; a retry from the
        // empty view repeats the same call.
        loadTabInfo(mParkType, 1);

    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mParkType = intent.getStringExtra("park_type");
    }

    private void initView() {
        setTitle("园区频道");
        // The right title-bar icon gets a size, a glyph and white text, and its click goes to
        // onClick, which opens the share dialog.
        mIconTextViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, SDKUtil.getStringDimen(this, R.string.string_dimen_19));
        mIconTextViewRight.setText(R.string.icon_text_f32a);
        mIconTextViewRight.setTextColor(getResources().getColor(R.color.text_white));
        mIconTextViewRight.setOnClickListener(this);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabInfo(mParkType, 1);
            }
        });
    }

    private void loadTabInfo(final String park_type, int page) {
        showDialog();
        new ParkChannelTabNetwork() {
            @Override
            public void onOK(List<ParkChannelTabEntity> parkChannelTabEntityList) {
                // INVISIBLE rather than GONE: the empty view keeps its layout space while hidden.
                mEmptyView.setVisibility(View.INVISIBLE);
                dismissDialog();
                mParkChannelTabEntityList = parkChannelTabEntityList;
                notifyView(parkChannelTabEntityList);
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }.request(this, park_type, page);
    }


    private void notifyView(List<ParkChannelTabEntity> list) {
        // Each successful load builds a new local fragment list and a new adapter from the tabs it
        // received.
        mViewPager = findViewById(R.id.view_pager);
        final List<ParkChannelFragment> fragmentList = new ArrayList<>();
        for (ParkChannelTabEntity parkChannelTabEntity : list) {
            ParkChannelFragment parkChannelFragment = new ParkChannelFragment();
            // Each fragment is given its tab's id and its enterprise data before being added to
            // the pager.
            parkChannelFragment.setData(parkChannelTabEntity.getId(), parkChannelTabEntity.getEnterprise());
            fragmentList.add(parkChannelFragment);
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
        // Keeps up to five pages on each side of the current one alive while the user swipes
        // between tabs.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator(this, mViewPager, list);
        // Open on the tab matching the requested park type
        for (int i = 0; i < list.size(); i++) {
            ParkChannelTabEntity parkChannelTabEntity = list.get(i);
            // For example, if park_type equals the second tab's id, the pager opens on index 1; a
            // null park type or no match leaves it on the first tab.
            if (mParkType != null && mParkType.equals(parkChannelTabEntity.getId())) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    private void initMagicIndicator(Context context, final ViewPager viewPager, final List<ParkChannelTabEntity> parkChannelTabEntityList) {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return parkChannelTabEntityList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Two spaces on each side of the name widen every tab label.
                colorTransitionPagerTitleView.setText("  " + parkChannelTabEntityList.get(index).getName() + "  ");
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.getStringDimen(ParkChannelActivity.this, R.string.string_dimen_16));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_33bbae));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline uses the same color as the selected title, with a height of a
                // dimension-resource value of 1 in dp converted to pixels.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_33bbae));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(context, AppUtil.getStringDimen(ParkChannelActivity.this, R.string.string_dimen_1)));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right:
                // Opens the share dialog only after a successful load has set the pager and list
                // and the current index is inside the list, so the share helpers below can read
                // the current tab.
                if (mViewPager != null && mParkChannelTabEntityList != null && mViewPager.getCurrentItem() <= (mParkChannelTabEntityList.size() - 1)) {
                    // Passes the share image, the current tab's URL and title, the fixed
                    // description, a saved-image path from AppUtil and the Tencent instance;
                    // getShareBitmap is called twice here but decodes only once.
                    ShareDialog shareDialog = new ShareDialog(this, null, null, getShareBitmap(), getShareUrl(), getShareTitle(), getDescription(), AppUtil.getShareBitmapPathAndSave(this, getShareBitmap()), null, mTencent, false);
                }
                break;
        }
    }

    private Bitmap getShareBitmap() {
        if (mShareBitmap == null) {
            // Decodes the launcher icon and runs it through BitmapReset on first use; later calls
            // return the cached result.
            mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            BitmapReset bitmapReset = new BitmapReset();
            mShareBitmap = bitmapReset.getBitmap(mShareBitmap);
        }
        return mShareBitmap;
    }

    private String getShareTitle() {
        String title;
        ParkChannelTabEntity parkChannelTabEntity = getParkChannelTabEntity();
        // The share title puts the current tab's name inside 【】 brackets within fixed surrounding
        // text.
        title = "找【" + parkChannelTabEntity.getName() + "】好工作就上示例人才网！";
        return title;
    }

    /**
     * 获取分享的url
     */
    private String getShareUrl() {
        String url;
        ParkChannelTabEntity parkChannelTabEntity = getParkChannelTabEntity();
        // Builds the link from UrlConstants.FOREGROUND plus /wap/parkview?id= and the tab id; a
        // tab with id 12 gives FOREGROUND + "/wap/parkview?id=12".
        url = UrlConstants.FOREGROUND + "/wap/parkview?id=" + parkChannelTabEntity.getId();
        return url;
    }

    /**
     * 通过ViewPager的当前下标 获 ParkChannelTabEntity
     *
     * @return ParkChannelTabEntity
     */
    private ParkChannelTabEntity getParkChannelTabEntity() {
        // Has no null or range checks of its own; it is reached only through the share helpers
        // that onClick calls after its guard.
        int currentItem = mViewPager.getCurrentItem();
        return mParkChannelTabEntityList.get(currentItem);
    }

    private String getDescription() {
        String description;
        // The description is fixed text and does not depend on the selected tab.
        description = "内容集结北海3万多家企业职位信息，简历一键投递，还能随时接收面试邀约。";
        return description;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_park_channel;
    }
}

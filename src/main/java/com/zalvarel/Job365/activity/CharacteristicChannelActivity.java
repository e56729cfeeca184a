/*
 * Shows a tabbed job-channel screen. On create it requests the tab list for the channel type
 * passed in the intent, then builds one CharacteristicChannelFragment per tab in a ViewPager with
 * a MagicIndicator title strip bound to it. Only the tab whose id equals the passed type receives
 * the job list from the same response, and that tab is selected first. The right title-bar icon
 * builds a share dialog whose title and link come from the tab at the pager's current position,
 * which relies on the stored tab list being in page order. If the request fails, an empty view is
 * shown, and tapping it repeats the request.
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
import com.zalvarel.Job365.entity.CharacteristicChannelTabEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.fragment.CharacteristicChannelFragment;
import com.zalvarel.Job365.network.CharacteristicChannelTabNetwork;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CharacteristicChannelActivity extends BaseActivity implements View.OnClickListener {

    private EmptyView mEmptyView;
    private ViewPager mViewPager;
    /**
     * Read from the "characteristic_type" extra. It decides which tab receives jobs, which page
     * opens first, and which type is sent again on retry.
     */
    private String mCharacteristicType;
    /**
     * Null until the first successful load, which is why onClick checks it before sharing.
     */
    private List<CharacteristicChannelTabEntity> mCharacteristicChannelTabEntityList;
    private Tencent mTencent;
    /**
     * Decoded and squared on first use by getShareBitmap, then reused for every later share.
     */
    private Bitmap mShareBitmap;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_characteristic_channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        // 腾讯分享
        mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", getApplicationContext());
        initView();
        // initView must run before this, so mEmptyView exists by the time the failure callback
        // makes it visible.
        loadTabInfo(mCharacteristicType);
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mCharacteristicType = intent.getStringExtra("characteristic_type");
    }

    private void initView() {
        setTitle("发现好工作");
        mIconTextViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, SDKUtil.getStringDimen(this, R.string.string_dimen_19));
        mIconTextViewRight.setText(R.string.icon_text_f32a);
        mIconTextViewRight.setTextColor(getResources().getColor(R.color.text_white));
        // Clicks on the right icon go to onClick below, which handles only that view id.
        mIconTextViewRight.setOnClickListener(this);

        mEmptyView = findViewById(R.id.empty_view);
        // Tapping the empty view retries the whole tab request with the same type.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTabInfo(mCharacteristicType);
            }
        });
    }

    /**
     * 加载tab数据
     */
    private void loadTabInfo(String type) {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        showDialog();
        new CharacteristicChannelTabNetwork() {
            @Override
            public void onOK(List<CharacteristicChannelTabEntity> characteristicChannelTabEntityList, List<JobMultiItemEntity> characteristicChannelJobEntityList, int unReadMessageNum) {
                // Hiding the empty view here clears it when a retry succeeds after an earlier
                // failure.
                mEmptyView.setVisibility(View.INVISIBLE);
                dismissDialog();
                // onClick and getCharacteristicChannelTabEntity index this list by pager position, which
                // works because pages are built in this same order.
                mCharacteristicChannelTabEntityList = characteristicChannelTabEntityList;
                notifyView(characteristicChannelTabEntityList, characteristicChannelJobEntityList);
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }.request(type);
    }

    private void notifyView(List<CharacteristicChannelTabEntity> characteristicChannelTabEntityList, List<JobMultiItemEntity> characteristicChannelJobEntityList) {
        // The pager is looked up here rather than in initView. That keeps mViewPager null until
        // the first success, so onClick's null check skips sharing before then.
        mViewPager = findViewById(R.id.view_pager);
        List<Fragment> fragmentList = new ArrayList<>();
        for (CharacteristicChannelTabEntity characteristicChannelTabEntity : characteristicChannelTabEntityList) {
            CharacteristicChannelFragment fragment = new CharacteristicChannelFragment();
            // 只有与传入类型对应的tab，才显示招聘列表
            List<JobMultiItemEntity> jobEntityList = characteristicChannelJobEntityList;
            // Prefixing "" turns a null type into the text "null" instead of throwing. With no
            // extra, no tab matches and every fragment gets null; with type "3", only the tab
            // whose id is "3" gets the job list.
            if (!("" + mCharacteristicType).equals(characteristicChannelTabEntity.getId())) {
                jobEntityList = null;
            }
            fragment.setData(characteristicChannelTabEntity, jobEntityList);
            fragmentList.add(fragment);
        }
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
        // Keeps up to five pages on each side of the current one alive instead of destroying them
        // when they are swiped away.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initMagicIndicator(this, mViewPager, characteristicChannelTabEntityList);

        // 根据传入的mCharacteristicType设置当前索引
        for (int i = 0; i < characteristicChannelTabEntityList.size(); i++) {
            CharacteristicChannelTabEntity characteristicChannelTabEntity = characteristicChannelTabEntityList.get(i);
            if (("" + mCharacteristicType).equals(characteristicChannelTabEntity.getId())) {
                mViewPager.setCurrentItem(i);
                // Stops at the first match, so with duplicate ids the earlier tab is shown. With
                // no match, the pager stays at position 0.
                break;
            }
        }
    }

    /**
     * Builds one title per tab in list order, so a title's index equals its page index.
     */
    private void initMagicIndicator(final Context context, final ViewPager viewPager, final List<CharacteristicChannelTabEntity> characteristicChannelTabEntityList) {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return characteristicChannelTabEntityList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText("  " + characteristicChannelTabEntityList.get(index).getTitle() + "  ");
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtil.getStringDimen(CharacteristicChannelActivity.this, R.string.string_dimen_16));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_33bbae));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, and the indicator follows through the
                        // binding made at the end of this method.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_33bbae));
                // The line height is a dp value read from a string resource and converted to
                // pixels for this device.
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(context, AppUtil.getStringDimen(CharacteristicChannelActivity.this, R.string.string_dimen_1)));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // underline and title colours track swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_text_view_right:
                // 检测当前索引，以防数组越界异常
                if (mViewPager != null) {
                    if (mCharacteristicChannelTabEntityList != null) {
                        // With four tabs, positions 0 to 3 pass. With an empty list, size - 1 is
                        // -1, so position 0 fails and no dialog is built.
                        if (mViewPager.getCurrentItem() <= mCharacteristicChannelTabEntityList.size() - 1) {
                            CharacteristicChannelActivity characteristicChannelActivity = CharacteristicChannelActivity.this;
                            // getShareBitmap is called twice here; the second call returns the
                            // cached bitmap instead of decoding again.
                            ShareDialog shareDialog = new ShareDialog(characteristicChannelActivity, null, null, getShareBitmap(), getShareUrl(), getShareTitle(), getDescription(), AppUtil.getShareBitmapPathAndSave(characteristicChannelActivity, getShareBitmap()), null, mTencent, false);
                        }
                    }
                }
                break;
        }
    }

    private Bitmap getShareBitmap() {
        // Decodes the launcher icon only on the first call. Every later call returns the same
        // squared bitmap.
        if (mShareBitmap == null) {
            mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            //转换成正方形
            mShareBitmap = new BitmapReset().getBitmap(mShareBitmap);
        }
        return mShareBitmap;
    }

    /**
     * 获取分享标题
     */
    private String getShareTitle() {
        // Puts the current tab's title inside a fixed share sentence, so the text changes as the
        // user swipes between tabs.
        return "找【" + getCharacteristicChannelTabEntity().getTitle() + "】好工作就上北海365招聘网！";
    }

    /**
     * 获取分享链接
     */
    private String getShareUrl() {
        // Example: a current tab with id "7" gives UrlConstants.FOREGROUND +
        // "/wap/job-channel?type=7".
        return UrlConstants.FOREGROUND + "/wap/job-channel?type=" + getCharacteristicChannelTabEntity().getId();
    }

    /**
     * Expects mViewPager and the tab list to be set and the current position to be in range. Its
     * callers are reached only from onClick, after all three are checked.
     */
    private CharacteristicChannelTabEntity getCharacteristicChannelTabEntity() {
        int currentItem = mViewPager.getCurrentItem();
        return mCharacteristicChannelTabEntityList.get(currentItem);
    }

    /**
     * 获取分享内容
     */
    private String getDescription() {
        return "内容集结北海3万多家企业职位信息，简历一键投递，还能随时接收面试邀约。";
    }

}

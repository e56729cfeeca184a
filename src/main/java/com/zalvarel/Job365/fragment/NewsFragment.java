package com.zalvarel.Job365.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.ContactSearchActivity;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.listener.MainActivityListener;
import com.zalvarel.Job365.listener.NewsListener;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.view.BoldColorTransitionPagerTitleView;
import com.zalvarel.sdk.util.DisplayUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class NewsFragment extends BaseLazyFragment implements View.OnClickListener {

    private View mView;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();

    private ChatRecordFragment mChatRecordFragment;
    private NoticeFragment mNoticeFragment;
    private MagicIndicator mMagicIndicator;
    private ImageView mImageViewBadgeChat;
    private ImageView mImageViewBadgeNotice;
    private MainActivityListener mMainActivityListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        initView(mView);
    }

    private void initView(View view) {
        ImmersionBar.setTitleBar(getActivity(), mView.findViewById(R.id.layout_tab));
        mViewPager = mView.findViewById(R.id.view_pager);
        view.findViewById(R.id.icon_text_view_search).setOnClickListener(this);
        mChatRecordFragment = new ChatRecordFragment();
        mChatRecordFragment.setNewsListener(mNewsListener);
        mFragments.add(mChatRecordFragment);

        mNoticeFragment = new NoticeFragment();
        mNoticeFragment.setNewsListener(mNewsListener);
        mFragments.add(mNoticeFragment);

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
        initTabLayout();

        mViewPager.setCurrentItem(1);
        mViewPager.setCurrentItem(0);


    }

    public void setCurrentItem(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    public void setMainActivityListener(MainActivityListener listener) {
        this.mMainActivityListener = listener;
    }

    private void initTabLayout() {
        mMagicIndicator = mView.findViewById(R.id.magic_indicator);

        List<String> tabList = new ArrayList<>();

        tabList.add("聊天");
        tabList.add("通知");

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

        initMagicIndicator(mViewPager.getContext(), mViewPager, mMagicIndicator, tabList);
    }

    private void initMagicIndicator(Context context, ViewPager viewPager, MagicIndicator magicIndicator, List<String> tabList) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                badgePagerTitleView.setAutoCancelBadge(false);


                SimplePagerTitleView simplePagerTitleView = new BoldColorTransitionPagerTitleView(context,
                        AppUtil.getStringDimen(context, R.string.string_dimen_20),
                        AppUtil.getStringDimen(context, R.string.string_dimen_15));
                int padding = DisplayUtils.dp2px(context, AppUtil.getStringDimen(viewPager.getContext(), R.string.string_dimen_15));
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_white));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_white));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtil.getStringDimen(context, R.string.string_dimen_15));
                simplePagerTitleView.setText(tabList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                //加红点
                ImageView imageView = (ImageView) LayoutInflater.from(context).
                        inflate(R.layout.simple_red_dot_badge_layout, null);

                badgePagerTitleView.setBadgeView(imageView);
                if (index == 0) {
                    mImageViewBadgeChat = imageView;
                } else {
                    mImageViewBadgeNotice = imageView;
                }
                imageView.setVisibility(View.INVISIBLE);

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);


                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_theme));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtils.dp2px(context, AppUtil.getStringDimen(viewPager.getContext(), R.string.string_dimen_2_5)));
                indicator.setRoundRadius(AppUtil.getStringDimen(viewPager.getContext(), R.string.string_dimen_4));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        return;
    }

    public void autoRefresh() {
        if (mChatRecordFragment != null) {
            mChatRecordFragment.autoRefresh();
        }
        if (mNoticeFragment != null) {
            mNoticeFragment.autoRefresh();
        }
    }

    private NewsListener mNewsListener = new NewsListener() {
        @Override
        public void onNumberChat(int number) {
            ALogUtil.d(getClass().toString(), "onNumberChat = " + number);
            if (mImageViewBadgeChat != null) {
                mImageViewBadgeChat.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            if (mMainActivityListener != null) {
                mMainActivityListener.onUpdateNoticeNumber(Constants.chatRecordNumber + Constants.noticeNumber);
            }
        }

        @Override
        public void onNumberNotice(int number) {
            ALogUtil.d(getClass().toString(), "onNumberNotice = " + number);
            if (mImageViewBadgeNotice != null) {
                mImageViewBadgeNotice.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            if (mMainActivityListener != null) {
                mMainActivityListener.onUpdateNoticeNumber(Constants.chatRecordNumber + Constants.noticeNumber);
            }
        }
    };

    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        if (FastClick.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_text_view_search:
                startActivity(new Intent(getContext(), ContactSearchActivity.class));
                break;
            default:

                break;
        }
    }
}

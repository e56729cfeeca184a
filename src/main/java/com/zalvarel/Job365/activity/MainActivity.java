package com.zalvarel.Job365.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.fragment.CompanyFragment;
import com.zalvarel.Job365.fragment.HomeFragment;
import com.zalvarel.Job365.fragment.MeFragment;
import com.zalvarel.Job365.fragment.NewsFragmentNew;
import com.zalvarel.Job365.fragment.ResumeFragment;
import com.zalvarel.Job365.im.IMChatHandle;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.listener.UserInfoChangeListener;
import com.zalvarel.Job365.network.NoticeNetwork;
import com.zalvarel.Job365.permissions.Device;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.DevHashCheck;
import com.zalvarel.Job365.util.DoubleClick;
import com.zalvarel.Job365.util.ErrorCodesCheck;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.JPushUtil;
import com.zalvarel.Job365.util.TotalParamsCheck;
import com.zalvarel.Job365.view.BubbleLayout;
import com.zalvarel.Job365.view.EduTipsView;
import com.zalvarel.Job365.view.NoScrollViewPager;
import com.zalvarel.Job365.view.NoticeDialog;
import com.zalvarel.Job365.wrapperclass.AppUpdate;
import com.zalvarel.Job365.wrapperclass.KickOffOrLowVersionBroadcastReceiver;
import com.zalvarel.Job365.wrapperclass.NoticeCheckTimer;
import com.zalvarel.Job365.wrapperclass.UserAgreementHandle;
import com.zalvarel.sdk.util.DisplayUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends NoAnimActivity implements View.OnClickListener {
    private HomeFragment mHomeFragment;
    private CompanyFragment mCompanyFragment;
    private NewsFragmentNew mNewsFragment;
    private MeFragment mMeFragment;
    private ResumeFragment mResumeFragment;
    private LinearLayout mTabHome;
    private RelativeLayout mTabResume;
    private LinearLayout mTabEnterprise;
    private RelativeLayout mTabNews;
    private RelativeLayout mTabMe;
    private TextView mTextViewRedDot;
    private ImageView mImageViewRedDot;
    private ImageView mTextViewRedDotResume;

    private TextView mIconTextViewHome;
    private TextView mIconTextViewResume;
    private TextView mIconTextViewEnterprise;
    private TextView mIconTextViewNews;
    private TextView mIconTextViewMe;

    private TextView mTextViewHome;
    private TextView mTextViewResume;
    private TextView mTextViewEnterprise;
    private TextView mTextViewNews;
    private TextView mTextViewMe;

    private LinearLayout mLayoutAddBubbleLayout;

    private List<Fragment> mFragments;
    private NoScrollViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private EduTipsView mEduTipsView;
    private View mViewMainActivityTab;

    private long mClickTime = 0;

    private KickOffOrLowVersionBroadcastReceiver mKickOffOrLowVersionBroadcastReceiver;

    private LoginLostBroadcastReceiver mLoginLostReceiver;
    private NewsUpdateBroadcastReceiver mNewsUpdateBroadcastReceiver;

    private NoticeCheckTimer mNoticeCheckTimer;
    private int mLastViewPagerItem = -1;
    private View mLayoutTab;
    private int mHeightLayoutTab;
    private NoticeDialog mNoticeDialog;

    private class LoginLostBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private class NewsUpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "action_news_update" is registered for this receiver, and the refresh runs only
            // for a logged-in user.
            if (intent.getAction().equals("action_news_update")) {
                if (AppUtil.isLogin() && mNewsFragment != null) {
                    ALogUtil.d(getClass().toString(), "收到相关推送，刷新消息列表");
                    mNewsFragment.onRefresh();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selectTab(0) below also runs checkUpdateNoticeCheckTimer and checkResumePerfection,
        // which call mViewPager.getCurrentItem(), so initView must run before it.
        getWindow().setBackgroundDrawable(null);
        mKickOffOrLowVersionBroadcastReceiver = new KickOffOrLowVersionBroadcastReceiver(this).registerReceiver();
        AppUtil.setMainActivityExist(true);

        initLoginLostReceiver();
        initDeliveryNewReceiver();
        // Broadcasts with this action arrive in onBroadcastReceiverReceive, which toasts the
        // wx_binding_error_key extra.
        initBroadcastReceiver("action_start_wx_binding_error");

        initView();
        initEvents();
        // The pager already starts at page 0, so onPageSelected does not fire here. The explicit
        // selectTab(0) is what paints the first tab as selected.
        mViewPager.setCurrentItem(0);
        selectTab(0);
        JPushUtil.getInstance(getApplicationContext()).bindTag(AppUtil.isAppRecommend(this));

        new Device().check(this);

        addOnLayoutChangeListener();
        parseIntent(getIntent());
        initRxEvents();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        // -1 means no tab was requested, so only the notification data is handled.
        int position = intent.getIntExtra("select_tab", -1);
        if (position == -1) return;
        mViewPager.setCurrentItem(position);
        if (position == 3) {
            int position2 = intent.getIntExtra("select_tab_child", -1);
            if (position2 > 0) {
                if (mResumeFragment != null) {
                    mResumeFragment.setCurrentItem(position2);
                }
            }
        } else if (position == 0) {
            int position2 = intent.getIntExtra("select_tab_child", -1);
            // For page 0 the child index only acts as a flag. Any value above 0 selects job list
            // 1.
            if (position2 > 0) {
                if (mHomeFragment != null) {
                    mHomeFragment.setCurrentJobList(1, true);
                }
            }
        }
        // If setCurrentItem changed the page, onPageSelected has already reset and selected the
        // tab. Calling selectTab again is harmless and covers the case where the page did not
        // change.
        selectTab(position);
    }

    //通知栏跳转处理
    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Only intents carrying the NIM notification payload are handled. They are ignored when
        // logged out.
        if (!intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            return;
        }
        if (!AppUtil.isLogin()) {
            return;
        }

        Serializable serializable = intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (serializable == null) {
            return;
        }
        try {
            // A payload of another type throws ClassCastException, which is caught below. Only the
            // first message decides where to jump.
            ArrayList<IMMessage> imMessageList = (ArrayList<IMMessage>) serializable;
            if (imMessageList == null || imMessageList.size() <= 0) {
                return;
            }
            IMMessage message = imMessageList.get(0);
            SessionTypeEnum sessionTypeEnum = message.getSessionType();
            switch (sessionTypeEnum) {
                // Only one-to-one chats switch to page 2 (news) and open a chat. Other session types
                // are ignored.
                case P2P:
                    //处理单聊跳转
                    mViewPager.setCurrentItem(2);
                    selectTab(2);
                    new IMChatHandle(this).openChat(NimUIKit.getAccount(), message.getSessionId(), true, null, null, null);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mLayoutTab = findViewById(R.id.layout_tab);
        mLayoutAddBubbleLayout = findViewById(R.id.layout_add_bubble_layout);
        mEduTipsView = findViewById(R.id.edu_tips_view);
        mViewPager = findViewById(R.id.id_viewpager);
        mViewMainActivityTab = findViewById(R.id.view_main_activity_tab);
        mViewMainActivityTab.setOnClickListener(this);
        mTabHome = findViewById(R.id.tab_home);
        mTabResume = findViewById(R.id.tab_resume);
        mTabEnterprise = findViewById(R.id.tab_enterprise);
        mTabNews = findViewById(R.id.tab_news);
        mTabMe = findViewById(R.id.tab_me);
        mTextViewRedDot = findViewById(R.id.text_view_red_dot);
        mImageViewRedDot = findViewById(R.id.img_red_dot);
        mTextViewRedDotResume = findViewById(R.id.text_view_red_dot_resume);
        mIconTextViewHome = findViewById(R.id.icon_text_view_home);
        mIconTextViewResume = findViewById(R.id.icon_text_view_resume);
        mIconTextViewEnterprise = findViewById(R.id.icon_text_view_enterprise);
        mIconTextViewNews = findViewById(R.id.icon_text_view_news);
        mIconTextViewMe = findViewById(R.id.icon_text_view_me);
        mTextViewHome = findViewById(R.id.text_view_home);
        mTextViewResume = findViewById(R.id.text_view_resume);
        mTextViewEnterprise = findViewById(R.id.text_view_enterprise);
        mTextViewNews = findViewById(R.id.text_view_news);
        mTextViewMe = findViewById(R.id.text_view_me);

        findViewById(R.id.icon_text_view_close).setOnClickListener(this);
        // Page indices used throughout this class follow this insertion order: 0 home, 1 company,
        // 2 news, 3 resume, 4 me.
        mFragments = new ArrayList<>();
        mHomeFragment = new HomeFragment();
        mResumeFragment = new ResumeFragment();
        mCompanyFragment = new CompanyFragment();
        mCompanyFragment.setMainActivityTabView(findViewById(R.id.view_main_activity_tab));
        mNewsFragment = new NewsFragmentNew();
        mMeFragment = new MeFragment();
        mFragments.add(mHomeFragment);
        mFragments.add(mCompanyFragment);
        mFragments.add(mNewsFragment);
        mFragments.add(mResumeFragment);
        mFragments.add(mMeFragment);
        mMeFragment.setUserInfoChangeListener(new UserInfoChangeListener() {
            @Override
            public void onChange() {
                checkResumePerfection();
                if (mResumeFragment != null) {
                    mResumeFragment.loadUserInfo(true);
                }
            }
        });
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };

        // With five pages, a limit of 4 keeps every fragment alive, so the fields above keep
        // pointing at attached fragments.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                resetTab();
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Any drag or settle of the pager closes the company filter panel.
                if (mCompanyFragment != null) {
                    mCompanyFragment.dismissFilterView();
                }
            }
        });

    }

    private void initEvents() {
        mTabHome.setOnClickListener(this);
        mTabResume.setOnClickListener(this);
        mTabEnterprise.setOnClickListener(this);
        mTabNews.setOnClickListener(this);
        mTabMe.setOnClickListener(this);
    }

    /**
     * 设置选中气泡文字和跳转
     */
    private void setBubbleLayout(String text) {
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.view_bubble_layout, null, false);
        // Old bubble views are cleared first, so repeated calls leave exactly one bubble.
        mLayoutAddBubbleLayout.removeAllViews();
        mLayoutAddBubbleLayout.addView(view);
        TextView textViewPerfect = view.findViewById(R.id.text_view_perfect_resume);
        textViewPerfect.setText(text);
        findViewById(R.id.layout_resume_tips).setVisibility(View.GONE);
        view.findViewById(R.id.text_view_perfect_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未创建过简历，跳至创建简历流程
                if (AppUtil.getUserInfo().getPercent() == 0) {
                    Intent intent = new Intent(MainActivity.this, CreateResume1Activity.class);
                    intent.putExtra("mobile", AppUtil.getUserInfo().getPhone());
                    startActivity(intent);
                } else {
                    //已有简历，跳至预览页
                    Intent intent = new Intent(MainActivity.this, ResumePreviewActivity.class);
                    startActivity(intent);
                }
            }
        });
        BubbleLayout bubbleLayout = view.findViewById(R.id.bubble_layout_perfect);
        // Offset = half the bubble width - screen width / 10 - a dp margin. Example: 400 px bubble
        // on a 1080 px screen gives 200 - 108 = 92 px, minus the margin.
        bubbleLayout.setTriangleOffset((int) (AppUtil.getWidth(bubbleLayout) / 2.0 - AppUtil.getWidthPixels() / 10.0
                - DisplayUtils.dp2px(MainActivity.this, AppUtil.getStringDimen(MainActivity.this, R.string.string_dimen_1))));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMeFragment != null) {
            mMeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mResumeFragment != null) {
            mResumeFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (data != null) {
            // The flag is cleared so the same result is not handled twice, then the user agreement
            // check runs.
            if (data.getBooleanExtra("app_update_dialog_finish", false)) {
                data.putExtra("app_update_dialog_finish", false);
                UserAgreementHandle userAgreementHandle = new UserAgreementHandle();
                userAgreementHandle.check(this);
            }
        }
    }

    private void loadNoticeInfo() {
        if (AppUtil.isOpenAnnounce()) {
            if (mNoticeDialog == null || (mNoticeDialog != null && !mNoticeDialog.isShowing())) {
                new NoticeNetwork() {
                    @Override
                    public void onOK(String noticeId, String title, String content) {
                        // Checked again here because a dialog may have been shown while the
                        // request was in flight.
                        if (mNoticeDialog == null || (mNoticeDialog != null && !mNoticeDialog.isShowing())) {
                            String tempid = AppUtil.sharedPreferencesGetString("preferences_key_notice_idu" + AppUtil.getUid(), null);
                            // The notice is shown only when its id differs from the one saved for
                            // this uid. "" + noticeId turns a null id into the text "null" instead
                            // of throwing.
                            if (!("" + noticeId).equals(tempid)) {
                                showNotice(noticeId, title, content);
                            }
                        }
                    }
                }.request();

            }
        }
    }

    private void showNotice(final String noticeId, String title, String content) {
        // A single dialog instance is created and reused. Later calls only pass new title and
        // content through setData.
        if (mNoticeDialog == null) {
            mNoticeDialog = new NoticeDialog(this) {
                @Override
                public void onLoadComplete() {
                    if (mNoticeDialog != null && !mNoticeDialog.isShowing()) {
                        mNoticeDialog.show();
                        // The id is saved only once the dialog is actually shown, so a notice that
                        // never finished loading is offered again next time.
                        AppUtil.sharedPreferencesPutString("preferences_key_notice_idu" + AppUtil.getUid(), noticeId);
                    }
                }
            };
        }
        mNoticeDialog.setData(title, content);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_close: {
                // This static flag suppresses the resume bubble in checkResumePerfection until a
                // logged-out pass clears it.
                Constants.isCloseResumePerfect = true;
                findViewById(R.id.layout_resume_tips).setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.tab_home: {
                mViewPager.setCurrentItem(0);
                loadNoticeInfo();
                if (DoubleClick.isDoubleClick(v.getId())) {
                    if (mHomeFragment != null) {
                        mHomeFragment.autoRefresh(true, false);
                    }
                }
                break;
            }
            case R.id.tab_resume: {
                // Resume, news and me pages need both a login and a non-empty token. FastClick
                // stops repeated taps from stacking login screens.
                if (!AppUtil.isLogin() || TextUtils.isEmpty(AppUtil.getToken())) {
                    if (FastClick.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(this, LoginOrBindingWxActivity.class);
                    startActivity(intent);
                    // Returns early, so the double-tap refresh below never runs for a logged-out
                    // user on this tab.
                    return;
                }
                this.mResumeFragment.loadUserInfo(true);
                mViewPager.setCurrentItem(3);
                if (DoubleClick.isDoubleClick(v.getId())) {
                    if (mResumeFragment != null) {
                        mResumeFragment.autoRefresh();
                    }
                }
                if (mResumeFragment != null) {
                    mResumeFragment.showTips();
                }
                break;
            }
            case R.id.tab_enterprise: {
                mViewPager.setCurrentItem(1);
                if (DoubleClick.isDoubleClick(v.getId())) {
                    if (mCompanyFragment != null) {
                        mCompanyFragment.autoRefresh(null, false);
                    }
                }
                break;
            }
            case R.id.tab_news: {
                if (!AppUtil.isLogin() || TextUtils.isEmpty(AppUtil.getToken())) {
                    if (FastClick.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(this, LoginOrBindingWxActivity.class);
                    startActivity(intent);
                } else {
                    mNewsFragment.updateView();
                    mViewPager.setCurrentItem(2);
                }
                // Unlike the resume tab, this check runs even when the login screen was just
                // opened.
                if (DoubleClick.isDoubleClick(v.getId())) {
                    if (mNewsFragment != null) {
                        mNewsFragment.autoRefresh();
                    }
                }

                break;
            }
            case R.id.tab_me:
                if (!(AppUtil.isLogin()) || TextUtils.isEmpty(AppUtil.getToken())) {
                    if (FastClick.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(this, LoginOrBindingWxActivity.class);
                    startActivity(intent);
                } else {
                    mViewPager.setCurrentItem(4);
                }
                if (DoubleClick.isDoubleClick(v.getId())) {
                    if (mMeFragment != null) {
                        mMeFragment.autoRefresh();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void selectTab(int i) {
        switch (i) {
            case 0: {
                AppUtil.setStatusBarTextColor(this, false);
                mMeFragment.setFragmentVisibility(false);
                mTextViewHome.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewHome.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewHome.setText(R.string.icon_text_home_press);
                break;
            }
            case 1: {
                AppUtil.setStatusBarTextColor(this, true);
                mMeFragment.setFragmentVisibility(false);
                mTextViewEnterprise.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewEnterprise.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewEnterprise.setText(R.string.icon_text_enterprise_press);
                break;
            }
            case 2: {
                AppUtil.setStatusBarTextColor(this, AppUtil.isLogin());
                mMeFragment.setFragmentVisibility(false);
                mTextViewNews.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewNews.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewNews.setText(R.string.icon_text_news_press);
                break;
            }

            case 3: {
                AppUtil.setStatusBarTextColor(this, true);
                mMeFragment.setFragmentVisibility(false);
                mTextViewResume.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewResume.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewResume.setText(R.string.icon_text_f34d);
                break;
            }
            case 4: {
                AppUtil.setStatusBarTextColor(this, AppUtil.isLogin());
                mMeFragment.setFragmentVisibility(true);
                mTextViewMe.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewMe.setTextColor(getResources().getColor(R.color.color_theme));
                mIconTextViewMe.setText(R.string.icon_text_me_press);
                break;
            }
            default:
                break;
        }

        //选择tab动态更新刷信间隔
        checkUpdateNoticeCheckTimer();

        // This must stay after checkUpdateNoticeCheckTimer, which compares the new current item
        // with the previous tab. Assigning it earlier would make that check always return.
        mLastViewPagerItem = i;
        checkResumePerfection();
    }

    //选择tab动态更新刷信间隔
    private void checkUpdateNoticeCheckTimer() {
        if (mViewPager.getCurrentItem() == mLastViewPagerItem) {
            return;
        }

        // Only pages 0, 1, 2 and 4 share the 5-minute interval, so the timer is rebuilt only when
        // moving onto or off page 3.
        if (mViewPager.getCurrentItem() != 3 && mLastViewPagerItem != 3) {
            return;
        }

        updateNoticeCheckTimer(mViewPager.getCurrentItem());
    }

    private void resetTab() {
        TextView[] textViews = {mIconTextViewHome, mIconTextViewResume, mIconTextViewEnterprise, mIconTextViewNews, mIconTextViewMe,
                mTextViewHome, mTextViewResume, mTextViewEnterprise, mTextViewNews, mTextViewMe};
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(R.color.color_333333));
        }
        mIconTextViewHome.setText(R.string.icon_text_home_normal);
        mIconTextViewResume.setText(R.string.icon_text_f34c);
        mIconTextViewEnterprise.setText(R.string.icon_text_enterprise_normal);
        mIconTextViewNews.setText(R.string.icon_text_news_normal);
        mIconTextViewMe.setText(R.string.icon_text_me_normal);
    }

    private boolean isCreate = true;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ALogUtil.d(getClass().toString(), "isCreate = " + isCreate);
        // The first resume after creation runs the app update check. Later resumes fetch the
        // announcement instead.
        if (isCreate) {
            isCreate = false;
            AppUpdate appUpdate = new AppUpdate();
            appUpdate.checkUpdateInfo(this, false);
        } else {
            loadNoticeInfo();
        }
        if (mKickOffOrLowVersionBroadcastReceiver != null) {
            mKickOffOrLowVersionBroadcastReceiver.onResume();
        }
        checkCommonData();
        checkResumePerfection();

        //页面恢复，动态更新刷信息时间
        updateNoticeCheckTimer(mViewPager.getCurrentItem());

        setHeightLayoutTab();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mNoticeCheckTimer != null) {
            mNoticeCheckTimer.setLogin(false);
        }
    }


    @Override
    protected void onDestroy() {
        if (mKickOffOrLowVersionBroadcastReceiver != null) {
            mKickOffOrLowVersionBroadcastReceiver.unregisterReceiver();
        }
        super.onDestroy();
        // Pairs with setMainActivityExist(true) in onCreate.
        AppUtil.setMainActivityExist(false);
        if (mLoginLostReceiver != null) {
            unregisterReceiver(mLoginLostReceiver);
        }
        if (this.mNewsUpdateBroadcastReceiver != null) {
            unregisterReceiver(this.mNewsUpdateBroadcastReceiver);
        }
    }

    private void updateNoticeCheckTimer(int position) {
        // The old timer gets setLogin(false) before its reference is overwritten, as onPause does.
        // When logged out, no new timer is built and the field keeps the switched-off one.
        if (mNoticeCheckTimer != null) {
            mNoticeCheckTimer.setLogin(false);
        }

        if (!AppUtil.isLogin()) {
            return;
        }

        // Polling interval: 1000 * 60 * 5 = 300000 ms (5 minutes) on every page except page 3,
        // where it is 1000 * 60 = 60000 ms (1 minute).
        long time = 1000L * 60 * 5;
        if (position == 3) {
            time = 1000L * 60;
        }

        mNoticeCheckTimer = new NoticeCheckTimer(true, time) {
            @Override
            public void updateData() {
                loadNotice();
            }
        };
    }

    //定时刷新消息
    private void loadNotice() {
        // On page 3 the whole news list is refreshed. On any other page only the unread count is
        // fetched.
        if (mViewPager.getCurrentItem() == 3) {
            if (mNewsFragment != null) {
                ALogUtil.d(getClass().toString(), "刷新消息列表");
                mNewsFragment.onRefresh();
            }
        } else {
            ALogUtil.d(getClass().toString(), "只获取新消息数量");
            mNewsFragment.loadNoticeData(true);
        }
    }

    public void checkUnReadState(int old) {
        if (AppUtil.isLogin()) {
            // The number badge needs both old > 0 and Constants.chatRecordNumber > 0. Otherwise a
            // plain dot is shown, and nothing at all when old is 0 or logged out.
            if (old > 0) {
                if (Constants.chatRecordNumber > 0) {
                    mTextViewRedDot.setVisibility(View.VISIBLE);
                    mTextViewRedDot.setText("" + Constants.chatRecordNumber);
                    mImageViewRedDot.setVisibility(View.INVISIBLE);
                } else {
                    mTextViewRedDot.setVisibility(View.INVISIBLE);
                    mImageViewRedDot.setVisibility(View.VISIBLE);
                }
            } else {
                mImageViewRedDot.setVisibility(View.INVISIBLE);
                mTextViewRedDot.setVisibility(View.INVISIBLE);
            }
        } else {
            mImageViewRedDot.setVisibility(View.INVISIBLE);
            mTextViewRedDot.setVisibility(View.INVISIBLE);
        }
        AppUtil.setAppBadgerNumber();
    }

    public void checkUnReadStateResume(int unreadPutNumber) {
        if (AppUtil.isLogin()) {
            if (unreadPutNumber > 0) {
                mTextViewRedDotResume.setVisibility(View.VISIBLE);
            } else {
                mTextViewRedDotResume.setVisibility(View.INVISIBLE);
            }
        } else {
            mTextViewRedDotResume.setVisibility(View.INVISIBLE);
        }
        // Stored before AppUtil.setAppBadgerNumber() runs, for every value including 0.
        Constants.unreadPutNumber = unreadPutNumber;
        AppUtil.setAppBadgerNumber();
    }


    private void checkResumePerfection() {
        int position = mViewPager.getCurrentItem();
        if (AppUtil.isLogin()) {
            //简历完善度小于70，展示气泡引导
            if (Constants.isCloseResumePerfect) {
                return;
            }
            if (position == 0) {
                int percent = AppUtil.getUserInfo().getPercent();
                // Percent 0 means no resume yet. 1 to 69 shows the "incomplete" prompt, and 70 or
                // above hides the tip.
                if (percent == 0) {
                    setBubbleLayout("好工作，从一份简历开始");
                } else if (percent < 70) {
                    setBubbleLayout("简历未完善，会错过很多好工作哦");
                } else {
                    findViewById(R.id.layout_resume_tips).setVisibility(View.INVISIBLE);
                }
            } else {
                findViewById(R.id.layout_resume_tips).setVisibility(View.INVISIBLE);
            }
        } else {
            // When logged out the tip is hidden and the close flag is cleared, so the bubble can
            // appear again after the next login.
            if (!Constants.isCloseResumePerfect) {
                findViewById(R.id.layout_resume_tips).setVisibility(View.INVISIBLE);
            }
            Constants.isCloseResumePerfect = false;
        }
    }

    private void initLoginLostReceiver() {
        this.mLoginLostReceiver = new LoginLostBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalvarel.Job365.login.lost.action");
        registerReceiver(this.mLoginLostReceiver, filter);
    }

    private void initDeliveryNewReceiver() {
        mNewsUpdateBroadcastReceiver = new NewsUpdateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_news_update");
        registerReceiver(this.mNewsUpdateBroadcastReceiver, filter);
    }

    private void checkCommonData() {
        new DevHashCheck() {
            @Override
            public void onFinish() {
            }
        }.check(this);

        new TotalParamsCheck() {
            @Override
            public void onFinish() {
            }
        }.check(this, false);
        new ErrorCodesCheck() {
            @Override
            public void onFinish() {
            }
        }.check(this, false);
    }

    @Override
    protected void onBroadcastReceiverReceive(Intent intent) {
        super.onBroadcastReceiverReceive(intent);
        String tips = intent.getStringExtra("wx_binding_error_key");
        if (!TextUtils.isEmpty(tips)) {
            showToast(tips);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mMeFragment != null) {
            mMeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void setHeightLayoutTab() {
        // Delayed 500 ms so the tab bar has been laid out before its height is read. Until then
        // mHeightLayoutTab stays 0.
        mLayoutTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHeightLayoutTab = AppUtil.getHeight(mLayoutTab);
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽 Menu 键
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open company filter, unless the edu tips view is showing.
            // Otherwise it goes on to the exit logic.
            if (mEduTipsView.getVisibility() != View.VISIBLE) {
                if (mCompanyFragment != null) {
                    boolean isSuccess = mCompanyFragment.dismissFilterView();
                    if (isSuccess) return true;
                }
            }
        } else {
            // Keys other than Menu and Back keep the default handling.
            return super.onKeyDown(keyCode, event);
        }

        // Two Back presses within 2000 ms finish the activity. A slower second press just shows
        // the toast again.
        if (System.currentTimeMillis() - mClickTime > 2000) {
            showToast("再按一次退出");
            mClickTime = System.currentTimeMillis();
        } else {
            finish();
        }
        return true;
    }

    private void initRxEvents() {
        //刷新简历未读数
        mRxManager.on("REFRESH_RESUME_NEW_TOTAL", new Consumer<Integer>() {
            @Override
            public void accept(Integer total) throws Exception {
                checkUnReadStateResume(total);
            }
        });


        //刷新消息未读数
        mRxManager.on("REFRESH_NEW_TOTAL", new Consumer<Integer>() {
            @Override
            public void accept(Integer total) throws Exception {
                checkUnReadState(total);
            }
        });


        //退出登录
        mRxManager.on("LOGIN_OUT_ACCOUNT_SUCCESS", new Consumer<String>() {
            @Override
            public void accept(String key) throws Exception {
                ALogUtil.d(getClass().toString(), "退出登录成功");
                // On logout both badges are cleared and the activity returns to page 0.
                checkUnReadState(0);
                checkUnReadStateResume(0);
                mViewPager.setCurrentItem(0);
                selectTab(0);
                mHomeFragment.updateView();
            }
        });


        //登录成功，刷新各页面
        mRxManager.on("LOGIN_ACCOUNT_SUCCESS", new Consumer<String>() {
            @Override
            public void accept(String key) throws Exception {
                ALogUtil.d(getClass().toString(), "LOGIN_ACCOUNT_SUCCESS");
                if (mHomeFragment != null) {
                    mHomeFragment.autoRefresh(false, false);
                }
                if (mNewsFragment != null) {
                    mNewsFragment.updateView();
                }
                if (mMeFragment != null) {
                    mMeFragment.updateView();
                }
                if (mResumeFragment != null) {
                    mResumeFragment.autoRefresh();
                }

            }
        });

        //意向有变化，刷新tab
        mRxManager.on("expect_change", new Consumer<String>() {
            @Override
            public void accept(String key) throws Exception {
                ALogUtil.d(getClass().toString(), "EXPECT_CHANGE");
                if (mResumeFragment != null) {
                    mResumeFragment.autoRefresh();
                }
                if (mHomeFragment != null) {
                    // A change of intention reloads the home tabs and refreshes the resume page.
                    mHomeFragment.loadTab(null, true);
                }
            }
        });
    }


    public void hideOrShowMainTab(boolean isHide) {
        // Requests are ignored while the tab height is still unknown (0), so hiding before the
        // first measure has no effect.
        if (mHeightLayoutTab > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutTab.getLayoutParams();
            // Height 0 collapses the tab bar, and the saved height restores it.
            params.height = isHide ? 0 : mHeightLayoutTab;
            mLayoutTab.setLayoutParams(params);
        }
    }

    private void addOnLayoutChangeListener() {
    }
}

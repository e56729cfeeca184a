/*
 * Shows the user's personal center: when logged in, a scrollable page with avatar, name, a
 * resume-hidden notice and three counters, and otherwise a login/binding view. onResume and
 * pull-to-refresh call loadUserInfo, whose success callback calls updateView. updateView switches
 * between the two views and fills the page from the user info cached in AppUtil. Taps go through
 * onClick, which opens other screens, the avatar upload dialog, or the QR scanner after a camera
 * permission check. Results come back through onActivityResult, and an RxManager subscription
 * reloads the avatar whenever a REFRESH_AVATAR event is posted.
 */
package com.zalvarel.Job365.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.FeedBackActivity;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.MyCollectionBrowseRecordActivity;
import com.zalvarel.Job365.activity.PrivacySettingActivity;
import com.zalvarel.Job365.activity.SettingActivity;
import com.zalvarel.Job365.activity.resume.HasChatJobListActivity;
import com.zalvarel.Job365.activity.resume.ResumeShopRecordListActivity;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.listener.UserInfoChangeListener;
import com.zalvarel.Job365.network.MainInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ExternalLinkCheckUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.util.UpdateUserAvatar;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.Job365.view.CustomScrollView;
import com.zalvarel.Job365.view.LoadingDialog;
import com.zalvarel.Job365.view.LoginOrBindingWxView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.ImagePickerSetting;
import com.zalvarel.sdk.baserx.RxManager;
import com.zalvarel.sdk.util.IconTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

/**
 * 个人中心
 */

public class MeFragment extends BaseLazyFragment implements View.OnClickListener,
        CustomScrollView.onScrollChangedListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated root; updateView looks up the not-logged-in view through it instead of a field.
     */
    private View mViewRoot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoginOrBindingWxView mLoginOrBindingWxView;
    private CustomScrollView mCustomScrollView;
    private RelativeLayout mParentView;

    /**
     * Title bars that ImmersionBar.setTitleBar adjusts for the status bar the first time the
     * logged-in page is shown.
     */
    private View mLayoutLoginBar;
    private View mViewSuspension;

    /**
     * Target of three separate Glide loads: cached user info in updateLoginViewData, upload
     * success, and the REFRESH_AVATAR subscription.
     */
    private CircleImageView mCircleImageViewHead;
    private TextView mTextViewLoginTip;
    private TextView mTextViewUserName;
    private TextView mTextViewIfHidden;
    private TextView mTextViewHasChatTotal;
    private TextView mTextViewBrowseRecordsTotal;
    private TextView mTextViewMyCollectionTotal;
    /**
     * 在登陆的情况下统一显示的设置icon
     */
    private IconTextView mIconTextViewSetting_;

    /**
     * 设置
     */
    private View mViewSetting;

    /**
     * Created in onViewCreated; showDialog and dismissDialog null-check it, so calls before that
     * point do nothing.
     */
    private LoadingDialog mCustomLoadingDialog;

    /**
     * Each flag makes setTitleBar run at most once for its set of views over the fragment's life,
     * however often updateView is called.
     */
    private boolean loginBarInit = false;
    private boolean noLoginBarInit = false;

    /**
     * Created on the first avatar tap and reused afterwards; onActivityResult forwards results to
     * it only once it exists.
     */
    private UpdateUserAvatar mUpdateUserAvatar;

    private View mLayoutIfHidden;
    /**
     * Notified after every successful user info load; may stay null, which is checked before use.
     */
    private UserInfoChangeListener mUserInfoChangeListener;

    private RxManager mRxManager;

    /**
     * 当前页面是否可见，可见时才修改状态栏文字颜色
     */
    private boolean mIsVisibility = false;

    /**
     * Set by the host. updateView changes the status bar text color only while this is true, so a
     * hidden page does not recolor the bar.
     */
    public void setFragmentVisibility(boolean isVisibility) {
        this.mIsVisibility = isVisibility;
    }

    public void setUserInfoChangeListener(UserInfoChangeListener listener) {
        this.mUserInfoChangeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mViewRoot = inflater.inflate(R.layout.fragment_me, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCustomLoadingDialog = new LoadingDialog(getContext());
        initView(view);
        mLoginOrBindingWxView.initData(getActivity(), "to_wx_binding_me");
        // onViewCreated runs again when the view is recreated; clearing the old manager drops its
        // subscription, so one event is not handled by two subscribers or delivered to a stale
        // image view.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        // This subscription lives until the view is recreated or onDestroy clears mRxManager.
        mRxManager.on("REFRESH_AVATAR", new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                // Any exception from Glide, such as one from a missing or destroyed activity, is
                // swallowed, so a late event leaves the image unchanged instead of crashing.
                try {
                    Glide.with(getActivity())
                            .load(url)
                            .placeholder(R.drawable.avatar)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mCircleImageViewHead);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 初始化view的各控件
     */
    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mViewSuspension = view.findViewById(R.id.layout_suspension);
        mIconTextViewSetting_ = (IconTextView) view.findViewById(R.id.icon_text_view_setting_);
        mParentView = (RelativeLayout) view.findViewById(R.id.parent);
        // This setting icon and mViewSetting below share one onClick case, so both open
        // SettingActivity.
        mIconTextViewSetting_.setOnClickListener(this);

        mCustomScrollView = (CustomScrollView) view.findViewById(R.id.layout_account_login);
        mLoginOrBindingWxView = (LoginOrBindingWxView) view.findViewById(R.id.login_or_binding_wx_view);
        mLayoutLoginBar = view.findViewById(R.id.login_bar);

        mCircleImageViewHead = (CircleImageView) view.findViewById(R.id.circle_image_view_head);
        mTextViewUserName = (TextView) view.findViewById(R.id.text_view_user_name);
        mTextViewIfHidden = (TextView) view.findViewById(R.id.text_view_if_hidden);
        mTextViewLoginTip = (TextView) view.findViewById(R.id.text_view_login_tip);

        mLayoutIfHidden = view.findViewById(R.id.layout_if_hidden);

        mTextViewHasChatTotal = (TextView) view.findViewById(R.id.text_view_has_chat_total);
        mTextViewMyCollectionTotal = (TextView) view.findViewById(R.id.text_view_my_collection_total);
        mTextViewBrowseRecordsTotal = (TextView) view.findViewById(R.id.text_view_browse_records_total);

        mViewSetting = view.findViewById(R.id.icon_text_view_setting);
        mCircleImageViewHead.setOnClickListener(this);
        mViewSetting.setOnClickListener(this);
        view.findViewById(R.id.icon_text_view_code).setOnClickListener(this);
        view.findViewById(R.id.layout_perfect_has_chat).setOnClickListener(this);
        view.findViewById(R.id.layout_shop_record).setOnClickListener(this);
        view.findViewById(R.id.layout_my_collection).setOnClickListener(this);
        view.findViewById(R.id.layout_browse_records).setOnClickListener(this);
        view.findViewById(R.id.layout_feed_back).setOnClickListener(this);
        mLayoutIfHidden.setOnClickListener(this);
        view.findViewById(R.id.layout_contact_service).setOnClickListener(this);
        view.findViewById(R.id.layout_renting).setOnClickListener(this);
        view.findViewById(R.id.layout_recruit).setOnClickListener(this);

        mCustomScrollView.addOnScrollChangedListener(this);

        // The listener removes itself first, so the callback runs only once, after the first
        // layout pass, when getScrollY reflects the real starting position.
        mParentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mParentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                onScrollChanged(mCustomScrollView.getScrollY());
            }
        });
    }

    /**
     * Fills the logged-in page from AppUtil's cached user info, not from the network. It returns
     * early when logged out or when the base class's isDestroy flag is set, so views are not
     * touched after destruction.
     */
    private void updateLoginViewData() {
        if (!AppUtil.isLogin() || isDestroy) {
            return;
        }
        UserInfoEntity userInfo = AppUtil.getUserInfo();

        String url = userInfo.getAvatar();
        // The placeholder is chosen by this flag: when true, the default avatar drawable; when
        // false, the image already shown, so the old picture stays visible while the new one
        // loads.
        boolean isNetwork = AppUtil.isEmptyNetworkInfo(url);

        try {
            if (isNetwork) {
                Glide.with(getContext())
                        .load(url)
                        .placeholder(R.drawable.avatar)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mCircleImageViewHead);
            } else {
                Glide.with(getContext())
                        .load(url)
                        .placeholder(mCircleImageViewHead.getDrawable())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mCircleImageViewHead);
            }
        } catch (Exception e) {
        }

        mTextViewUserName.setText(userInfo.getUser_name() + "");
        userInfo.getPercent();
        // Only the value 1 shows the hidden notice; any other value clears the text.
        if (userInfo.getIfhidden() == 1) {
            mTextViewIfHidden.setText("简历已隐藏");
        } else {
            mTextViewIfHidden.setText("");
        }
        // Appending "" turns each value into a String, so setText never takes the int overload
        // that reads a resource id.
        mTextViewHasChatTotal.setText(userInfo.getCount_communicate() + "");
        mTextViewBrowseRecordsTotal.setText(userInfo.getCount_browsed() + "");
        mTextViewMyCollectionTotal.setText(userInfo.getCount_collected() + "");
        mTextViewLoginTip.setText(userInfo.getThanks_msg());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A network refresh runs only when logged in; the login view's own onResume runs in both
        // states.
        if (AppUtil.isLogin()) {
            loadUserInfo();
        }
        mLoginOrBindingWxView.onResume();
    }

    /**
     * 更新视图显示
     */
    public void updateView() {
        // Called after every successful load. It toggles visibility, passes true or false for the
        // status bar text color depending on login state, and applies title bar insets once per
        // state.
        if (AppUtil.isLogin()) {
            if (!loginBarInit) {
                loginBarInit = true;
                ImmersionBar.setTitleBar(getActivity(), mLayoutLoginBar);
                ImmersionBar.setTitleBar(getActivity(), mViewSuspension);
            }
            // INVISIBLE rather than GONE hides the view but keeps its size in the layout.
            mLoginOrBindingWxView.setVisibility(View.INVISIBLE);
            mCustomScrollView.setVisibility(View.VISIBLE);
            updateLoginViewData();
            if (mIsVisibility) {
                AppUtil.setStatusBarTextColor(getActivity(), true);
            }
        } else {
            if (!noLoginBarInit) {
                noLoginBarInit = true;
                ImmersionBar.setTitleBar(getActivity(), mViewRoot.findViewById(R.id.login_or_binding_wx_view));
            }
            mLoginOrBindingWxView.setVisibility(View.VISIBLE);
            mCustomScrollView.setVisibility(View.INVISIBLE);
            if (mIsVisibility) {
                AppUtil.setStatusBarTextColor(getActivity(), false);
            }
        }
    }

    /**
     * Turns the spinner on itself before loading; every path out of loadUserInfo turns it off
     * again.
     */
    public void autoRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // Requires both a login and a non-empty token. Otherwise it stops the spinner, so a
        // pull-to-refresh does not spin indefinitely.
        if (!AppUtil.isLogin() || TextUtils.isEmpty(AppUtil.getToken())) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // onOK ignores entity and redraws through updateView, which reads AppUtil.getUserInfo(),
        // before notifying the listener.
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity entity) {
                mSwipeRefreshLayout.setRefreshing(false);
                updateView();
                if (mUserInfoChangeListener != null) {
                    mUserInfoChangeListener.onChange();
                }
            }

            @Override
            public void onFail(String error) {
                // A failed request only stops the spinner; the page keeps showing its previous
                // data.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }.request(getContext());
    }

    private void showPictureSelectionDialog() {
        if (mUpdateUserAvatar == null) {
            mUpdateUserAvatar = new UpdateUserAvatar(getActivity()) {
                @Override
                public void onUploadSucceed(String filePath, String url, String key) {
                    try {
                        // On success, loads key into the head view with the current image as
                        // placeholder, then posts url on REFRESH_AVATAR. This fragment's own
                        // subscription also receives that event and loads url into the same view.
                        Glide.with(MeFragment.this)
                                .load(key)
                                .placeholder(mCircleImageViewHead.getDrawable())
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(mCircleImageViewHead);
                        AppUtil.rxBusPost("REFRESH_AVATAR", url);
                    }catch (Exception e){
                    }
                }

                @Override
                public void onUploadFail(String error) {
                    // mActivity comes from the base fragment class.
                    ToastUtil.show(MeFragment.this.mActivity, error);
                }
            };
        }
        mUpdateUserAvatar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the avatar uploader first with its raw codes. Then any OK result
        // that carries data is offered to the QR handler, which returns at once unless
        // scan_success is true.
        if (mUpdateUserAvatar != null) {
            mUpdateUserAvatar.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            handleQRCodeContent(data);
        }
    }

    private void handleQRCodeContent(Intent data) {
        // The scanner marks a successful scan with this extra; a missing extra counts as failure.
        boolean isSuccess = data.getBooleanExtra("scan_success", false);
        if (!isSuccess) {
            return;
        }

        String content = data.getStringExtra("codedContent");

        // Empty content gets a toast. http/https content goes to the external link check, then to
        // H5Activity. Any other text is ignored silently.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getContext(), "暂无二维码内容");
            return;
        } else if (content.startsWith("http://") || content.startsWith("https://")) {
            // 是网址 先交给外链检查处理
            if (ExternalLinkCheckUtil.isHandle(getContext(), content)) {
                return;
            }

            // 是网址
            Intent intent = new Intent(getContext(), H5Activity.class);
            intent.putExtra("url", content);
            // Starts the web page in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 相机权限请求码
     */
    private final int AFTER_PERMISSION_CAMERA_ME_FRAGMENT = 66;

    private void scaQRCodePermissionsCheck() {
        // Below Android M, permissions are granted at install time, so the scanner starts without
        // a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppUtil.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                // 没有相机权限时请求授权
                ActivityCompat.requestPermissions(getActivity()
                        , new String[]{Manifest.permission.CAMERA}, AFTER_PERMISSION_CAMERA_ME_FRAGMENT);
            } else {
                startCaptureActivity();
            }
        } else {
            startCaptureActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (AFTER_PERMISSION_CAMERA_ME_FRAGMENT == requestCode) {
            // Rechecks the current permission state instead of reading grantResults, then either
            // starts scanning or shows a toast.
            if (AppUtil.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                startCaptureActivity();
            } else {
                ToastUtil.show(getContext(), "没有相机权限无法扫码哦");
            }
        }
    }

    private void startCaptureActivity() {
        ImagePickerSetting.initTypeHead(false, 1, true);
        //二维码扫描
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        // Text padding and size come from string resources converted by AppUtil.getStringDimen.
        config.setTextPaddingTop(AppUtil.getStringDimen(getContext(), R.string.string_dimen_45));
        config.setTextSize(AppUtil.getStringDimen(getContext(), R.string.string_dimen_15));
        config.setFullScreenScan(false);
        intent.putExtra("zxingConfig", config);
        // Request code 10 is also used for SettingActivity, so onActivityResult cannot tell the
        // two apart by code. Started from the activity: MainActivity hands its results to this
        // fragment, so a result of the fragment's own request would be handled twice.
        getActivity().startActivityForResult(intent, 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the avatar subscription, releases ImmersionBar state bound to this fragment, and
        // lets the login view release its own resources.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        ImmersionBar.with(this).destroy();
        mLoginOrBindingWxView.onDestroy();
    }

    @Override
    public void onScrollChanged(int y) {
    }

    @Override
    public void showDialog() {
        // The isShowing checks make repeated show or dismiss calls harmless.
        if (mCustomLoadingDialog != null && !mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (mCustomLoadingDialog != null && mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        if (FastClick.isFastClick()) {
            // 防止重复点击
            return;
        }

        AppUtil.getUserInfo();

        // Dispatches by view id. Entries that need no result use startActivity; only the two
        // setting icons use startActivityForResult.
        switch (v.getId()) {
            case R.id.circle_image_view_head:
                showPictureSelectionDialog();
                break;

            case R.id.layout_feed_back:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;

            case R.id.icon_text_view_setting_:
            case R.id.icon_text_view_setting:
                startActivityForResult(new Intent(getContext()
                        , SettingActivity.class), 10);
                break;

            case R.id.icon_text_view_code:
                // 二维码
                // 启动二维码扫描界面
                scaQRCodePermissionsCheck();
                break;

            case R.id.layout_perfect_has_chat:
                startActivity(new Intent(getContext(), HasChatJobListActivity.class));
                break;

            case R.id.layout_shop_record:
                startActivity(new Intent(getContext(), ResumeShopRecordListActivity.class));
                break;

            // Braces give each case its own intent variable. The contact-service case declares
            // intent at switch level, which compiles only because these earlier declarations are
            // enclosed.
            case R.id.layout_browse_records: {
                // Browse records and my collection open the same activity, told apart only by the
                // type string extra.
                Intent intent = new Intent(getContext(), MyCollectionBrowseRecordActivity.class);
                intent.putExtra("type", "浏览记录");
                startActivity(intent);
            }
            break;

            case R.id.layout_my_collection: {
                Intent intent = new Intent(getContext(), MyCollectionBrowseRecordActivity.class);
                intent.putExtra("type", "我的收藏");
                startActivity(intent);
            }
            break;

            case R.id.layout_if_hidden: {
                // 简历是否隐藏
                Intent intent = new Intent(getContext(), PrivacySettingActivity.class);
                // Opens privacy settings with hideResume set to false.
                intent.putExtra("hideResume", false);
                startActivity(intent);
            }
            break;

            case R.id.layout_contact_service:
                // 联系客服
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", UrlConstants.WX_CUSTOM_SERVICE);
                startActivity(intent);
                break;

            case R.id.layout_recruit:
                // 招聘
                Intent requiteIntent = new Intent(getContext(), H5Activity.class);
                requiteIntent.putExtra("url", UrlConstants.H5_URL_SERVICE_RECRUIT);
                // Started through the host activity instead of the fragment; no result is expected
                // here.
                mActivity.startActivity(requiteIntent);
                break;

            case R.id.layout_renting:
                //找房系统
                Intent intentH5 = new Intent(getContext(), H5Activity.class);
                intentH5.putExtra("url", "http://rental.example/wap");
                startActivity(intentH5);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads user info; the spinner is cleared inside loadUserInfo on every
        // outcome.
        loadUserInfo();
    }
}

/*
 * Shows the signed-in user's resume dashboard: avatar, name, completion score with a four-step
 * bar, counts of deliveries, interviews and blocked companies, unread dots, and entry points to
 * the resume screens. Data comes from MainInfoNetwork.requestResume into the userInfo field, and
 * updateResumeData then renders that field. The fetch is started on resume, by pull-to-refresh, by
 * a tap on the empty view, by bus events, and by a 60-second repeating Handler poll that
 * onViewCreated starts. userInfo stays null until the first successful fetch, and the click cases
 * that read it do nothing before then. Bus listeners and the poll are torn down in onDestroy, and
 * avatar changes go through a lazily built UpdateUserAvatar helper that also needs
 * onActivityResult forwarded to it.
 */
package com.zalvarel.Job365.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.CreateResume1Activity;
import com.zalvarel.Job365.activity.FragmentInActivity;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.PrivacySettingActivity;
import com.zalvarel.Job365.activity.ResumeLabelActivity;
import com.zalvarel.Job365.activity.ResumePreviewActivity;
import com.zalvarel.Job365.activity.resume.ResumeDownloadActivity;
import com.zalvarel.Job365.activity.resume.ResumeOptimizationActivity;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.enums.FragmentTypeEnum;
import com.zalvarel.Job365.network.MainInfoNetwork;
import com.zalvarel.Job365.network.UpdateResumeHideStatusNetwork;
import com.zalvarel.Job365.network.UpdateResumeNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.util.UpdateUserAvatar;
import com.zalvarel.Job365.view.ActionSheetDialog;
import com.zalvarel.Job365.view.CustomScrollView;
import com.zalvarel.Job365.view.ResumeEmptyDialog;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.sdk.baserx.RxManager;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.view.EmptyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.Date;

/**
 * 个人简历
 */
public class ResumeAllFragment extends BaseLazyFragment implements View.OnClickListener, CustomScrollView.onScrollChangedListener, SwipeRefreshLayout.OnRefreshListener {
    private View mViewRoot;
    private RxManager mRxManager;
    private ImageView mTextViewRedDotHasPut;
    private ImageView mTextViewRedDotHasChat;
    private TextView mTextViewNumber;
    private TextView mTextViewNumberTip;
    private TextView mTextViewGoOptimization;
    private CircleImageView mImageResumeHead;
    private TextView mTextViewUserName;
    private TextView mTextViewResumeTip;
    private RoundTextView mTextViewResumePre;
    private RoundTextView mTextViewResumeDownload;
    private TextView mTextViewHasPutTotal;
    private TextView mTextViewHasChat;
    private View mImageResumeUpdate;// 优化
    private View mImageResumeDownload;// 下载简历
    private ProgressBar mProgressNumber;
    private LinearLayout mLayoutResumeStatus;
    private TextView mTextViewResumeStatus;
    private LinearLayout mLayoutResumeEdit;
    private LinearLayout mLayoutResumeRefresh;
    private View mLayoutLoginBar;
    private LinearLayout mLayoutResumeShare;
    private View mLayoutHasPut;
    private View mLayoutHasChat;
    private LinearLayout mLayoutShieldBusiness;
    private TextView mTextViewShieldBusinessTotal;
    /**
     * Last resume data from a successful fetch. It is null until then, so every click case that
     * reads it breaks out early while it is null. It is protected, so subclasses can read it too.
     */
    protected UserInfoEntity userInfo;
    /**
     * Bound to the looper of the thread that constructs the fragment; the poll below runs on it.
     */
    private Handler handler = new Handler();
    /**
     * Polling task: each run reloads with isFirst false, so a failure never shows the empty view,
     * and then reposts itself 60 000 ms later. The chain ends only when its callbacks are removed,
     * which happens on any failed load and in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadUserInfo(false);
            handler.postDelayed(this, 60 * 1000);
        }
    };
    /**
     * Created on the first avatar tap and reused afterwards. It is null until then, which is why
     * onActivityResult checks it.
     */
    private UpdateUserAvatar mUpdateUserAvatar;
    private ImageView mImageStatus1;
    private ImageView mImageStatus2;
    private ImageView mImageStatus3;
    private ImageView mImageStatus4;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyView mEmptyView;
    private LinearLayout mLayoutNothing;

    /**
     * Turns the spinner on before fetching with isFirst true, so a failure reveals the empty view;
     * both network callbacks turn the spinner off again.
     */
    public void autoRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        loadUserInfo(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_resume_all, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the bus listeners and the poll are set up, because all of them
        // write to the views it looks up.
        initView(view);
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        // Bus events are dropped through mRxManager.clear() when the view is recreated or in
        // onDestroy, so these listeners live as long as the view.
        mRxManager.on("REFRESH_RESUME", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                loadUserInfo(true);
            }
        });

        mRxManager.on("REFRESH_AVATAR", new Consumer<String>() {
            @Override
            public void accept(String uri) throws Exception {
                try {
                    Glide.with(getActivity())
                            .load(uri)
                            .placeholder(R.drawable.avatar)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mImageResumeHead);
                } catch (Exception e) {
                }
            }
        });

        mRxManager.on("REFRESH_NICKNAME", new Consumer<String>() {
            @Override
            public void accept(String uri) throws Exception {
                // The event string replaces the shown name directly, without waiting for the next
                // fetch.
                mTextViewUserName.setText(uri);
            }
        });
        mRxManager.on("resume_hide_status_change", new Consumer<Integer>() {
            @Override
            public void accept(Integer status) throws Exception {
                // A value of 8 shows the public label and every other value shows the hidden
                // label. Only the label changes; the cached userInfo keeps its old flag until the
                // next fetch.
                if (status == 8) {
                    mTextViewResumeStatus.setText("公开");
                } else {
                    mTextViewResumeStatus.setText("隐藏");
                }
            }
        });
        mRxManager.on("LOGIN_ACCOUNT_SUCCESS", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // A new login refetches as a first load, so a failure shows the empty view.
                loadUserInfo(true);
            }
        });
        // Removing first keeps a single poll chain when the view is created again; the first
        // silent reload runs 60 s after view creation.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 60 * 1000);
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyView.setTip("简历加载失败，点击屏幕重新加载");
        // Tapping the failure screen retries as a first load; success hides the empty view, and
        // another failure leaves it up.
        mEmptyView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefreshLayout.setRefreshing(true);
                loadUserInfo(true);
            }
        });
        // Example: with a screen 1080 px wide and a dimension that converts to 210 px, maxWidth is
        // 870 and width is 290, a third of what remains.
        double maxWidth = AppUtil.getWidthPixels() - DisplayUtils.dp2px(getContext(), AppUtil.getStringDimen(getContext(), R.string.string_dimen_70));
        int width = (int) (maxWidth / 3);
        // The height comes from AppUtil.getViewHeight with 100.0, 105 and that third. It is
        // written into the existing LayoutParams while the view is still being set up.
        view.findViewById(R.id.layout_resume).getLayoutParams().height = AppUtil.getViewHeight(100.0, 105, width);
        mLayoutNothing = view.findViewById(R.id.layout_nothing);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTextViewRedDotHasPut = view.findViewById(R.id.text_view_red_dot_has_put);
        mTextViewRedDotHasChat = view.findViewById(R.id.text_view_red_dot_has_chat);
        mTextViewNumber = view.findViewById(R.id.text_view_number);
        mTextViewNumberTip = view.findViewById(R.id.text_view_number_tip);
        mTextViewGoOptimization = view.findViewById(R.id.text_view_go_optimization);
        mProgressNumber = view.findViewById(R.id.progress_number);
        mImageResumeHead = view.findViewById(R.id.image_resume_head);
        mTextViewUserName = view.findViewById(R.id.text_view_user_name);
        mTextViewResumeTip = view.findViewById(R.id.text_view_resume_tip);
        mTextViewResumePre = view.findViewById(R.id.text_view_resume_pre);
        mTextViewResumeDownload = view.findViewById(R.id.text_view_resume_download);
        mLayoutResumeStatus = view.findViewById(R.id.layout_resume_status);
        mTextViewResumeStatus = view.findViewById(R.id.text_view_resume_status);
        mLayoutShieldBusiness = view.findViewById(R.id.layout_shield_business);
        mTextViewShieldBusinessTotal = view.findViewById(R.id.text_view_shield_business_total);
        mLayoutHasPut = view.findViewById(R.id.layout_has_put);
        mTextViewHasPutTotal = view.findViewById(R.id.text_view_has_put_total);//投递总数
        mLayoutHasChat = view.findViewById(R.id.layout_has_chat);
        mTextViewHasChat = view.findViewById(R.id.text_view_has_chat);
        mImageResumeDownload = view.findViewById(R.id.image_resume_download);
        mImageResumeUpdate = view.findViewById(R.id.image_resume_update);
        mLayoutResumeEdit = view.findViewById(R.id.layout_resume_edit);
        mLayoutResumeRefresh = view.findViewById(R.id.layout_resume_refresh);
        mLayoutResumeShare = view.findViewById(R.id.layout_resume_share);
        // This fragment is the single listener for every clickable view here; onClick picks the
        // branch by view id.
        mLayoutResumeShare.setOnClickListener(this);
        mLayoutResumeRefresh.setOnClickListener(this);
        mLayoutResumeEdit.setOnClickListener(this);
        mImageResumeDownload.setOnClickListener(this);
        mImageResumeUpdate.setOnClickListener(this);
        mLayoutHasPut.setOnClickListener(this);
        mLayoutHasChat.setOnClickListener(this);
        mLayoutShieldBusiness.setOnClickListener(this);
        mLayoutResumeStatus.setOnClickListener(this);
        view.findViewById(R.id.image_resume_label).setOnClickListener(this);
        mTextViewResumePre.setOnClickListener(this);
        mTextViewResumeDownload.setOnClickListener(this);
        mTextViewGoOptimization.setOnClickListener(this);
        view.findViewById(R.id.image_resume_head).setOnClickListener(this);
        view.findViewById(R.id.image_degree).setOnClickListener(this);
        //步骤条
        mImageStatus1 = view.findViewById(R.id.image_status1);
        mImageStatus2 = view.findViewById(R.id.image_status2);
        mImageStatus3 = view.findViewById(R.id.image_status3);
        mImageStatus4 = view.findViewById(R.id.image_status4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground refetches as a first load. This does not restart the
        // poll, which only onViewCreated starts, so after a failure the poll stays stopped until
        // the view is created again.
        loadUserInfo(true);
    }

    /**
     * 刷新
     */
    public void refreshInfo(final boolean isFirst) {
        // Same fetch as loadUserInfo, but it also closes the progress dialog opened by
        // updateResume, and it toasts on success when isFirst is false. When the user is not
        // logged in, only the spinner is stopped.
        if (!AppUtil.isLogin()) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // mEmptyView is null until initView has run, so a call made before the view exists sends
        // no request.
        if(mEmptyView==null) {
            return;
        }
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfo) {
                // The dialog is closed here because updateResume opens it and hands off to this
                // method on its success path.
                dismissDialog();
                ResumeAllFragment.this.userInfo = userInfo;
                mEmptyView.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // updateResume calls with false, so a successful resume refresh ends with the
                // success toast.
                if (!isFirst) {
                    showToast("刷新成功");
                }
                updateResumeData();
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
                // Only a first load swaps the content for the empty view; a later failure leaves
                // the previous data on screen with just a toast.
                if (isFirst) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                // Any failure ends the 60-second poll chain.
                handler.removeCallbacks(runnable);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }.requestResume(getActivity());
    }

    private void updateResume() {
        showDialog();
        // Asks the server to refresh the resume. On success the data is reloaded through
        // refreshInfo, which closes the dialog, so the dialog stays up across both requests. On
        // failure it is closed here.
        new UpdateResumeNetwork() {
            @Override
            public void onOK(String message) {
                refreshInfo(false);
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
            }
        }.request(getContext());
    }

    /**
     * Quiet form of refreshInfo, used by the poll, bus events, onResume and pull-to-refresh: no
     * dialog handling and no success toast. isFirst only decides whether a failure shows the empty
     * view.
     */
    public void loadUserInfo(final boolean isFirst) {
        if (!AppUtil.isLogin()) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        if(mEmptyView==null) {
            return;
        }

        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfo) {
                // The new entity replaces the field before rendering, because updateResumeData
                // reads only the field.
                ResumeAllFragment.this.userInfo = userInfo;
                mEmptyView.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                updateResumeData();

            }

            @Override
            public void onFail(String message) {
                showToast(message);
                if (isFirst) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                handler.removeCallbacks(runnable);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }.requestResume(getActivity());
    }

    private void updateResumeData() {
        // Network callbacks can arrive after logout or after the base class's isDestroy flag is
        // set. Returning here keeps them from touching views or reading userInfo.
        if (!AppUtil.isLogin() || isDestroy) {
            return;
        }
        String image100 = userInfo.getAvatar();
        // Disk caching is off, so a new avatar at an unchanged address still appears.
        Glide.with(getContext())
                .load(image100)
                .placeholder(R.drawable.avatar)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageResumeHead);
        // Concatenation with an empty string makes a null name show as the text null.
        mTextViewUserName.setText(userInfo.getUser_name() + "");
        int percent = userInfo.getPercent();//完善度
        mProgressNumber.setProgress(percent);
        mTextViewNumber.setText(percent + "分");
        mTextViewResumeTip.setText("最近刷新" + userInfo.getRefresh_time());
        mTextViewHasPutTotal.setText(userInfo.getApply_job_count() + "");
        mTextViewHasChat.setText(userInfo.getInterview_count() + "");
        mTextViewShieldBusinessTotal.setText(userInfo.getCount_shield() + "");
        //完善度大于0时启用简历预览、分享、下载、优化入口
        if (percent > 0) {
            // A getIfhidden value of 1 shows the hidden label; any other value shows public.
            if (userInfo.getIfhidden() == 1) {
                //隐藏
                mTextViewResumeStatus.setText("隐藏");
            } else {
                //公开
                mTextViewResumeStatus.setText("公开");
            }
            mTextViewResumePre.setEnabled(true);
            mLayoutResumeShare.setEnabled(true);
            mImageResumeDownload.setEnabled(true);
            mImageResumeUpdate.setEnabled(true);
            mImageStatus1.setImageResource(R.drawable.icon_check);
        } else {
            // With no score, the status label and the refresh tip are overwritten. This replaces
            // the refresh time set a few lines above, so that earlier setText must stay before
            // this branch. The entry points enabled in the other branch are not disabled here.
            mTextViewResumeStatus.setText("隐藏");
            mTextViewResumeTip.setText("最近刷新 — —");
            mImageStatus1.setImageResource(R.drawable.icon_no_check);
        }
        // Steps two to four are checked at 50, 70 and 100 points. For a score of 65, steps one and
        // two show icon_check, steps three and four show icon_no_check, and the optimization link
        // stays visible.
        if (percent >= 50) {
            mImageStatus2.setImageResource(R.drawable.icon_check);
        } else {
            mImageStatus2.setImageResource(R.drawable.icon_no_check);
        }
        if (percent >= 70) {
            mImageStatus3.setImageResource(R.drawable.icon_check);
        } else {
            mImageStatus3.setImageResource(R.drawable.icon_no_check);
        }
        // At 100 or more the optimization link is hidden. mTextViewNumberTip is made visible only
        // below 100 and otherwise keeps its previous visibility.
        if (percent >= 100) {
            mTextViewGoOptimization.setVisibility(View.GONE);
            mImageStatus4.setImageResource(R.drawable.icon_check);
        } else {
            mTextViewGoOptimization.setVisibility(View.VISIBLE);
            mTextViewNumberTip.setVisibility(View.VISIBLE);
            mImageStatus4.setImageResource(R.drawable.icon_no_check);
        }

        mTextViewNumberTip.setText("(" + userInfo.getOver_percent() + ")");
        // Other screens receive the combined unread count; for example, 2 unread deliveries and 3
        // unread interviews post 5. The two dots below are set from the separate counts.
        AppUtil.rxBusPost("REFRESH_RESUME_NEW_TOTAL", userInfo.getApply_job_unread() + userInfo.getInterview_unread());
        if (userInfo.getApply_job_unread() > 0) {
            mTextViewRedDotHasPut.setVisibility(View.VISIBLE);
        } else {
            mTextViewRedDotHasPut.setVisibility(View.GONE);
        }
        if (userInfo.getInterview_unread() > 0) {
            mTextViewRedDotHasChat.setVisibility(View.VISIBLE);
        } else {
            mTextViewRedDotHasChat.setVisibility(View.GONE);
        }
        // total is 3 when the download package flag equals 1 and 2 otherwise. With 2,
        // mLayoutNothing is INVISIBLE and keeps its space in the row; with 3, it is GONE and frees
        // that space.
        int total = 2;
        if (userInfo.getOpen_resume_download_package() == 1) {
            total = 3;
            mImageResumeDownload.setVisibility(View.VISIBLE);
        } else {
            mImageResumeDownload.setVisibility(View.GONE);
        }
        if (total < 3) {
            mLayoutNothing.setVisibility(View.INVISIBLE);
        } else {
            mLayoutNothing.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all bus listeners and the poll chain, so no bus event or poll run reaches the
        // views after destruction.
        mRxManager.clear();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onScrollChanged(int y) {

    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap, as judged by FastClick, is ignored before any branch runs.
        if (FastClick.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.image_degree: {
                Intent intent = new Intent(v.getContext(), H5Activity.class);
                intent.putExtra("url", "https://m.recruit.example/index.php?do=degree");
                startActivity(intent);
                break;
            }
            case R.id.image_resume_head: {
                showPictureSelectionDialog();
                break;
            }
            case R.id.layout_has_put: {
                Intent intent = new Intent(v.getContext(), FragmentInActivity.class);
                intent.putExtra("fragment_in_title", "投递进展");
                intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_DELIVERY.getItemType());
                v.getContext().startActivity(intent);
                break;
            }
            case R.id.layout_has_chat: {
                Intent intent = new Intent(v.getContext(), FragmentInActivity.class);
                intent.putExtra("fragment_in_title", "面试邀约");
                intent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_MEET.getItemType());
                v.getContext().startActivity(intent);
                break;
            }
            case R.id.layout_shield_business: {//屏蔽公司
                Intent intent = new Intent(getContext(), PrivacySettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.layout_resume_status: {//简历公开状态
                // Status, share, preview and refresh all need a loaded userInfo and a score above
                // 0. With a score of 0 they show the create-resume prompt instead.
                if (userInfo == null) break;
                if (userInfo.getPercent() > 0) {
                    showResumeStatus();
                } else {
                    new ResumeEmptyDialog(getActivity(), "", "目前您还没有可用于投递的简历\n马上创建进行投递吧！", "创建简历");
                }
                break;
            }
            case R.id.layout_resume_share: {//分享简历
                if (userInfo == null) break;
                if (userInfo.getPercent() > 0) {
                    Intent intent = new Intent(getContext(), ResumePreviewActivity.class);
                    intent.putExtra("edit", "简历预览");
                    intent.putExtra("mIsShowShareDialog", true);
                    startActivity(intent);
                } else {
                    new ResumeEmptyDialog(getActivity(), "", "目前您还没有可用于投递的简历\n马上创建进行投递吧！", "创建简历");
                }
                break;
            }
            case R.id.text_view_resume_pre: {//简历预览
                if (userInfo == null) break;
                if (userInfo.getPercent() > 0) {
                    Intent intent = new Intent(getContext(), ResumePreviewActivity.class);
                    intent.putExtra("edit", "简历预览");
                    startActivity(intent);
                } else {
                    new ResumeEmptyDialog(getActivity(), "", "目前您还没有可用于投递的简历，马上创建进行投递吧！", "创建简历");
                }
                break;
            }
            case R.id.layout_resume_refresh: {//刷新简历
                if (userInfo == null) break;
                if (userInfo.getPercent() > 0) {
                    updateResume();
                } else {
                    new ResumeEmptyDialog(getActivity(), "", "目前您还没有可用于投递的简历\n马上创建进行投递吧！", "创建简历");
                }
                break;

            }
            case R.id.image_resume_update: {//优化简历
                Intent intent = new Intent(getActivity(), ResumeOptimizationActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.image_resume_label: {//标签
                Intent intent = new Intent(getContext(), ResumeLabelActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.image_resume_download:
            case R.id.text_view_resume_download: {//下载简历
                if (userInfo == null) break;
                // Download opens for any score; the score is passed to
                // ResumeDownloadActivity.start along with the activity.
                ResumeDownloadActivity.start(getActivity(), userInfo.getPercent());
                break;
            }
            case R.id.layout_resume_edit://编辑简历
            case R.id.text_view_go_optimization: {//去优化
                // Edit and go-optimize share one branch. With a score above 0 it opens the
                // preview; otherwise it opens the first creation screen, seeded with the phone
                // from AppUtil's cached user info rather than from this fragment's userInfo.
                if (userInfo == null) break;
                Intent intent = null;
                if (userInfo.getPercent() > 0) {
                    intent = new Intent(getContext(), ResumePreviewActivity.class);
                } else {
                    intent = new Intent(getContext(), CreateResume1Activity.class);
                    intent.putExtra("mobile", AppUtil.getUserInfo().getPhone());
                }
                startActivity(intent);
                break;
            }
        }
    }

    //展示上传头像拍照的弹窗
    private void showPictureSelectionDialog() {
        // The helper is built on first use only, so the same instance later receives the forwarded
        // activity results.
        if (mUpdateUserAvatar == null) {
            mUpdateUserAvatar = new UpdateUserAvatar(getActivity()) {
                @Override
                public void onUploadSucceed(String filePath, String base64, String bitmapStr) {
                    try {
                        // The current head drawable is the placeholder, so the old avatar stays
                        // visible while the new one loads. The base64 string is then broadcast,
                        // and this fragment's own REFRESH_AVATAR listener loads it into the same
                        // view again.
                        Glide.with(ResumeAllFragment.this)
                                .load(bitmapStr)
                                .placeholder(mImageResumeHead.getDrawable())
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(mImageResumeHead);
                        AppUtil.rxBusPost("REFRESH_AVATAR", base64);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onUploadFail(String message) {
                    ToastUtil.show(mActivity, message);
                }

            };
        }
        mUpdateUserAvatar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the helper only once it exists, which is after the first avatar tap.
        if (mUpdateUserAvatar != null) {
            mUpdateUserAvatar.onActivityResult(requestCode, resultCode, data);
        }
    }

    //展示修改简历公开状态的弹窗
    private void showResumeStatus() {
        // The sheet lists public first and hidden second; the clicked index is passed unchanged to
        // updateResumeStatus.
        String[] menu = new String[]{"简历公开", "简历隐藏"};
        final ActionSheetDialog mActionDialog = new ActionSheetDialog(getActivity()).builder();
        mActionDialog.setTitle("公开状态")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        mActionDialog.addSheetItem(menu, null, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                updateResumeStatus(which);
            }
        }).show();
    }

    private void updateResumeStatus(int which) {
        showWaitDialog();
        // The resume id comes from AppUtil's cached user info, not from userInfo, and the chosen
        // index is sent as its decimal string. Success only shows the server message; the label
        // changes when a resume_hide_status_change event arrives or when the next fetch renders
        // getIfhidden.
        String rid = AppUtil.getUserInfo().getRid();
        new UpdateResumeHideStatusNetwork() {
            @Override
            public void onOK(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }
        }.request(getActivity(), rid, which + "");
    }

    public void showTips() {
        // The key includes the uid, so each account on the device keeps its own once-a-day record.
        // The stored value is the date of the last shown tip in yyyy-MM-dd form, and a match with
        // today returns at once.
        String TIP_KEY = "preferences_key_privacy_tipsu" + AppUtil.getUid();
        String temp = AppUtil.sharedPreferencesGetString(TIP_KEY, null);
        String today = AppUtil.getTime(new Date(), "yyyy-MM-dd");
        if (today.equals(temp)) {
            return;
        }
        // The date is stored only after a tip is shown, so with no userInfo or an empty tip, a
        // later call on the same day can still show it.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPrivacy_tips())) {
            showToast(userInfo.getPrivacy_tips());
            AppUtil.sharedPreferencesPutString(TIP_KEY, today);
        }
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh loads as a first load, so a failed swipe also shows the empty view.
        loadUserInfo(true);
    }
}

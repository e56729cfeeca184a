/*
 * Shows one job's detail as a list and drives its bottom bar (deliver resume, chat, phone call)
 * plus host-side title, collect and share controls. loadJobDetailData fetches the job through
 * JobDetailNetwork, refills mList for JobDetailAdapter and keeps the returned job entity in
 * mJobDetailJobMultiItemEntity, which the click, collect, share and delivery handlers read
 * afterwards. Results reach the screen only while mJobDetailListener is set, so the host must call
 * setJobDetailListener or reLoadData before a load can show anything. Delivery runs as a chain:
 * login check, resume check, confirmation dialog, then ResumeDeliveryNetwork, whose outcome picks
 * the next dialog or screen.
 */
package com.zalvarel.Job365.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.activity.JobShareActivity;
import com.zalvarel.Job365.activity.LoginOrBindingWxActivity;
import com.zalvarel.Job365.activity.MyEduInfoDialogActivity;
import com.zalvarel.Job365.activity.MyJobIntentionDialogActivity;
import com.zalvarel.Job365.activity.OneTouchDeliveryActivity;
import com.zalvarel.Job365.activity.ResumePreviewActivity;
import com.zalvarel.Job365.adapter.JobDetailAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.BasicInfoEntity;
import com.zalvarel.Job365.entity.CompanyDetailEntity;
import com.zalvarel.Job365.entity.ExpectInfoEntity;
import com.zalvarel.Job365.entity.IMChatInfoEntity;
import com.zalvarel.Job365.entity.IMInfoEntity;
import com.zalvarel.Job365.entity.JobContactEntity;
import com.zalvarel.Job365.entity.JobDetailJobMultiItemEntity;
import com.zalvarel.Job365.entity.JobDetailResumePerfectEntity;
import com.zalvarel.Job365.entity.JobDetailUserInfoEntity;
import com.zalvarel.Job365.entity.MyResumeEntity;
import com.zalvarel.Job365.entity.ShareInfoEntity;
import com.zalvarel.Job365.im.IMChatHandle;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.interfaces.SharePosterListener;
import com.zalvarel.Job365.listener.JobDetailListener;
import com.zalvarel.Job365.network.CollectionNetwork;
import com.zalvarel.Job365.network.JobDetailNetwork;
import com.zalvarel.Job365.network.MyResumeNetwork;
import com.zalvarel.Job365.network.NoTipsNetwork;
import com.zalvarel.Job365.network.ResumeDeliveryNetwork;
import com.zalvarel.Job365.network.SaveExpectInfoNetwork;
import com.zalvarel.Job365.share.ShareDialog;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.BitmapReset;
import com.zalvarel.Job365.view.GuessTipsDialog;
import com.zalvarel.Job365.view.JobDetailDialog;
import com.zalvarel.Job365.view.LoginDialog;
import com.zalvarel.Job365.view.PhoneNumberListDialog;
import com.zalvarel.Job365.view.ResumeDeliverDialog;
import com.zalvarel.Job365.view.ResumeEmptyDialog;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks on the chat and call buttons itself; the deliver-resume button instead gets a
 * fresh listener inside each successful load.
 */
public class JobDetailFragment extends BaseLazyFragment implements View.OnClickListener {

    private JobDetailAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to mAdapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same instance.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private Tencent mTencent;
    private EmptyView mEmptyView;
    private String mJobId;
    private JobDetailListener mJobDetailListener;
    /**
     * Scroll threshold in pixels, converted by dp2px from the dimension held in
     * R.string.string_dimen_59; once the first row is scrolled past it, the title switches from
     * the generic label to the job name.
     */
    private int mChangeTitle;
    /**
     * Job entity from the most recent successful load; it stays null until then, and several
     * handlers check it for null before acting.
     */
    private JobDetailJobMultiItemEntity mJobDetailJobMultiItemEntity;
    private View mViewLinkUp;
    private View mLayoutResumes;
    private View mLayoutCall;
    private TextView mTextViewResumes;
    private View mLayoutBottom;
    /**
     * Read from the arguments; when true, onViewCreated starts the first load itself, otherwise
     * the host starts it through reLoadData.
     */
    private boolean isLoadData = false;
    /**
     * Filled by loadMyResume on each onResume; the chat button proceeds to open a chat only when
     * this is non-null.
     */
    private MyResumeEntity mMyResumeEntity;
    /**
     * Share icon, decoded lazily once by getShareBitmap and reused afterwards.
     */
    private Bitmap mShareBitmap;

    /**
     * Invoked from the share dialog when a poster is requested; it opens JobShareActivity with the
     * current job entity as a serializable extra, or toasts if no job has loaded yet.
     */
    private SharePosterListener mSharePosterListener = new SharePosterListener() {
        @Override
        public void onCreateShare() {
            if (mJobDetailJobMultiItemEntity == null) {
                showToast("数据异常");
            } else {
                Intent intent = new Intent(getContext(), JobShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SERIALIZABLE_OBJECT", mJobDetailJobMultiItemEntity);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onSettingBaseFragment() {
        super.onSettingBaseFragment();
        // Turns on the loading and submit overlays that showLoading and showSubmitView display
        // during requests.
        setLoadingViewEnable(true);
        setSubmitViewEnable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tencent instance created with the application context and passed later to ShareDialog in
        // share().
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        initView(view);
        // Runs after initView so that mRecyclerView, the adapter and the bottom-bar views exist
        // before the callbacks touch them.
        if (isLoadData) {
            loadJobDetailData(true, true, false);
        }
    }

    @Override
    protected void onBundleExtra(Bundle bundle) {
        super.onBundleExtra(bundle);
        // Job id used by every request in this fragment and by the adapter built in initView.
        mJobId = bundle.getString("job_id");
        isLoadData = bundle.getBoolean("is_load_data", false);
    }

    private void initView(View view) {
        mLayoutBottom = view.findViewById(R.id.layout_bottom);
        mLayoutCall = view.findViewById(R.id.layout_call);

        // Bottom bar stays invisible until onOK makes it visible, so its buttons cannot be tapped
        // before a job entity exists.
        mLayoutBottom.setVisibility(View.INVISIBLE);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        addRecyclerViewScrollListener(mRecyclerView, linearLayoutManager);

        // The adapter is attached to the RecyclerView only in the first load callback; later loads
        // just call notifyDataSetChanged.
        mAdapter = new JobDetailAdapter(mList, mJobId);
        setEmptyView(mAdapter);
        mAdapter.setEnableLoadMore(false);

        mViewLinkUp = view.findViewById(R.id.layout_link_up);
        mTextViewResumes = view.findViewById(R.id.text_view_resumes);
        mLayoutResumes = view.findViewById(R.id.layout_resumes);

        // Only these two views route through onClick; the deliver button's listener is set per
        // load in onOK.
        mViewLinkUp.setOnClickListener(this);
        mLayoutCall.setOnClickListener(this);

        mChangeTitle = DisplayUtils.dp2px(getContext(), AppUtil.getStringDimen(getContext(), R.string.string_dimen_59));
    }

    /**
     * Has effect only once the view exists (mRecyclerView non-null). The listener is stored first
     * because the load callbacks drop results while it is null; the collect icon is reset to the
     * default color, and a successful load turns it highlighted if the job is already collected.
     */
    public void reLoadData(JobDetailListener jobDetailListener) {
        if (mRecyclerView != null) {
            mJobDetailListener = jobDetailListener;
            mJobDetailListener.onCollectedColorChange(getResources().getColor(R.color.text_back));
            loadJobDetailData(true, true, false);
        }
    }

    /**
     * Clearing the listener makes any pending response be ignored; the loading overlay is shown
     * and the list scrolled to the top so the next reLoadData starts from a neutral state.
     */
    public void setFragmentInvisible() {
        mJobDetailListener = null;
        if (mRecyclerView != null) {
            showLoading();
            if (mList != null && mList.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a response arriving after destruction returns early in onOK or onFail.
        mJobDetailListener = null;
    }

    /**
     * The empty view's retry reloads with the loading overlay but with isOnCreate false, so the
     * resume guess prompt is not offered again.
     */
    private void setEmptyView(BaseQuickAdapter baseQuickAdapter) {
        mEmptyView = new EmptyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadJobDetailData(true, false, false);
            }
        });
        baseQuickAdapter.setEmptyView(mEmptyView);
    }

    public void setJobDetailListener(JobDetailListener jobDetailListener) {
        mJobDetailListener = jobDetailListener;
    }

    /**
     * isShowLoading shows the overlay, isOnCreate lets the response trigger checkGuessGuess, and
     * showResumesDialog opens the delivery flow once data arrives (used after login). For example
     * reLoadData passes true, true, false: overlay shown, guess prompt allowed, no delivery
     * dialog.
     */
    public void loadJobDetailData(boolean isShowLoading, final boolean isOnCreate, final boolean showResumesDialog) {
        if (isShowLoading) {
            showLoading();
        }
        new JobDetailNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> data, JobDetailJobMultiItemEntity jobDetailJobMultiItemEntity) {
                // A null listener means the fragment was hidden or destroyed; the response is
                // discarded and the loading overlay is left as it is.
                if (mJobDetailListener == null) {
                    return;
                }
                dismissLoading();
                mJobDetailJobMultiItemEntity = jobDetailJobMultiItemEntity;
                mList.clear();
                mList.addAll(data);
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Only the collected case is handled here; the default color was already applied
                // by reLoadData before the request.
                if (mJobDetailJobMultiItemEntity != null) {
                    if (1 == mJobDetailJobMultiItemEntity.getHas_collected()
                            && mJobDetailListener != null) {
                        mJobDetailListener.onCollectedColorChange(getResources().getColor(R.color.text_fea714));
                    }
                }
                // Set visible first; the disabled-job branch below overrides it with INVISIBLE.
                mJobDetailListener.onLayoutRightVisibility(View.VISIBLE);
                CompanyDetailEntity companyDetailEntity = jobDetailJobMultiItemEntity.getCompanyDetailEntity();
                // Resume channel "2" means phone contact only: deliver and chat are hidden and the
                // call button is shown.
                if (companyDetailEntity != null && "2".equals(companyDetailEntity.getResume_channel())) {
                    mLayoutResumes.setVisibility(View.GONE);
                    mViewLinkUp.setVisibility(View.GONE);
                    mLayoutCall.setVisibility(View.VISIBLE);
                } else {
                    // Delivery and chat are enabled only when both state and product_state equal
                    // "2"; any other combination shows them disabled in grey and hides the host's
                    // right layout.
                    if ("2".equals(jobDetailJobMultiItemEntity.getState())
                            && "2".equals(jobDetailJobMultiItemEntity.getProduct_state())) {
                        mLayoutResumes.setEnabled(true);
                        mViewLinkUp.setBackgroundResource(R.color.color_white);
                        mViewLinkUp.setEnabled(true);
                        mLayoutResumes.setVisibility(View.VISIBLE);
                        mViewLinkUp.setVisibility(View.VISIBLE);
                        mLayoutCall.setVisibility(View.GONE);
                        // crateResume is false, so a login from this button reloads the job detail
                        // rather than the resume.
                        mLayoutResumes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resumeDeliver(false, getString(R.string.text_resume_empty), "创建简历");
                            }
                        });
                    } else {
                        mLayoutResumes.setBackgroundResource(R.drawable.btn_theme_3dp_press);
                        mLayoutResumes.setEnabled(false);
                        mViewLinkUp.setBackgroundResource(R.color.color_999999);
                        mViewLinkUp.setEnabled(false);
                        mJobDetailListener.onLayoutRightVisibility(View.INVISIBLE);
                        mLayoutResumes.setVisibility(View.VISIBLE);
                        mViewLinkUp.setVisibility(View.VISIBLE);
                        mLayoutCall.setVisibility(View.GONE);
                    }
                }

                // Runs after the channel branch and decides the final deliver-button background in
                // every case: already delivered shows the pressed style with the server's delivery
                // text, otherwise the normal style and default label.
                if (mJobDetailJobMultiItemEntity != null && mJobDetailJobMultiItemEntity.getHas_delivery() == 1) {
                    mLayoutResumes.setBackgroundResource(R.drawable.btn_theme_3dp_press);
                    mTextViewResumes.setText("" + mJobDetailJobMultiItemEntity.getDelivery_state_text());
                } else {
                    mLayoutResumes.setBackgroundResource(R.drawable.btn_theme_3dp);
                    mTextViewResumes.setText("投简历");
                }

                // The guess prompt is only considered on the initial load and only when the
                // response carries a resume-perfect entity.
                if (isOnCreate) {
                    JobDetailResumePerfectEntity jobDetailResumePerfectEntity = jobDetailJobMultiItemEntity.getJobDetailResumePerfectEntity();
                    if (jobDetailResumePerfectEntity != null) {
                        checkGuessGuess(jobDetailResumePerfectEntity, jobDetailJobMultiItemEntity.getJobDetailUserInfoEntity());
                    }
                }
                // Set after a login from the deliver button, so the delivery dialog opens once
                // fresh data shows whether the job was already delivered.
                if (showResumesDialog) {
                    loginShowResumesDialog(getString(R.string.text_resume_empty), "创建简历");
                }
                mLayoutBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {
                if (mJobDetailListener == null) {
                    return;
                }
                // The failure message is shown both as a toast and as the empty view's title;
                // attaching or notifying the adapter lets the empty view with its retry appear
                // when mList is empty.
                showToast(msg);
                dismissLoading();
                mEmptyView.mTextViewTitle.setText(AppUtil.getTextNoNull(msg));
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mJobDetailListener.onLayoutRightVisibility(View.INVISIBLE);
            }
        }.request(getContext(), mJobId);
    }

    /**
     * Builds a yes/no prompt from the server's guess about the user: open type "1" is the expected
     * position, "2" the expected salary, "3" the education level; any other value shows nothing.
     * The answer either submits the guess or opens the matching editor.
     */
    private void checkGuessGuess(final JobDetailResumePerfectEntity jobDetailResumePerfectEntity,
                                 final JobDetailUserInfoEntity jobDetailUserInfoEntity) {

        String tips = null;
        String tipsBottom = null;
        final String openType = jobDetailResumePerfectEntity.getXzhaocc_open_type();
        if ("1".equals(openType)) {
            tips = "您正在找<font color='#66ccc2'>" + jobDetailResumePerfectEntity.getExpect_position_new() + "</font>的工作？";
            tipsBottom = "(确认后信息将同步到简历期望职位上)";
        } else if ("2".equals(openType)) {
            tips = "您的期望薪资为<font color='#66ccc2'>¥" + jobDetailResumePerfectEntity.getSalary() + "</font>？";
            tipsBottom = "(确认后信息将同步到简历期望薪资上)";
        } else if ("3".equals(openType)) {
            tips = "您的学历为<font color='#66ccc2'>" + jobDetailResumePerfectEntity.getEdu_level_name() + "</font>？";
            tipsBottom = "(确认后信息将同步到简历我的教育背景上)";
        }
        // An unknown or null open type leaves tips null, so no dialog is created.
        if (tips == null) {
            return;
        }
        // Html.fromHtml renders the font color tag around the guessed value.
        new GuessTipsDialog(getContext(), Html.fromHtml(tips), tipsBottom) {
            @Override
            public void onClick(boolean confirm) {
                // For education, either answer opens the education editor: a confirm passes the
                // guessed level, a decline passes null; rid is sent only when logged in.
                if ("3".equals(openType)) {
                    String rid = null;
                    if (AppUtil.isLogin()) {
                        rid = AppUtil.getUserInfo().getRid();
                    }
                    String eduLevel = null;
                    if (confirm) {
                        eduLevel = jobDetailResumePerfectEntity.getEdu_level();
                    }
                    showMyEduInfoDialog(eduLevel, rid);
                } else {
                    if (confirm) {
                        String rid = null;
                        ExpectInfoEntity expectInfoEntity = null;
                        // Position confirmed: the guessed position fields are combined with the
                        // user's current salary; a rid that is null or "0" is sent as null.
                        if ("1".equals(openType)) {
                            expectInfoEntity = new ExpectInfoEntity();
                            expectInfoEntity.setExpect_f_class_id(jobDetailResumePerfectEntity.getExpect_f_class_id());
                            expectInfoEntity.setExpect_s_class_id(jobDetailResumePerfectEntity.getExpect_s_class_id());
                            expectInfoEntity.setExpect_position_id(jobDetailResumePerfectEntity.getExpect_position_id());
                            expectInfoEntity.setExpect_position_new(jobDetailResumePerfectEntity.getExpect_position_new());
                            rid = AppUtil.getUserInfo().getRid();
                            if (rid == null || rid.equals("0")) {
                                rid = null;
                            }
                            if (jobDetailUserInfoEntity != null) {
                                expectInfoEntity.setExpect_salary(jobDetailUserInfoEntity.getExpect_salary());
                            }
                        } else if ("2".equals(openType)) {
                            expectInfoEntity = new ExpectInfoEntity();
                            if (jobDetailUserInfoEntity != null) {
                                expectInfoEntity.setExpect_f_class_id(jobDetailUserInfoEntity.getExpect_f_class_id());
                                expectInfoEntity.setExpect_s_class_id(jobDetailUserInfoEntity.getExpect_s_class_id());
                                expectInfoEntity.setExpect_position_id(jobDetailUserInfoEntity.getExpect_position_id());
                                expectInfoEntity.setExpect_position_new(jobDetailUserInfoEntity.getExpect_position_new());
                            }
                            expectInfoEntity.setExpect_salary(jobDetailResumePerfectEntity.getExpect_salary());
                            rid = AppUtil.getUserInfo().getRid();
                        }
                        // In this branch the open type is "1" or "2", so an entity has been built
                        // and is submitted.
                        if (expectInfoEntity != null) {
                            submitExpectInfo(getContext(), rid,
                                    expectInfoEntity.getExpect_position_new(), expectInfoEntity.getExpect_f_class_id(),
                                    expectInfoEntity.getExpect_s_class_id(), expectInfoEntity.getExpect_position_id(),
                                    expectInfoEntity.getExpect_salary(), null, expectInfoEntity);
                        }
                    } else {
                        // Declining a position or salary guess opens the intention editor empty so
                        // the user can enter values by hand.
                        String rid = null;
                        if (AppUtil.isLogin()) {
                            rid = AppUtil.getUserInfo().getRid();
                        }
                        showMyJobIntentionDialog(null, rid);
                    }
                }
            }

            @Override
            public void onNoTips() {
                new NoTipsNetwork().request();
            }
        };
    }

    /**
     * Shows the submit overlay while saving; on success the intention dialog opens with the
     * submitted entity and the rid returned by the server, which replaces the rid passed in
     * (possibly null).
     */
    public void submitExpectInfo(Context context, String rid, String expectPositionNew, final String expectFClassId, final String expectSClassId,
                                 final String expectPositionId, final String expectSalary, String idNumber, final ExpectInfoEntity expectInfoEntity) {
        showSubmitView();
        new SaveExpectInfoNetwork() {
            @Override
            public void onOK(String rid) {
                dismissSubmitView();
                showMyJobIntentionDialog(expectInfoEntity, rid);
            }

            @Override
            public void onFail(String msg) {
                dismissSubmitView();
                showToast(msg);
            }
        }.request(context, rid, expectPositionNew, expectFClassId, expectSClassId, expectPositionId, expectSalary, idNumber);
    }

    /**
     * Tells the host to disable its admission-out behaviour before launching; the entity, when
     * present, is passed under the same serializable key used for sharing.
     */
    private void showMyJobIntentionDialog(ExpectInfoEntity expectInfoEntity, String rid) {
        if (mJobDetailListener != null) {
            mJobDetailListener.onSetAdmissionOutEnable(false);
        }
        Intent intent = new Intent(getContext(), MyJobIntentionDialogActivity.class);
        intent.putExtra("rid", rid);
        if (expectInfoEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SERIALIZABLE_OBJECT", expectInfoEntity);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Passes the guessed education level (null when declined) under guess_guess_edu_level for the
     * education dialog to prefill.
     */
    private void showMyEduInfoDialog(String eduLevelGuess, String rid) {
        if (mJobDetailListener != null) {
            mJobDetailListener.onSetAdmissionOutEnable(false);
        }
        Intent intent = new Intent(getContext(), MyEduInfoDialogActivity.class);
        intent.putExtra("rid", rid);
        intent.putExtra("guess_guess_edu_level", eduLevelGuess);
        startActivity(intent);
    }


    /**
     * The title is only re-evaluated while the first item is the top visible row; deeper in the
     * list the title keeps its last value.
     */
    private void addRecyclerViewScrollListener(RecyclerView recyclerView, final LinearLayoutManager linearLayoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    int scrollY = getScrollY(linearLayoutManager);
                    if (scrollY < mChangeTitle) {
                        if (mJobDetailListener != null) {
                            mJobDetailListener.onSetTitle(getString(R.string.job_detail));
                        }
                    } else {
                        if (mJobDetailListener != null) {
                            mJobDetailListener.onSetTitle("" + mJobDetailJobMultiItemEntity.getAppointment());
                        }
                    }
                }
            }
        });
    }

    /**
     * Estimates the scroll offset as if every row had the first visible child's height. Example:
     * position 0, height 300, decorated bottom 120 gives (0+1)*300-120 = 180 pixels scrolled.
     */
    private int getScrollY(LinearLayoutManager linearLayoutManager) {
        View firstVisibleItemView = mRecyclerView.getChildAt(0);
        int itemHeight = firstVisibleItemView.getHeight();
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        return (firstPosition + 1) * itemHeight - linearLayoutManager.getDecoratedBottom(firstVisibleItemView);
    }

    /**
     * operationType "1" cancels a collection and null adds one, as chosen in collected(). The
     * collect button is disabled until the response, and success updates the entity's flag, the
     * icon color and an activity result so the caller can refresh its lists.
     */
    private void collection(String operationType) {
        if (mJobDetailListener != null) {
            mJobDetailListener.onCollectedEnabled(false);
        }
        new CollectionNetwork() {
            @Override
            public void onCollectionOK(String msg) {
                showToast(msg);
                if (mJobDetailListener != null) {
                    mJobDetailListener.onCollectedColorChange(getResources().getColor(R.color.text_fea714));
                }
                mJobDetailJobMultiItemEntity.setHas_collected(1);
                if (mJobDetailListener != null) {
                    mJobDetailListener.onCollectedEnabled(true);
                }
                Intent intent = new Intent();
                intent.putExtra("collection_update", "collection_update_job");
                setOnActivityResultSuccess(intent);
            }

            @Override
            public void onCancelCollectionOK(String msg) {
                showToast(msg);
                if (mJobDetailListener != null) {
                    mJobDetailListener.onCollectedColorChange(getResources().getColor(R.color.text_back));
                }
                mJobDetailJobMultiItemEntity.setHas_collected(0);
                if (mJobDetailListener != null) {
                    mJobDetailListener.onCollectedEnabled(true);
                }
                Intent intent = new Intent();
                intent.putExtra("collection_update", "collection_update_job");
                setOnActivityResultSuccess(intent);
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                if (mJobDetailListener != null) {
                    mJobDetailListener.onCollectedEnabled(true);
                }
            }
        }.request(getContext(), mJobId, null, operationType);
    }

    /**
     * reset is null on the first attempt and "1" after the user chose to continue despite a low
     * completeness score. Every callback returns early when the fragment is detached (getContext
     * null); otherwise it hides the submit overlay and routes to the matching dialog or screen.
     */
    private void resumeDelivery(final String reset) {
        showSubmitView();
        ALogUtil.d(getClass().toString(), "resume/delivery2投递简历请求开始" + AppUtil.getTime(new Date(), "yyyy-MM-dd HH:mm:ss"));
        new ResumeDeliveryNetwork() {
            @Override
            public void onOK(boolean hasSaveDelivery, String fistJobTitle, String fistJobId) {
                ALogUtil.d(getClass().toString(), "resume/delivery2投递简历请求结束" + AppUtil.getTime(new Date(), "yyyy-MM-dd HH:mm:ss"));
                if (getContext() == null) {
                    return;
                }
                dismissSubmitView();
                // Marks the job delivered locally so loginShowResumesDialog blocks a second
                // delivery without another load.
                mLayoutResumes.setBackgroundResource(R.drawable.btn_theme_3dp_press);
                mTextViewResumes.setText("已投递");
                if (mJobDetailJobMultiItemEntity != null) {
                    mJobDetailJobMultiItemEntity.setHas_delivery(1);
                }
                // When the server reports hasSaveDelivery, the one-touch screen is opened with
                // this job's id, the returned first job title and id, and the privacy tips;
                // otherwise only a success toast is shown.
                if (hasSaveDelivery) {
                    Intent intent = new Intent(getContext(), OneTouchDeliveryActivity.class);
                    intent.putExtra("one_touch_delivery_job_id", mJobId);
                    intent.putExtra("one_touch_delivery_similar_jobs_list", fistJobTitle);
                    intent.putExtra("one_touch_delivery_other_jobs_list", fistJobId);
                    intent.putExtra("privacy_tips", mJobDetailJobMultiItemEntity.getPrivacy_tips());
                    startActivity(intent);
                } else {
                    showToast("投递成功");
                }
            }

            @Override
            public void onResumeNotEnough(String resumevalue, String resumerank) {
                if (getContext() == null) {
                    return;
                }
                dismissSubmitView();
                JobDetailFragment.this.showResumeNotEnoughDialog(resumevalue, resumerank);
            }

            @Override
            public void onResumeNo(String msg) {
                if (getContext() == null) {
                    return;
                }
                dismissSubmitView();
                showResumeNotPerfectDialog("简历未完善，还不能投递简历哦", "放弃投递");
            }

            @Override
            public void onNoDelivery(String msg) {
                if (getContext() == null) {
                    return;
                }
                dismissSubmitView();
                showNoDeliveryDialog(msg);
            }

            @Override
            public void onFail(String msg) {
                if (getContext() == null) {
                    return;
                }
                dismissSubmitView();
                showCustomNormalDialog(msg, "确定", null);
            }
        }.request(getContext(), mJobId, reset, "0");
    }

    /**
     * The positive button calls the customer service number with call type "2" together with this
     * job's company id and job id.
     */
    private void showNoDeliveryDialog(String msg) {
        new JobDetailDialog.Builder(getContext())
                .setMessage(msg)
                .setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        "拨打电话",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AppUtil.call(
                                        (BaseActivity) JobDetailFragment.this.getActivity(),
                                        AppUtil.getCustomerServicePhone(),
                                        "2",
                                        mJobDetailJobMultiItemEntity.getCompany_id(),
                                        mJobId);
                            }
                        }

                )
                .create().show();
    }

    /**
     * Prefers the company's brief name and falls back to the full name; the resume modify time is
     * empty when no user info came with the job. Confirming the dialog starts
     * resumeDelivery(null).
     */
    private void showResumesDialog() {
        String companyName = TextUtils.isEmpty(mJobDetailJobMultiItemEntity
                .getBrief_name()) ? mJobDetailJobMultiItemEntity
                .getCompanyname() : mJobDetailJobMultiItemEntity
                .getBrief_name();
        String jobName = mJobDetailJobMultiItemEntity.getAppointment();
        JobDetailUserInfoEntity jobDetailUserInfoEntity = mJobDetailJobMultiItemEntity.getJobDetailUserInfoEntity();
        String modifyTime = "";
        if (jobDetailUserInfoEntity != null) {
            modifyTime = jobDetailUserInfoEntity.getModify_time();
        }
        String jobId = mJobDetailJobMultiItemEntity.getJob_id();
        new ResumeDeliverDialog(
                getActivity(), companyName, jobName, modifyTime, jobId, mJobDetailJobMultiItemEntity.getPrivacy_tips()) {
            @Override
            public void onResumeDelivery() {
                resumeDelivery(null);
            }
        };
    }

    /**
     * The HTML message includes the user's name, the completeness score and the rank. The negative
     * button retries delivery with reset "1"; the positive button opens the resume preview
     * instead.
     */
    private void showResumeNotEnoughDialog(final String resumevalue, final String resumerank) {
        String message = "<font color='#fea714'>" + AppUtil.getUserInfo().getUser_name() + "</font>，你的简历完整度只有<font color='#ed4955'>" + resumevalue + "</font>分，当前人才库有<font color='#ed4955'>" + resumerank + "</font>的人排在你的前面哦";
        new JobDetailDialog.Builder(getContext())
                .setMessage(Html.fromHtml(message))
                .setBrief("企业喜欢看资料详尽的简历，建议您完善后再进行投递，这样能增加成功的机率哦~")
                .setNegativeButton(
                        "无所谓，继续投递",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                                resumeDelivery("1");
                            }
                        })
                .setPositiveButton(
                        "立即提升简历",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(getContext(), ResumePreviewActivity.class);
                                startActivity(intent);
                            }
                        }

                )
                .create()
                .show();
    }

    /**
     * Not logged in shows the login dialog; logged in goes straight to the resume and delivery
     * checks.
     */
    private void resumeDeliver(boolean crateResume, String resumeEmptyTitle, String resumeEmptyPositive) {
        if (!AppUtil.isLogin()) {
            showLoginDialog(crateResume, resumeEmptyTitle, resumeEmptyPositive);
        } else {
            loginShowResumesDialog(resumeEmptyTitle, resumeEmptyPositive);
        }
    }

    /**
     * After login, crateResume true (the chat button) only refreshes the resume, while false
     * reloads the job detail and uses showPeopleDialog both for the loading overlay and for
     * opening the delivery dialog.
     */
    private void showLoginDialog(final boolean crateResume, final String resumeEmptyTitle, final String resumeEmptyPositive) {
        new LoginDialog(getActivity()) {

            @Override
            public void onLoginSucceed(boolean showPeopleDialog) {
                if (crateResume) {
                    loadMyResume();
                } else {
                    loadJobDetailData(showPeopleDialog, false, showPeopleDialog);
                }
            }

            @Override
            public void onResumeEmpty() {
                new ResumeEmptyDialog(getActivity(), mJobId, resumeEmptyTitle, resumeEmptyPositive);
            }
        };
    }

    /**
     * Checks run in order: no job entity does nothing, an already delivered job only toasts, a rid
     * that is null or "0" means no resume and opens the empty-resume dialog, otherwise the
     * delivery confirmation opens.
     */
    private void loginShowResumesDialog(String title, String positive) {
        if (mJobDetailJobMultiItemEntity != null) {
            if (mJobDetailJobMultiItemEntity.getHas_delivery() == 1) {
                showToast("该职位您已投递过啦");
            } else {
                String rid = AppUtil.getUserInfo().getRid();
                if (rid == null || rid.equals("0")) {
                    new ResumeEmptyDialog(getActivity(), mJobId, title, positive);
                } else {
                    showResumesDialog();
                }
            }
        }
    }

    /**
     * The job's own contact phone takes precedence and is dialled directly with call type "4";
     * otherwise the company's phone list opens in a chooser; with neither, a toast reports that
     * calling is unavailable.
     */
    private void checkPhoneNumber() {
        JobContactEntity jobContactEntity = mJobDetailJobMultiItemEntity.getContact();
        if (jobContactEntity != null) {
            String phoneNumber = jobContactEntity.getPhone();
            if (!TextUtils.isEmpty(phoneNumber)) {
                String companyId = mJobDetailJobMultiItemEntity.getCompany_id();
                AppUtil.call((BaseActivity) getActivity(), phoneNumber, "4", companyId, mJobId);
                return;
            }
        }
        CompanyDetailEntity companyDetailEntity = mJobDetailJobMultiItemEntity.getCompanyDetailEntity();
        if (companyDetailEntity != null) {
            List<List<String>> phones = companyDetailEntity.getContactphone();
            if (phones != null && phones.size() > 0) {
                String companyId = mJobDetailJobMultiItemEntity.getCompany_id();
                new PhoneNumberListDialog(getActivity(), phones, "4", companyId, mJobId);
                return;
            }
        }
        showToast("对方未开启电话功能");
    }

    /**
     * When not logged in, a successful login reloads the job detail without opening any dialog;
     * the user then taps call again.
     */
    private void callUpCheck(final String resumeEmptyTitle, final String resumeEmptyPositive) {
        if (!AppUtil.isLogin()) {
            new LoginDialog(getActivity()) {
                @Override
                public void onLoginSucceed(boolean showPeopleDialog) {
                    loadJobDetailData(showPeopleDialog, false, false);
                }

                @Override
                public void onResumeEmpty() {
                    new ResumeEmptyDialog(getActivity(), mJobId, resumeEmptyTitle, resumeEmptyPositive);
                }
            };
        } else {
            checkPhoneNumber();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the resume on every resume of the fragment, so the chat check sees edits made
        // on other screens.
        loadMyResume();
    }

    public void loadMyResume() {
        new MyResumeNetwork() {
            @Override
            public void onOK(MyResumeEntity myResumeEntity) {
                mMyResumeEntity = myResumeEntity;
            }

            // Failures are ignored; mMyResumeEntity keeps whatever it held before.
            @Override
            public void onFail(String msg) {
            }
        }.request(getContext());
    }

    /**
     * The peer account comes from the job's chat entity and may be null; the own account comes
     * from the IM info and the resume id from the resume's basic info.
     */
    private void imLinkUp(final JobDetailJobMultiItemEntity jobDetailJobMultiItemEntity, IMInfoEntity imInfoEntity, MyResumeEntity myResumeEntity) {
        IMChatInfoEntity imChatInfoEntity = jobDetailJobMultiItemEntity.getJobChatEntity();
        String jobAccid = null;
        if (imChatInfoEntity != null) {
            jobAccid = imChatInfoEntity.getAccid();
        }

        BasicInfoEntity basicInfoEntity = myResumeEntity.getBaseinfo();
        String rid = null;
        if (basicInfoEntity != null) {
            rid = basicInfoEntity.getRid();
        }
        new IMChatHandle(getContext()).openChat(imInfoEntity.getAccid(), jobAccid, false, jobDetailJobMultiItemEntity.getJob_id(), rid, null);
    }

    private String getLinkUpType(JobDetailJobMultiItemEntity jobDetailJobMultiItemEntity) {
        String type = null;
        IMChatInfoEntity imChatInfoEntity = jobDetailJobMultiItemEntity.getJobChatEntity();
        if (imChatInfoEntity == null || TextUtils.isEmpty(imChatInfoEntity.getJob_id())) {
            type = "1";
        } else if (!imChatInfoEntity.getJob_id().equals(jobDetailJobMultiItemEntity.getJob_id())) {
            type = "2";
        }
        return type;
    }

    private void showResumeNotPerfectDialog(String alertMessage, String negative) {
        showCustomNormalDialog(alertMessage, negative, "立即完善", new PositiveButtonListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getContext(), ResumePreviewActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The mini-program image is rendered from a view supplied by the host; it is null once the
     * listener has been cleared.
     */
    private Bitmap getMiniProgramBitmap() {
        if (mJobDetailListener != null) {
            return AppUtil.viewToBitmap(mJobDetailListener.getMiniProgramView());
        }
        return null;
    }

    /**
     * Decoded from the launcher icon and passed through BitmapReset on first use; later calls
     * return the cached bitmap.
     */
    private Bitmap getShareBitmap() {
        if (mShareBitmap == null) {
            mShareBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            mShareBitmap = new BitmapReset().getBitmap(mShareBitmap);
        }
        return mShareBitmap;
    }

    /**
     * Not logged in opens the login screen with request code 10. Logged in toggles: a collected
     * job (flag 1) is cancelled with "1", otherwise collected with null; nothing happens before a
     * job has loaded.
     */
    public void collected() {
        if (!AppUtil.isLogin()) {
            Intent intent = new Intent(getContext(), LoginOrBindingWxActivity.class);
            startActivityForResult(intent, 10);
        } else {
            if (mJobDetailJobMultiItemEntity != null) {
                if (1 == mJobDetailJobMultiItemEntity.getHas_collected()) {
                    collection("1");
                } else {
                    collection(null);
                }
            }
        }
    }

    /**
     * Requires a created view and a loaded job; missing share info only toasts. The same cached
     * bitmap serves as the share thumbnail and as the file saved for its path.
     */
    public void share() {
        if (mRecyclerView != null && mJobDetailJobMultiItemEntity != null) {
            ShareInfoEntity shareInfoEntity = mJobDetailJobMultiItemEntity.getShareInfoEntity();
            if (shareInfoEntity == null) {
                showToast("数据异常");
                return;
            }
            new ShareDialog(getActivity(),
                    getMiniProgramBitmap(), shareInfoEntity.getMini_url(),
                    getShareBitmap(), shareInfoEntity.getUrl(),
                    shareInfoEntity.getTitle(), shareInfoEntity.getDesc(), AppUtil.getShareBitmapPathAndSave(getContext(), getShareBitmap()), null, mTencent, true)
                    .setSharePosterListener(mSharePosterListener);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_call:
                callUpCheck(getString(R.string.text_resume_empty), "创建简历");
                break;
            case R.id.layout_link_up:
                // Chat requires a loaded job, a login, a resume id other than null or "0", an IM
                // account with an accid and a loaded resume; if the resume is not loaded yet, a
                // load is started and the incomplete-resume dialog is shown instead.
                if (mJobDetailJobMultiItemEntity == null) {
                    return;
                }
                if (!AppUtil.isLogin()) {
                    showLoginDialog(true, getString(R.string.text_resume_empty_im), "好的");
                } else {
                    String rid = AppUtil.getUserInfo().getRid();
                    if (rid == null || rid.equals("0")) {
                        new ResumeEmptyDialog(getActivity(), mJobId, getString(R.string.text_resume_empty_im), "好的");
                    } else {
                        IMInfoEntity imInfoEntity = AppUtil.getIMInfoEntity(getContext());
                        if (imInfoEntity == null || imInfoEntity.getAccid() == null) {
                            showToast("聊天账号异常");
                            return;
                        }
                        if (mMyResumeEntity == null) {
                            loadMyResume();
                            showResumeNotPerfectDialog("简历未完善，还不能沟通哦", "放弃沟通");
                        } else {
                            imLinkUp(mJobDetailJobMultiItemEntity, imInfoEntity, mMyResumeEntity);
                        }
                    }
                }
                break;
        }
    }
}

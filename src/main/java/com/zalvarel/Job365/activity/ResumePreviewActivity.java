/*
 * Shows the signed-in user's resume in one of two modes: editing (no "edit" extra) or a read-only
 * preview whose title is that extra. loadMyResume fetches a MyResumeEntity. notifyView then fills
 * the header, the expectation and advantage texts and four RecyclerView-backed sections, and in
 * edit mode it marks which sections are incomplete. Every edit or add control opens another screen
 * with request code 10, and a successful result reloads the whole resume. The preview mode's
 * title-bar icon offers sharing the resume as an image or saving it as a Word file once storage
 * permission is granted. In edit mode a floating button alternates between two animation states,
 * and the back key also reads that state.
 */
package com.zalvarel.Job365.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.TextAdapter;
import com.zalvarel.Job365.adapter.TimeAxisAdapter;
import com.zalvarel.Job365.entity.CertInfoEntity;
import com.zalvarel.Job365.entity.EduInfoEntity;
import com.zalvarel.Job365.entity.ExpectInfoEntity;
import com.zalvarel.Job365.entity.LangInfoEntity;
import com.zalvarel.Job365.entity.MyResumeEntity;
import com.zalvarel.Job365.entity.PerfectOptionsEntity;
import com.zalvarel.Job365.entity.TimeAxisEntity;
import com.zalvarel.Job365.entity.WorkInfoEntity;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.MyResumeNetwork;
import com.zalvarel.Job365.network.UpdateResumeNetwork;
import com.zalvarel.Job365.permissions.PermissionsListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ShareFile;
import com.zalvarel.Job365.util.UpdateUserAvatar;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.Job365.view.AppDialog;
import com.zalvarel.Job365.view.CreatePictureDialog;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.zalvarel.Job365.wrapperclass.PreviewRefresh;
import com.zalvarel.Job365.wrapperclass.ResumeDownloadManager;
import com.zalvarel.Job365.wrapperclass.ResumePreviewBaseInfo;
import com.zalvarel.sdk.util.SDKUtil;
import com.zalvarel.sdk.view.EmptyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResumePreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in onCreate and never changed afterwards, so initView, the adapters and notifyView
     * all branch on the same value for the life of the screen.
     */
    private boolean isEdit;  //true 编辑 false 预览
    private View mViewLoading;
    private EmptyView mEmptyView;
    private TextView mTextViewPicture;
    private CircleImageView mCircleImageViewHead;
    private TextView mTextViewExpectPosition;
    private TextView mTextViewEmployment;
    private TextView mTextViewAdvantage;
    private RecyclerView mRecyclerViewWorkInfo;
    private TimeAxisAdapter mAdapterWorkInfo;
    /**
     * The list is handed by reference to its adapter in initView. notifyView clears and refills it
     * in place and then calls notifyDataSetChanged, so the field must not be reassigned to a new
     * list.
     */
    private List<TimeAxisEntity> mListWorkInfo = new ArrayList<>();
    private RecyclerView mRecyclerViewEduInfo;
    private TimeAxisAdapter mAdapterEduInfo;
    private List<TimeAxisEntity> mListEduInfo = new ArrayList<>();
    private RecyclerView mRecyclerViewCertInfo;
    private TimeAxisAdapter mAdapterCertInfo;
    private List<TimeAxisEntity> mListCertInfo = new ArrayList<>();
    private RecyclerView mRecyclerViewLangInfo;
    private TextAdapter mAdapterLangInfo;
    private List<String> mListLangInfo = new ArrayList<>();
    private View mLayoutAddWorkInfo;
    private View mIconTextViewWorkInfo;
    private View mTextViewEditWorkInfo;
    private View mLayoutAddEduInfo;
    private View mIconTextViewEduInfo;
    private View mTextViewEditEduInfo;
    private View mLayoutAddCertInfo;
    private View mIconTextViewCertInfo;
    private View mTextViewEditCertInfo;
    private View mLayoutAddLangInfo;
    private View mIconTextViewLangInfo;
    private View mTextViewEditLangInfo;
    private View mLayoutAddAdvantageInfo;
    private View mIconTextViewAdvantageInfo;
    private View mTextViewEditAdvantageInfo;
    private TextView mTextViewJobDescription;
    /**
     * Null until the first successful load. onClick ignores every tap while it is null, because
     * almost every branch reads the rid from its base info.
     */
    private MyResumeEntity mMyResumeEntity;

    private View mViewAdd;
    private TextView mTextViewBackJob;
    /**
     * Flipped on every call of startPreviewRefreshAnimation after being passed to it. When it is
     * false, the back key replays the animation instead of finishing.
     */
    private boolean isToShowDialog = true;
    private LabelSingleLineLayout mLabelSingleLineLayout;
    private View mLayoutLabel;
    private LinearLayout mLayoutHead;
    /**
     * Created on the first head tap and then reused, so onActivityResult can forward picker and
     * crop results to the same instance.
     */
    private UpdateUserAvatar mUpdateUserAvatar;
    private String mResumePreviewType; //判断是否从简历完善来到简历预览
    /**
     * When this is non-null in edit mode, the floating add button is hidden and gets no scroll
     * listener, and a back-to-job text that simply finishes the screen is shown instead.
     */
    private String mJobId;
    private ScrollView mScrollView;
    /**
     * While true, every successful notifyView ends by opening the create-picture dialog, which
     * includes each reload after an edit.
     */
    private boolean mIsShowShareDialog;
    /**
     * Derived in notifyView from employment situation "5". It chooses the work section title and
     * is forwarded to the work list and work edit screens.
     */
    private boolean isGraduates; //是否为应届生 默认false不是应届生

    @Override
    protected int setContentViewId() {
        // The base class inflates this layout, so all the findViewById calls in initView search
        // it.
        return R.layout.activity_resume_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleBarThemeColor();
        // An empty or missing "edit" extra means edit mode. Any non-empty value becomes the title
        // and selects preview mode, which is how startPreviewRefreshAnimation opens a preview copy
        // of this screen. The check relies on onIntentExtra having already stored the extra.
        if (TextUtils.isEmpty(mResumePreviewType)) {
            isEdit = true;
        } else {
            setTitle(mResumePreviewType);
            isEdit = false;
        }

        // initView must run first because the load callbacks use mViewLoading, mEmptyView and the
        // adapters it creates.
        initView();
        loadMyResume();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        // Carries the preview title; its absence selects edit mode.
        mResumePreviewType = intent.getStringExtra("edit");
        mJobId = intent.getStringExtra("job_id");
        mIsShowShareDialog = intent.getBooleanExtra("mIsShowShareDialog", false);
    }

    /**
     * In edit mode this attaches the shared click listener to the head and to every edit and add
     * control. In preview mode it removes the content margins, hides the photo row and every edit
     * control, and lets the advantage text run to full length. In both modes it ends by building
     * the four section adapters.
     */
    private void initView() {
        if (!isEdit) {
            // Only preview mode shows the title-bar icon as the share entry, and its tap reaches
            // onClick through R.id.icon_text_view_right.
            mIconTextViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, SDKUtil.getStringDimen(this, R.string.string_dimen_19));
            mIconTextViewRight.setText(R.string.icon_text_f32a);
            mIconTextViewRight.setTextColor(getResources().getColorStateList(R.color.text_white));
            mIconTextViewRight.setOnClickListener(this);
        }

        mLabelSingleLineLayout = findViewById(R.id.label_single_line_layout);
        mLayoutLabel = findViewById(R.id.layout_label);
        mViewLoading = findViewById(R.id.view_loading);
        // The loading view stays visible until either callback of loadMyResume hides it.
        mViewLoading.setVisibility(View.VISIBLE);

        mViewAdd = findViewById(R.id.layout_add);
        mViewAdd.setOnClickListener(this);
        mScrollView = findViewById(R.id.scroll_view);
        // The auto-hide listener is only needed where the floating button is visible, which is
        // edit mode without a job id.
        if (isEdit && mJobId == null) {
            addOnScrollListener(mScrollView, mViewAdd);
        }
        mTextViewBackJob = (TextView) findViewById(R.id.text_view_back_job);
        mTextViewBackJob.setOnClickListener(this);
        mCircleImageViewHead = (CircleImageView) findViewById(R.id.circle_image_view_head);
        mTextViewPicture = (TextView) findViewById(R.id.text_view_picture);
        mTextViewAdvantage = (TextView) findViewById(R.id.text_view_advantage);
        mTextViewExpectPosition = (TextView) findViewById(R.id.text_view_expect_position);
        mTextViewEmployment = (TextView) findViewById(R.id.text_view_employment);
        mLayoutAddWorkInfo = findViewById(R.id.layout_add_workinfo);
        mIconTextViewWorkInfo = findViewById(R.id.icon_text_view_workinfo);
        mTextViewEditWorkInfo = findViewById(R.id.text_view_edit_workinfo);
        mLayoutAddEduInfo = findViewById(R.id.layout_add_edu_info);
        mIconTextViewEduInfo = findViewById(R.id.icon_text_view_edu_info);
        mTextViewEditEduInfo = findViewById(R.id.text_view_edit_edu_info);
        mLayoutAddCertInfo = findViewById(R.id.layout_add_cert_info);
        mIconTextViewCertInfo = findViewById(R.id.icon_text_view_cert_info);
        mTextViewEditCertInfo = findViewById(R.id.text_view_edit_cert_info);
        mLayoutAddLangInfo = findViewById(R.id.layout_add_lang_info);
        mIconTextViewLangInfo = findViewById(R.id.icon_text_view_lang_info);
        mTextViewEditLangInfo = findViewById(R.id.text_view_edit_lang_info);
        mLayoutAddAdvantageInfo = findViewById(R.id.layout_add_advantage);
        mIconTextViewAdvantageInfo = findViewById(R.id.icon_text_view_advantage);
        mTextViewEditAdvantageInfo = findViewById(R.id.text_view_edit_advantage);
        mTextViewJobDescription = findViewById(R.id.text_view_title_workinfo);

        if (isEdit) {
            if (mJobId == null) {
                mViewAdd.setVisibility(View.VISIBLE);
                mTextViewBackJob.setVisibility(View.INVISIBLE);
            } else {
                mViewAdd.setVisibility(View.INVISIBLE);
                mTextViewBackJob.setVisibility(View.VISIBLE);
            }
            mLayoutHead = (LinearLayout) findViewById(R.id.layout_head);
            mLayoutHead.setOnClickListener(this);
            findViewById(R.id.text_view_edit_base_info).setOnClickListener(this);
            findViewById(R.id.text_view_edit_expect_info).setOnClickListener(this);
            mTextViewEditWorkInfo.setOnClickListener(this);
            mLayoutAddWorkInfo.setOnClickListener(this);
            mLayoutAddEduInfo.setOnClickListener(this);
            findViewById(R.id.text_view_edit_edu_info).setOnClickListener(this);
            mLayoutAddCertInfo.setOnClickListener(this);
            findViewById(R.id.text_view_edit_cert_info).setOnClickListener(this);
            mLayoutAddLangInfo.setOnClickListener(this);
            findViewById(R.id.text_view_edit_lang_info).setOnClickListener(this);
            mLayoutAddAdvantageInfo.setOnClickListener(this);
            findViewById(R.id.text_view_edit_advantage).setOnClickListener(this);
            // Edit mode clamps the self-description to two lines with an ellipsis; the preview
            // branch below undoes this with unlimited lines.
            mTextViewAdvantage.setMaxLines(2);
            mTextViewAdvantage.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            mViewAdd.setVisibility(View.INVISIBLE);

            LinearLayout layoutContent = findViewById(R.id.layout_content);
            // The cast requires the content layout's parent to be a FrameLayout. The left, top and
            // right margins are zeroed on the existing params object.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutContent.getLayoutParams();
            params.leftMargin = 0;
            params.topMargin = 0;
            params.rightMargin = 0;
            findViewById(R.id.layout_resume_photos).setVisibility(View.GONE);
            findViewById(R.id.layout_head).setBackgroundResource(R.drawable.bg_resume_preview);
            mTextViewPicture.setTextColor(getResources().getColor(R.color.color_white));
            findViewById(R.id.layout_edit_base_info).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_edit_expect_info).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_edit_workinfo).setVisibility(View.INVISIBLE);
            mLayoutAddWorkInfo.setVisibility(View.GONE);
            findViewById(R.id.layout_edit_edu_info).setVisibility(View.INVISIBLE);
            mLayoutAddEduInfo.setVisibility(View.GONE);
            findViewById(R.id.layout_edit_cert_info).setVisibility(View.INVISIBLE);
            mLayoutAddCertInfo.setVisibility(View.GONE);
            findViewById(R.id.layout_edit_lang_info).setVisibility(View.INVISIBLE);
            mLayoutAddLangInfo.setVisibility(View.GONE);
            findViewById(R.id.layout_edit_advantage).setVisibility(View.INVISIBLE);
            mLayoutAddAdvantageInfo.setVisibility(View.GONE);
            mTextViewAdvantage.setMaxLines(Integer.MAX_VALUE);
            mTextViewAdvantage.setEllipsize(null);
        }

        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        // Tapping the empty view, which is shown after a failed load, sends the request again.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMyResume();
            }
        });

        mRecyclerViewWorkInfo = (RecyclerView) findViewById(R.id.recycler_view_workinfo);
        // The isEdit flag is passed to each time-axis adapter. The language adapter gets none.
        mAdapterWorkInfo = new TimeAxisAdapter(this, mListWorkInfo, isEdit);
        mRecyclerViewWorkInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewWorkInfo.setAdapter(mAdapterWorkInfo);

        mRecyclerViewEduInfo = (RecyclerView) findViewById(R.id.recycler_view_edu_info);
        mAdapterEduInfo = new TimeAxisAdapter(this, mListEduInfo, isEdit);
        mRecyclerViewEduInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewEduInfo.setAdapter(mAdapterEduInfo);

        mRecyclerViewCertInfo = (RecyclerView) findViewById(R.id.recycler_view_cert_info);
        mAdapterCertInfo = new TimeAxisAdapter(this, mListCertInfo, isEdit);
        mRecyclerViewCertInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewCertInfo.setAdapter(mAdapterCertInfo);

        mRecyclerViewLangInfo = (RecyclerView) findViewById(R.id.recycler_view_lang_info);
        mAdapterLangInfo = new TextAdapter(this, mListLangInfo);
        mRecyclerViewLangInfo.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewLangInfo.setAdapter(mAdapterLangInfo);
    }


    /**
     * Hides floatView while the finger moves. After release it polls the scroll offset every 6 ms
     * until two readings match, so the button stays hidden while a fling keeps scrolling, then
     * shows it again.
     */
    private void addOnScrollListener(ScrollView scrollView, final View floatView) {
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            //判定 ACTION_MOVE 是否真正触发
            private int lastY = 0;
            // Marks the poll messages; messages with any other what value are ignored.
            private int touchEventId = -9983761;
            // Without a Looper argument the Handler binds to the calling thread's looper, here the
            // UI thread, because this runs from onCreate.
            Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scrollView = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        // Example: the finger lifts with lastY at 0 and the scroll offset at 240,
                        // so 240 is stored and a new poll is posted. Once a poll reads the same
                        // offset as the one before, scrolling has stopped and the button
                        // reappears. If the offset was already 0 on release, it reappears at the
                        // first poll.
                        if (lastY == scrollView.getScrollY()) {
                            floatView.setVisibility(View.VISIBLE);
                        } else {
                            // The next poll is posted before lastY is updated; that poll compares
                            // against the value stored on the following line.
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 6);
                            lastY = scrollView.getScrollY();
                            if (floatView.getVisibility() != View.INVISIBLE) {
                                floatView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The touched view travels as msg.obj, so handleMessage can read its
                        // scroll offset.
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 6);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (floatView.getVisibility() != View.INVISIBLE) {
                            floatView.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    /**
     * The image choice opens the share screen with the whole resume serialized in the intent. The
     * Word choice goes through the storage permission check before downloading.
     */
    private void showCreatePictureDialog() {
        new CreatePictureDialog() {
            @Override
            public void onCreatePicture() {
                Intent intent = getStartActivityIntent(ResumeShareActivity.class);
                Bundle b = new Bundle();
                // putSerializable only accepts a Serializable, so MyResumeEntity must implement it
                // to be passed this way.
                b.putSerializable("SERIALIZABLE_OBJECT", mMyResumeEntity);
                intent.putExtras(b);
                startActivity(intent);
            }

            @Override
            public void onSaveWord() {
                checkPermissions();
            }

        }.show(this);
    }

    private void checkPermissions() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the callbacks are used here: with write access the resume download starts, and on
        // refusal a toast reports it.
        new PermissionsListener(this, permissions) {
            @Override
            public void onHasPermissions() {
                checkDownload(UrlConstants.DOWNLOAD_RESUME);
            }

            @Override
            public void onPermissionsRefused() {
                showToast("没有存储权限");
            }
        };
    }

    /**
     * A wait dialog stays up for the whole download, and each of the two callbacks must dismiss
     * it.
     */
    private void checkDownload(String url) {
        showWaitDialog();
        new ResumeDownloadManager() {
            @Override
            public void onSuccess(String fileName, String successMessage) {
                dismissWaitDialog();
                showResumeDownloadSuccessDialog(fileName, successMessage);
            }

            @Override
            public void onFail(String e) {
                dismissWaitDialog();
                showToast(e);
            }
        }.checkDownload(this, url);
    }

    private void showResumeDownloadSuccessDialog(final String fileName, String successMessage) {
        new AppDialog() {
            @Override
            public void onOk() {
                // The downloaded file is opened by the full path reported in onSuccess; the other
                // button does nothing.
                ShareFile.openFile(ResumePreviewActivity.this, new File(fileName));
            }

            @Override
            public void onCancel() {

            }
        }.show(this, successMessage, "知道了", "分享");
    }

    /**
     * One dispatcher for every view registered in initView, switching on view id. Screens that add
     * a new item also receive an empty id extra ("lid", "cid", "eid", "wid") alongside the rid.
     * Results come back through onActivityResultSuccess.
     */
    @Override
    public void onClick(View v) {
        if (mMyResumeEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_text_view_right:
                showCreatePictureDialog();
                break;
            case R.id.layout_head:
                showPictureSelectionDialog();
                break;
            case R.id.layout_add:
                // The floating button toggles its animation and the preview/refresh choices.
                startPreviewRefreshAnimation(mViewAdd);
                break;
            case R.id.text_view_back_job:
                finish();
                break;
            // The opening brace scopes each case's local intent so the same name can be reused in
            // every case.
            case R.id.layout_add_lang_info: {
                Intent intent = new Intent(this, AddEditLangInfoActivity.class);
                intent.putExtra("title", "添加语言能力");
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                intent.putExtra("lid", "");
                startActivityForResult(intent, 10);
            }
            break;
            // Editing and adding the self-description open the same screen.
            case R.id.text_view_edit_advantage:
            case R.id.layout_add_advantage: {
                Intent intent = new Intent(this, AddEditAdvantageActivity.class);
                intent.putExtra("title", "自我描述");
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.text_view_edit_lang_info: {
                Intent intent = new Intent(this, LangInfoListActivity.class);
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.layout_add_cert_info: {
                Intent intent = new Intent(this, AddEditCertInfoActivity.class);
                intent.putExtra("title", "添加资质证书");
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                intent.putExtra("cid", "");
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.text_view_edit_cert_info: {
                Intent intent = new Intent(this, CertInfoListActivity.class);
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.text_view_edit_edu_info: {
                Intent intent = new Intent(this, EduInfoListActivity.class);
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.layout_add_edu_info: {
                Intent intent = new Intent(this, AddEditEduInfoActivity.class);
                intent.putExtra("title", "添加教育背景");
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                intent.putExtra("eid", "");
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.text_view_edit_workinfo: {
                Intent intent = new Intent(this, WorkInfoListActivity.class);
                // The graduate flag from the last load is forwarded, so the value shown here
                // matches the section title that notifyView chose.
                intent.putExtra("is_graduates", isGraduates);
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.layout_add_workinfo: {
                Intent intent = new Intent(this, AddEditWorkInfoActivity.class);
                intent.putExtra("title", "添加工作经历");
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                intent.putExtra("wid", "");
                intent.putExtra("is_graduates", isGraduates);
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.text_view_edit_expect_info: {
                Intent intent = new Intent(this, EditExpectInfoActivity.class);
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.text_view_edit_base_info: {
                Intent intent = new Intent(this, EditBaseInfoActivity.class);
                intent.putExtra("rid", mMyResumeEntity.getBaseinfo().getRid());
                startActivityForResult(intent, 10);
            }
            break;
        }
    }

    /**
     * The current isToShowDialog goes into startAnimation and is flipped afterwards, so successive
     * calls alternate between the two states. cancel calls this method again to flip back.
     * onPreview opens a second copy of this screen in preview mode, and onRefresh sends the
     * refresh request.
     */
    private void startPreviewRefreshAnimation(final View v) {
        new PreviewRefresh(this) {

            @Override
            public void onPreview() {
                Intent intent = new Intent(ResumePreviewActivity.this, ResumePreviewActivity.class);
                // Any non-empty "edit" value selects preview mode in the new instance and also
                // becomes its title.
                intent.putExtra("edit", "简历预览");
                startActivity(intent);
            }

            @Override
            public void onRefresh() {
                updateResume();
            }

            @Override
            public void cancel() {
                startPreviewRefreshAnimation(v);
            }
        }.startAnimation(v, isToShowDialog);
        // The flip must come after startAnimation, which has to see the old value.
        isToShowDialog = !isToShowDialog;
    }

    /**
     * Shows the server's message as a toast on success or failure; the displayed resume is not
     * reloaded here.
     */
    private void updateResume() {
        showWaitDialog();
        new UpdateResumeNetwork() {
            @Override
            public void onOK(String message) {
                dismissWaitDialog();
                showToast(message);
            }

            @Override
            public void onFail(String e) {
                dismissWaitDialog();
                showToast(e);
            }
        }.request(this);
    }

    /**
     * Uses showDialog and dismissDialog rather than the wait dialog. On success the entity is
     * stored before notifyView runs, because the preview branch there reads the tag list from the
     * field. On failure the empty view appears and retries when tapped.
     */
    private void loadMyResume() {
        showDialog();
        new MyResumeNetwork() {
            @Override
            public void onOK(MyResumeEntity resumeEntity) {
                mMyResumeEntity = resumeEntity;
                mViewLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.INVISIBLE);
                dismissDialog();
                notifyView(resumeEntity);
            }

            @Override
            public void onFail(String e) {
                dismissDialog();
                showToast(e);
                mViewLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }.request(this);
    }

    private void setImperfectTitleView(View view, String message) {
        // Only "2" shows the incomplete marker. Any other value, including null, hides it, since
        // "2".equals(null) is false.
        if ("2".equals(message)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every section from entity. The four lists are cleared first so a reload after an
     * edit does not duplicate rows, and the adapters are only notified once all lists are
     * refilled.
     */
    private void notifyView(MyResumeEntity entity) {
        mListWorkInfo.clear();
        mListEduInfo.clear();
        mListCertInfo.clear();
        mListLangInfo.clear();
        try {
            // A failure while loading the avatar is caught, so the rest of the screen is still
            // filled.
            Glide.with(this)
                    .load("" + entity.getAvatar_desc()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(mCircleImageViewHead);
        } catch (Exception e) {

        }
        // Edit mode shows one incomplete marker per section from the perfect options and hides the
        // tag row. Preview mode shows the tags instead.
        if (isEdit) {
            PerfectOptionsEntity options = entity.getPerfect_options();
            setImperfectTitleView(findViewById(R.id.text_view_imperfect_base_info), options.getIs_base_info());
            setImperfectTitleView(findViewById(R.id.text_view_imperfect_expect_info), options.getIs_expect_info());
            setImperfectTitleView(findViewById(R.id.text_view_imperfect_workinfo), options.getIs_work_info());
            setImperfectTitleView(findViewById(R.id.text_view_imperfect_edu_info), options.getIs_edu_info());
            setImperfectTitleView(findViewById(R.id.text_view_imperfect_cert_info), options.getIs_cert_info());
            setImperfectTitleView(findViewById(R.id.text_view_imperfect_lang_info), options.getIs_language_info());
            setImperfectTitleView(findViewById(R.id.text_view_imperfect_advantage), options.getIs_advantage_info());
            mLayoutLabel.setVisibility(View.GONE);
        } else {
            List<String> tagList = mMyResumeEntity.getTag_list();
            if (tagList == null || tagList.size() == 0) {
                mLayoutLabel.setVisibility(View.GONE);
            } else {
                mLayoutLabel.setVisibility(View.VISIBLE);
                // Old labels are removed before re-adding, so a reload shows each tag once. A
                // single wrap-content MarginLayoutParams is reused for every label.
                mLabelSingleLineLayout.removeAllViews();
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (String s : tagList) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_resume_preview_label, null, false);
                    TextView textView = (TextView) view.findViewById(R.id.text_view_label);
                    textView.setText(s);
                    mLabelSingleLineLayout.addView(view, marginLayoutParams);
                }
            }
        }

        // The base info section is filled by a separate helper that gets the same mode flag.
        new ResumePreviewBaseInfo(this).notifyView(entity.getBaseinfo(), isEdit);
        ExpectInfoEntity expectinfo = entity.getExpectinfo();
        if (expectinfo != null) {
            // isGraduates is reset on every load: it follows "5" here and is forced to false when
            // there is no expectation info.
            isGraduates = "5".equals(expectinfo.getEmployment_situation()); //"5" 表示应届生
            mTextViewExpectPosition.setVisibility(View.VISIBLE);
            mTextViewEmployment.setVisibility(View.VISIBLE);
            mTextViewExpectPosition.setText("" + expectinfo.getExpect_position_new());
            String salaryText = expectinfo.getExpect_salary_text();
            String employmentText = expectinfo.getEmployment_situation_text();
            // Example: salary "8K" with employment "Employed" gives "8K/Employed". An empty salary
            // gives "Employed", and an empty employment text leaves the salary unchanged.
            // Emptiness is judged by AppUtil.isEmptyNetworkInfo.
            if (!AppUtil.isEmptyNetworkInfo(employmentText)) {
                if (AppUtil.isEmptyNetworkInfo(salaryText)) {
                    salaryText = employmentText;
                } else {
                    salaryText = salaryText + "/" + employmentText;
                }
            }
            mTextViewEmployment.setText("" + salaryText);
        } else {
            isGraduates = false; //赋值为false 不是应届生
            mTextViewExpectPosition.setVisibility(View.GONE);
            mTextViewEmployment.setVisibility(View.GONE);
        }
        String advantage = entity.getAdvantage();
        // The advantage text is hidden when it is null or empty. Edit mode reuses the same value
        // below to decide between the add and edit controls.
        if (TextUtils.isEmpty(advantage)) {
            mTextViewAdvantage.setVisibility(View.GONE);
        } else {
            mTextViewAdvantage.setVisibility(View.VISIBLE);
            mTextViewAdvantage.setText("" + advantage);
        }

        if (isGraduates) {  //为应届生
            mTextViewJobDescription.setText("工作/实习经历");
        } else {
            mTextViewJobDescription.setText("工作经验");
        }

        List<WorkInfoEntity> workinfo = entity.getWorkinfo();
        if (workinfo != null) {
            for (WorkInfoEntity workInfoEntity : workinfo) {
                // Each work row becomes time "start-end", title "position/company" and the
                // experience description.
                mListWorkInfo.add(new TimeAxisEntity(workInfoEntity.getWork_start_time() + "-" + workInfoEntity.getWork_end_time(),
                        workInfoEntity.getPosition() + "/" + workInfoEntity.getCompany(), workInfoEntity.getExp_desc()));
            }
        }
        List<EduInfoEntity> eduinfo = entity.getEduinfo();
        if (eduinfo != null) {
            for (EduInfoEntity eduinfoData : eduinfo) {
                // 学历等级低于 4 时不显示专业
                String master = Integer.valueOf(eduinfoData.getEdu_level()) < 4 ? "" : "/" + eduinfoData.getMajor();
                mListEduInfo.add(new TimeAxisEntity(eduinfoData.getStart_time() + "-" + eduinfoData.getEnd_time(),
                        eduinfoData.getSchool() + "/" + eduinfoData.getEdu_level_text() + master, eduinfoData.getExp_desc()));
            }
        }
        List<CertInfoEntity> certinfo = entity.getCertinfo();
        if (certinfo != null) {
            for (CertInfoEntity certInfoEntity : certinfo) {
                // Certificate rows have a date and a name but an empty description.
                mListCertInfo.add(new TimeAxisEntity(certInfoEntity.getCert_time(), certInfoEntity.getCert_name(), ""));
            }
        }
        List<LangInfoEntity> langinfo = entity.getLanginfo();
        if (langinfo != null) {
            for (int i = 0; i < langinfo.size(); i++) {
                LangInfoEntity langInfoEntity = langinfo.get(i);
                // Language rows are numbered from 1, for example "1、English/Fluent" for the first
                // entry.
                mListLangInfo.add((i + 1) + "、" + langInfoEntity.getLang_type_text() + "/" + langInfoEntity.getLang_familiarity_text());
            }
        }
        // In edit mode the title shows the completeness percentage. Each empty section gets the
        // ed4955 title colour and its add layout, and each filled one gets the 333333 colour with
        // its icon and edit link.
        if (isEdit) {

            setTitle("简历完善度：" + entity.getPercent_desc());

            if (expectinfo != null) {
                ((TextView) findViewById(R.id.text_view_title_expect_info)).setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                ((TextView) findViewById(R.id.text_view_title_expect_info)).setTextColor(getResources().getColor(R.color.color_ed4955));
            }
            // The decision uses list sizes after filling, so a null list from the server counts as
            // empty.
            if (mListWorkInfo.size() == 0) {
                mLayoutAddWorkInfo.setVisibility(View.VISIBLE);
                mIconTextViewWorkInfo.setVisibility(View.GONE);
                mTextViewEditWorkInfo.setVisibility(View.GONE);
                mTextViewJobDescription.setTextColor(getResources().getColor(R.color.color_ed4955));
            } else {
                mLayoutAddWorkInfo.setVisibility(View.GONE);
                mIconTextViewWorkInfo.setVisibility(View.VISIBLE);
                mTextViewEditWorkInfo.setVisibility(View.VISIBLE);
                mTextViewJobDescription.setTextColor(getResources().getColor(R.color.color_333333));
            }
            if (mListEduInfo.size() == 0) {
                mLayoutAddEduInfo.setVisibility(View.VISIBLE);
                mIconTextViewEduInfo.setVisibility(View.GONE);
                mTextViewEditEduInfo.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.text_view_title_edu_info)).setTextColor(getResources().getColor(R.color.color_ed4955));
            } else {
                mLayoutAddEduInfo.setVisibility(View.GONE);
                mIconTextViewEduInfo.setVisibility(View.VISIBLE);
                mTextViewEditEduInfo.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.text_view_title_edu_info)).setTextColor(getResources().getColor(R.color.color_333333));
            }
            if (mListCertInfo.size() == 0) {
                mLayoutAddCertInfo.setVisibility(View.VISIBLE);
                mIconTextViewCertInfo.setVisibility(View.GONE);
                mTextViewEditCertInfo.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.text_view_title_cert_info)).setTextColor(getResources().getColor(R.color.color_ed4955));
            } else {
                mLayoutAddCertInfo.setVisibility(View.GONE);
                mIconTextViewCertInfo.setVisibility(View.VISIBLE);
                mTextViewEditCertInfo.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.text_view_title_cert_info)).setTextColor(getResources().getColor(R.color.color_333333));
            }
            if (mListLangInfo.size() == 0) {
                mLayoutAddLangInfo.setVisibility(View.VISIBLE);
                mIconTextViewLangInfo.setVisibility(View.GONE);
                mTextViewEditLangInfo.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.text_view_title_lang_info)).setTextColor(getResources().getColor(R.color.color_ed4955));
            } else {
                mLayoutAddLangInfo.setVisibility(View.GONE);
                mIconTextViewLangInfo.setVisibility(View.VISIBLE);
                mTextViewEditLangInfo.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.text_view_title_lang_info)).setTextColor(getResources().getColor(R.color.color_333333));
            }

            if (TextUtils.isEmpty(advantage)) {
                mLayoutAddAdvantageInfo.setVisibility(View.VISIBLE);
                mIconTextViewAdvantageInfo.setVisibility(View.GONE);
                mTextViewEditAdvantageInfo.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.text_view_title_advantage)).setTextColor(getResources().getColor(R.color.color_ed4955));
            } else {
                mLayoutAddAdvantageInfo.setVisibility(View.GONE);
                mIconTextViewAdvantageInfo.setVisibility(View.VISIBLE);
                mTextViewEditAdvantageInfo.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.text_view_title_advantage)).setTextColor(getResources().getColor(R.color.color_333333));
            }

            // The photo label offers uploading when the avatar value counts as empty under
            // AppUtil.isEmptyNetworkInfo, and changing the photo otherwise.
            if (AppUtil.isEmptyNetworkInfo(entity.getAvatar_desc())) {
                mTextViewPicture.setText("上传个人照片");
            } else {
                mTextViewPicture.setText("修改个人照片");
            }
        } else {
            // In preview mode the photo label shows the person's name instead.
            mTextViewPicture.setText("" + entity.getBaseinfo().getName());
        }

        // An empty language list hides its RecyclerView in both modes.
        if (mListLangInfo.size() == 0) {
            mRecyclerViewLangInfo.setVisibility(View.GONE);
        } else {
            mRecyclerViewLangInfo.setVisibility(View.VISIBLE);
        }

        mAdapterWorkInfo.notifyDataSetChanged();
        mAdapterEduInfo.notifyDataSetChanged();
        mAdapterCertInfo.notifyDataSetChanged();
        mAdapterLangInfo.notifyDataSetChanged();
        // This runs after the adapters are notified, so the dialog opens over a fully filled
        // screen.
        if (mIsShowShareDialog) {
            showCreatePictureDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUpdateUserAvatar != null) {
            mUpdateUserAvatar.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showUploadFailDialog() {
        showCustomNormalDialog("上传失败", "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {

            }
        });
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        // A result whose "finish" extra equals "finish" closes this screen. Any other successful
        // result, including one with no data, reloads the resume and the user info.
        if (data != null && "finish".equals(data.getStringExtra("finish"))) {
            //保存成功后关闭当前页面
            finish();
        } else {
            loadMyResume();
            AppUtil.reloadUserInfo();
        }

    }

    /**
     * Creates the avatar helper on first use and then shows its picker.
     */
    private void showPictureSelectionDialog() {
        if (mUpdateUserAvatar == null) {
            mUpdateUserAvatar = new UpdateUserAvatar(this) {
                @Override
                public void onUploadSucceed(String key, String url, String extra) {
                    try {
                        // The current drawable serves as the placeholder, so the old photo stays
                        // until the new one loads. The disk cache is disabled so the freshly
                        // uploaded image is fetched. The label then switches to changing the
                        // photo.
                        Glide.with(ResumePreviewActivity.this).load(url).placeholder(mCircleImageViewHead.getDrawable()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(mCircleImageViewHead);
                        mTextViewPicture.setText("修改个人照片");
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onUploadFail(String errmsg) {
                    // An upload failure only shows a dialog whose button does nothing; the
                    // existing avatar is left unchanged.
                    showUploadFailDialog();
                }
            };
        }
        mUpdateUserAvatar.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed and ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // When isToShowDialog is false, the floating button's animation is in its second
            // state, so back replays the animation to return to the first state instead of
            // leaving. Otherwise it finishes.
            if (!isToShowDialog) {
                startPreviewRefreshAnimation(mViewAdd);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Fourth and last step of resume creation: it collects the most recent job, or a work or
 * internship entry for a graduate, prefilled from the first work record of the user's resume. The
 * resume is fetched on create, and either callback builds the MyResumeEdit wrapper and reveals the
 * content. Its onWorkInfoOk hook saves the fields with the rid and wid extras, and a successful
 * save opens CreateResumeEndActivity. Skip opens the end screen without saving. When the end
 * screen returns success, this screen finishes too.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.MyResumeEntity;
import com.zalvarel.Job365.entity.WorkInfoEntity;
import com.zalvarel.Job365.network.InitWorkInfoNetwork;
import com.zalvarel.Job365.network.MyResumeNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.wrapperclass.MyResumeEdit;

import java.util.List;

public class CreateResume4Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned only after loadMyResume answers, in the success callback and in the failure
     * callback alike.
     */
    private MyResumeEdit mMyResumeEdit;
    private LinearLayout mLinearLayoutRight;
    private View mIconTextViewSkip;
    private View mLayoutContentView;

    private String mRid;
    private String mWid;
    /**
     * Picks the heading text in initView and is passed on to MyResumeEdit; it is false when the
     * extra is absent.
     */
    private boolean isGraduates;
    private String mJobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("创建简历(4/4)");
        initView();
        loadMyResume();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
        mWid = intent.getStringExtra("wid");
        isGraduates = intent.getBooleanExtra("is_graduates", false);// 是否是应届生
        mJobId = intent.getStringExtra("job_id");
    }

    private void initView() {
        mIconTextViewBack.setText(R.string.the_last_step);
        mLinearLayoutRight = (LinearLayout) findViewById(R.id.layout_right);
        // Inflated with no parent and then added by hand, so its skip and next buttons sit in the
        // right slot of the title bar.
        View rightView = LayoutInflater.from(this).inflate(R.layout.layout_create_resume3_right, null, false);
        mLinearLayoutRight.addView(rightView);
        mIconTextViewSkip = rightView.findViewById(R.id.icon_text_view_skip);
        mIconTextViewSkip.setOnClickListener(this);
        rightView.findViewById(R.id.icon_text_view_next).setOnClickListener(this);
        TextView textViewRecentWork = (TextView) findViewById(R.id.text_view_recent_work);
        // Reads isGraduates, so the intent extras must already be parsed by the time initView
        // runs.
        if (isGraduates) {
            textViewRecentWork.setText("“您工作/实习经历”");
        } else {
            textViewRecentWork.setText("“您最近的一份工作”");
        }
        mLayoutContentView = findViewById(R.id.layout_content_view);
        // Stays hidden until the resume request answers, so the form never shows before
        // MyResumeEdit exists; onLoadingFinish reveals it after success or failure.
        mLayoutContentView.setVisibility(View.INVISIBLE);
    }

    private void loadMyResume() {
        showDialog();
        new MyResumeNetwork() {
            @Override
            public void onOK(MyResumeEntity entity) {
                dismissDialog();
                onLoadingFinish();
                initMyResumeEdit(entity);
            }

            @Override
            public void onFail(String error) {
                dismissDialog();
                onLoadingFinish();
                // A failed load still builds the editor, only without a prefilled work entry, so
                // the user can fill the step from scratch.
                initMyResumeEdit(null);
            }
        }.request(this);
    }

    private void checkInfo() {
        mMyResumeEdit.checkInfo();
    }

    private void initMyResumeEdit(MyResumeEntity myResumeEntity) {
        WorkInfoEntity workInfoEntity = null;
        // Only the first work record is used; a null resume, a null list or an empty list leaves
        // workInfoEntity null, and the form starts empty.
        List<WorkInfoEntity> workInfoEntityList = myResumeEntity != null ? myResumeEntity.getWorkinfo() : null;
        if (workInfoEntityList != null && workInfoEntityList.size() > 0) {
            workInfoEntity = workInfoEntityList.get(0);
        }

        mMyResumeEdit = new MyResumeEdit(this, workInfoEntity, isGraduates) {
            @Override
            protected void onWorkInfoOk(String placeOfSite, String positionvalue, String explore_phone, String jobStartTime, String jobEndTime, String quitReason, String workDesc) {
                super.onWorkInfoOk(placeOfSite, positionvalue, explore_phone, jobStartTime, jobEndTime, quitReason, workDesc);
                // Runs after MyResumeEdit has accepted the fields; the save uses the rid and wid
                // taken from the intent.
                initWorkInfoNetwork(CreateResume4Activity.this, mRid, mWid, placeOfSite, positionvalue, explore_phone, jobStartTime, jobEndTime, quitReason, workDesc);
            }
        };

    }

    public void initWorkInfoNetwork(Context context, String rid, String wid, String placeOfSite, String positionvalue, String explore_phone, String jobStartTime, String jobEndTime, String quitReason, String workDesc) {
        showWaitDialog();
        new InitWorkInfoNetwork() {
            @Override
            public void onOK() {
                // User info is reloaded before moving on, while a failed save only shows the error
                // and keeps the user on this step to retry.
                AppUtil.reloadUserInfo();// 刷新用户信息
                dismissWaitDialog();

                startCreateResumeEndActivity();
            }

            @Override
            public void onFail(String error) {
                dismissWaitDialog();
                showToast(error);
            }
        }.request(context, rid, wid, placeOfSite, positionvalue, explore_phone, jobStartTime, jobEndTime, quitReason, workDesc);
    }

    private void startCreateResumeEndActivity() {
        Intent intent = new Intent(CreateResume4Activity.this, CreateResumeEndActivity.class);
        intent.putExtra("rid", mRid);
        intent.putExtra("job_id", mJobId);
        // Request code 10; when the end screen reports success, onActivityResultSuccess closes
        // this screen as well.
        startActivityForResult(intent, 10);
    }

    private void onLoadingFinish() {
        mLayoutContentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        // 关闭本Activity
        setOnActivityResultSuccess(null);
        // Finishing right after passing success on lets each earlier create-resume screen that
        // waits on this one close in turn.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_skip:
                // Ignores a fast second tap so the end screen is not opened twice; skipping saves
                // nothing from this step.
                if (FastClick.isFastClick()) {
                    return;
                }
                startCreateResumeEndActivity();
                break;
            case R.id.icon_text_view_next:
                // Only validation runs here; a valid form reaches onWorkInfoOk, which saves and
                // then opens the end screen.
                checkInfo();
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_create_resume_4;
    }




}

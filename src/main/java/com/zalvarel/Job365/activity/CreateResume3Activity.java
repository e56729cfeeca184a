/*
 * Third step of resume creation: education. On start the existing resume is fetched. If it already
 * has an education entry, the first one pre-fills the form; otherwise, when a job id was given,
 * the job's required education level is fetched to pre-select one. Every load path ends in
 * initMyResumeEdit, which builds EduInfoEdit, and in revealing the content. A valid form is saved
 * with InitEduInfoNetwork, after which CreateResume4Activity opens with the rid, an empty wid, the
 * job id and the graduate flag.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.EduInfoEntity;
import com.zalvarel.Job365.entity.MyResumeEntity;
import com.zalvarel.Job365.network.InitEduInfoNetwork;
import com.zalvarel.Job365.network.JobEduNetwork;
import com.zalvarel.Job365.network.MyResumeNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.EduInfoEdit;
import com.zalvarel.sdk.util.JsonData;

import java.util.List;

public class CreateResume3Activity extends BaseActivity implements View.OnClickListener {
    private View mLayoutContentView;
    private EduInfoEdit mEduInfoEdit;

    // 从 intent 获得
    private String mRid;
    // 是否是应届生
    private boolean isGraduates;
    // 岗位id
    private String mJobId;

    /**
     * Title-bar container that receives the inflated skip and next buttons in initView.
     */
    private LinearLayout mLinearLayoutRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarThemeColor();
        setTitle("创建简历(3/4)");

        initView();
        // The form is built only after this request returns, so mEduInfoEdit stays null until
        // then.
        loadMyResume();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
        // Defaults to false when the extra is absent.
        isGraduates = intent.getBooleanExtra("is_graduates", false);
        mJobId = intent.getStringExtra("job_id");
    }

    private void initView() {
        mIconTextViewBack.setText(R.string.the_last_step);

        mLinearLayoutRight = (LinearLayout) findViewById(R.id.layout_right);
        View view = LayoutInflater.from(CreateResume3Activity.this).
                inflate(R.layout.layout_create_resume3_right, null, false);
        mLinearLayoutRight.addView(view);
        // The skip button gets the listener but is hidden, and onClick has no case for it, so only
        // Next acts.
        view.findViewById(R.id.icon_text_view_skip).setOnClickListener(this);
        view.findViewById(R.id.icon_text_view_skip).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.icon_text_view_next).setOnClickListener(this);

        mLayoutContentView = findViewById(R.id.layout_content_view);
        mLayoutContentView.setVisibility(View.INVISIBLE);
    }

    private void loadMyResume() {
        // The loading dialog is closed on every path, either in this callback or in loadExpect.
        showDialog();
        new MyResumeNetwork() {
            @Override
            public void onOK(MyResumeEntity myResumeEntity) {
                List<EduInfoEntity> eduInfos = myResumeEntity.getEduinfo();
                EduInfoEntity eduInfoEntity = null;
                // Only the first education entry is used; a null or empty list counts as having
                // none.
                if (eduInfos != null && eduInfos.size() > 0) eduInfoEntity = eduInfos.get(0);
                if (eduInfoEntity == null) {
                    // An existing entry is used without asking about the job. With no entry and no
                    // job id, the form starts empty. With no entry and a job id, for example a new
                    // resume applying to job 12, the job's education level is fetched first.
                    if (mJobId == null) {
                        dismissDialog();
                        onLoadingFinish();
                        initMyResumeEdit(myResumeEntity, null);
                    } else loadExpect(myResumeEntity, mJobId);
                } else {
                    dismissDialog();
                    onLoadingFinish();
                    initMyResumeEdit(myResumeEntity, null);
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed resume fetch is treated like a resume with no education: an empty form,
                // or a form pre-set with the job's level when a job id exists.
                if (mJobId == null) {
                    dismissDialog();
                    onLoadingFinish();
                    initMyResumeEdit(null, null);
                } else loadExpect(null, mJobId);
            }
        }.request(CreateResume3Activity.this);
    }

    private void loadExpect(final MyResumeEntity myResumeEntity, String jobId) {
        new JobEduNetwork() {
            @Override
            public void onOK(JsonData jsonData) {
                // The edu_level of the job's data object becomes the form's default level; a
                // failed lookup leaves the default null.
                JsonData data = jsonData.optJson("data");
                dismissDialog();
                onLoadingFinish();
                initMyResumeEdit(myResumeEntity, data.optString("edu_level"));
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                onLoadingFinish();
                initMyResumeEdit(myResumeEntity, null);
            }
        }.request(jobId, "edu");
    }

    private void checkInfo() {
        mEduInfoEdit.checkInfo();
    }

    private void initMyResumeEdit(MyResumeEntity myResumeEntity, String edu_level) {
        List<EduInfoEntity> eduInfos = null;
        // myResumeEntity is null after a failed fetch, and the form then starts without an entry.
        if (myResumeEntity != null) eduInfos = myResumeEntity.getEduinfo();
        EduInfoEntity eduInfoEntity = null;
        if (eduInfos != null && eduInfos.size() > 0) eduInfoEntity = eduInfos.get(0);
        mEduInfoEdit = new EduInfoEdit(CreateResume3Activity.this, eduInfoEntity, edu_level) {
            @Override
            protected void onInfoOk(String school_name, String edu_level, String start_time,
                                    String end_time, String profession_name, String profession_category,
                                    String edu_form) {
                super.onInfoOk(school_name, edu_level, start_time, end_time, profession_name,
                        profession_category, edu_form);
                // The record is saved against the step-one rid; profession_category and edu_form
                // are sent in the profession_class and is_first_ed positions.
                initEduInfoNetwork(CreateResume3Activity.this, mRid, school_name, edu_level, start_time,
                        end_time, profession_name, profession_category, edu_form);
            }
        };
    }

    private void initEduInfoNetwork(Context context, String rid, String school_name, String edu_level,
                                    String start_time, String end_time, String profession_name,
                                    String profession_class, String is_first_ed) {
        showWaitDialog();
        new InitEduInfoNetwork() {
            @Override
            public void onOK() {
                AppUtil.reloadUserInfo();
                dismissWaitDialog();
                startCreateResume4Activity();
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }
        }.request(context, rid, school_name, edu_level, start_time,
                end_time, profession_name, profession_class, is_first_ed);
    }

    @Override
    protected void onActivityResultSuccess(Intent intent) {
        super.onActivityResultSuccess(intent);
        setOnActivityResultSuccess(null);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the form, so this relies on initMyResumeEdit having already
        // run.
        mEduInfoEdit.onActivityResult(requestCode, resultCode, data);
    }

    private void startCreateResume4Activity() {
        Intent intent = new Intent(CreateResume3Activity.this, CreateResume4Activity.class);
        intent.putExtra("rid", mRid);
        intent.putExtra("wid", "");
        intent.putExtra("job_id", mJobId);
        // The graduate flag from step two is passed on unchanged.
        intent.putExtra("is_graduates", isGraduates);
        startActivityForResult(intent, 10);
    }

    /**
     * Called on each load path just before the form is built, so the content never shows without a
     * form behind it.
     */
    private void onLoadingFinish() {
        mLayoutContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_next:
                checkInfo();
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_create_resume_3;
    }
}

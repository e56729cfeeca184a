/*
 * Second step of resume creation: the expected-job form. ExpectInfoEdit is built from the rid
 * passed on by step one and the optional job id, and the Next button triggers its checks. Once the
 * form reports valid values, InitExpectInfoNetwork saves them. On success, the user info is
 * reloaded, an expect_change event is posted, and CreateResume3Activity is started with the rid,
 * the job id and a graduate flag. A success result from the step it started closes this screen as
 * well.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.InitExpectInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.ExpectInfoEdit;

public class CreateResume2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept invisible until ExpectInfoEdit reports that its loading is finished.
     */
    private View mLayoutContentView;
    private ExpectInfoEdit mExpectInfoEdit;

    // 从 intent 获得
    private String mRid;
    // 岗位id
    private String mJobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarThemeColor();
        setTitle("创建简历(2/4)");

        initView();
        // initView has to run first, because the form's loading callback makes mLayoutContentView
        // visible.
        initExpectInfoEdit();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
        mJobId = intent.getStringExtra("job_id");
    }

    private void initView() {
        // In this flow the back button is labelled as the previous step and the right button as
        // the next step.
        mIconTextViewBack.setText(R.string.the_last_step);
        mIconTextViewRight.setText(R.string.next);
        mIconTextViewRight.setOnClickListener(this);
        mLayoutContentView = findViewById(R.id.layout_content_view);
        mLayoutContentView.setVisibility(View.INVISIBLE);
    }

    private void checkInfo() {
        mExpectInfoEdit.checkInfo();
    }

    private void initExpectInfoEdit() {
        // mRid and mJobId are read here, so onIntentExtra must already have filled them; the last
        // argument is passed as null.
        mExpectInfoEdit = new ExpectInfoEdit(CreateResume2Activity.this, mRid, mJobId, null) {
            @Override
            protected void onExpectInfoOk(String rid, String expectPositionNew,
                                          String expectFClassId, String expectSClassId, String expectPositionId, String expectSalary,
                                          String employmentSituation, String idEmploymentSituation) {
                super.onExpectInfoOk(rid, expectPositionNew, expectFClassId, expectSClassId, expectPositionId,
                        expectSalary, employmentSituation, idEmploymentSituation);
                submitExpectInfo(CreateResume2Activity.this, rid, expectPositionNew,
                        expectFClassId, expectSClassId, expectPositionId, expectSalary, employmentSituation, idEmploymentSituation);
            }

            @Override
            protected void onLoadingFinish() {
                super.onLoadingFinish();
                mLayoutContentView.setVisibility(View.VISIBLE);
            }
        };
    }

    public void submitExpectInfo(Context context, String rid, String expectPositionNew,
                                 String expectFClassId, String expectSClassId, String expectPositionId, String expectSalary,
                                 String employmentSituation, final String idEmploymentSituation) {
        showWaitDialog();
        new InitExpectInfoNetwork() {
            @Override
            public void onOK() {
                AppUtil.reloadUserInfo();
                dismissWaitDialog();
                // Only the exact id "5" sets the flag; for example "5" gives true, while "3" or
                // null gives false.
                boolean is_graduates = "5".equals(idEmploymentSituation);
                Intent intent = new Intent(CreateResume2Activity.this, CreateResume3Activity.class);
                // The rid received from step one is passed on unchanged.
                intent.putExtra("rid", mRid);
                intent.putExtra("is_graduates", is_graduates);
                intent.putExtra("job_id", mJobId);
                startActivityForResult(intent, 10);
                AppUtil.rxBusPost("expect_change", "");
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }
        }.request(context, rid, expectPositionNew, expectFClassId, expectSClassId, expectPositionId,
                expectSalary, employmentSituation);
    }

    @Override
    protected void onActivityResultSuccess(Intent intent) {
        super.onActivityResultSuccess(intent);
        // Any success result from the step this screen started also closes this screen.
        setOnActivityResultSuccess(null);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right:
                checkInfo();
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_create_resume_2;
    }
}

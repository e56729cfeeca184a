/*
 * Edits the job-intention part of a resume: expected position, salary and employment situation,
 * saved from the title-bar button. ExpectInfoEdit, built with the rid extra, holds the form, and a
 * valid form comes back through onExpectInfoOk and is sent to the server. Success shows a toast,
 * sets a success result, posts an expect_change bus event with an empty payload and finishes.
 * Failure shows the error and keeps the form.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.SaveExpectInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.ExpectInfoEdit;

public class EditExpectInfoActivity extends BaseActivity implements View.OnClickListener {
    private ExpectInfoEdit mExpectInfoEdit;

    private String mRid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("工作意向");
        initView();
        initExpectInfoEdit();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
    }

    private void initView() {
        mIconTextViewRight.setText(R.string.save);
        mIconTextViewRight.setOnClickListener(this);
        // Hides the three must-fill markers; each id must be in this layout because the result of
        // findViewById is used directly.
        int[] ids = {
                R.id.text_view_must_fill_expect_position_new,
                R.id.text_view_must_fill_expect_salary,
                R.id.text_view_must_fill_employment_situation,
        };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setVisibility(View.GONE);
        }
    }

    private void checkBaseInfo() {
        mExpectInfoEdit.checkInfo();
    }

    private void initExpectInfoEdit() {
        // mRid must already hold the extra here, because it is handed to ExpectInfoEdit at
        // construction.
        mExpectInfoEdit = new ExpectInfoEdit(this, mRid, null, null) {
            @Override
            protected void onExpectInfoOk(String rid, String expectPositionNew, String expectFClassId, String expectSClassId, String expectPositionId, String expectSalary, String employmentSituation, String idEmploymentSituation) {
                super.onExpectInfoOk(rid, expectPositionNew, expectFClassId, expectSClassId, expectPositionId, expectSalary, employmentSituation, idEmploymentSituation);
                // The save sends the rid that the callback gives back, not mRid directly.
                submitExpectInfo(EditExpectInfoActivity.this, rid, expectPositionNew, expectFClassId, expectSClassId, expectPositionId, expectSalary, employmentSituation);
            }
        };
    }

    public void submitExpectInfo(Context context, String rid, String expectPositionNew, String expectFClassId, String expectSClassId, String expectPositionId, String expectSalary, String employmentSituation) {
        showWaitDialog();
        new SaveExpectInfoNetwork() {
            @Override
            public void onOK(String result) {
                dismissWaitDialog();
                showToast("保存成功");
                setOnActivityResultSuccess(null);
                // The event carries an empty string, so it only signals that the intention
                // changed.
                AppUtil.rxBusPost("expect_change", "");
                finish();
            }

            @Override
            public void onFail(String error) {
                dismissWaitDialog();
                showToast(error);
            }
        }.request(context, rid, expectPositionNew, expectFClassId, expectSClassId, expectPositionId, expectSalary, employmentSituation);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_edit_expect_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right:
                // Validation only; saving starts from onExpectInfoOk once the form passes.
                checkBaseInfo();
                break;
        }
    }
}

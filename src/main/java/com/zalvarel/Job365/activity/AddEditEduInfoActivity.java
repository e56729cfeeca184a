/*
 * Adds or edits an education entry on a résumé, using an entry ID from the intent to choose
 * between a blank EduInfoEdit form and one filled from a server fetch, which falls back to blank
 * on failure. The save button asks the form to check its input; the form's onInfoOk callback
 * passes school, certificate, level, major, start and end times and a duration string to the save
 * request. Results returned to this activity are forwarded to the form.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.EduInfoEntity;
import com.zalvarel.Job365.network.EduInfoByEidNetwork;
import com.zalvarel.Job365.network.SaveEduInfoNetwork;
import com.zalvarel.Job365.wrapperclass.EduInfoEdit;

/**
 * 新增/编辑 教育信息
 */

public class AddEditEduInfoActivity extends BaseActivity implements View.OnClickListener {
    private String mTitle;// 标题
    private String mRid;// 简历ID
    private String mEid;//简历中教育信息ID
    private EduInfoEdit mEduInfoEdit;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_edu_info;
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mTitle = intent.getStringExtra("title");
        mRid = intent.getStringExtra("rid");
        mEid = intent.getStringExtra("eid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle(mTitle + "");
        initView();
        if (TextUtils.isEmpty(mEid)) {
            initMyResumeEdit(null);
        } else {
            loadData();
        }
    }

    private void initView() {
        mIconTextViewRight.setText(R.string.save);
        mIconTextViewRight.setOnClickListener(this);

        //隐藏教育信息的必填标记
        int[] resId = {
                R.id.text_view_must_fill_cert_name
                , R.id.text_view_must_fill_edu_level
                , R.id.text_view_must_fill_major
                , R.id.text_view_must_fill_get_time
                , R.id.text_view_must_fill_end_time};
        // Each of these IDs must exist in this screen's layout, since a null result from
        // findViewById would make setVisibility throw.
        for (int i : resId) {
            findViewById(i).setVisibility(View.GONE);
        }
    }

    /**
     * 检查数据
     */
    private void checkInfo() {
        mEduInfoEdit.checkInfo();
    }

    private void loadData() {
        showDialog();
        new EduInfoByEidNetwork() {
            @Override
            public void onOK(EduInfoEntity result) {
                dismissDialog();
                initMyResumeEdit(result);
            }

            @Override
            public void onFail(String fail) {
                dismissDialog();
                showToast(fail);
                initMyResumeEdit(null);
            }
        }.request(this, mEid);
    }

    private void initMyResumeEdit(EduInfoEntity entity) {
        // A new form object is built on each call; the override keeps the form's own handling and
        // then saves with the résumé ID from the intent.
        mEduInfoEdit = new EduInfoEdit(this, entity, null) {
            @Override
            protected void onInfoOk(String schoolname, String certName, String eduLevel, String major, String getTime, String endTime, String chsumDuration) {
                super.onInfoOk(schoolname, certName, eduLevel, major, getTime, endTime, chsumDuration);
                // Unlike the certificate screen, no entry ID is sent here, only the résumé ID and
                // the field values.
                saveInfo(AddEditEduInfoActivity.this, mRid, schoolname, certName, eduLevel, major, getTime, endTime, chsumDuration);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding needs mEduInfoEdit to be built already, which happens at once for a new entry
        // or after the fetch returns.
        mEduInfoEdit.onActivityResult(requestCode, resultCode, data);
    }

    public void saveInfo(Context context, String rid, String schoolname, String certName, String eduLevel, String major, String getTime, String endTime, String chsumDuration) {
        showWaitDialog();
        // Disabling save blocks duplicate submissions while the request runs; only failure turns
        // it back on, because success finishes the activity.
        mIconTextViewRight.setEnabled(false);
        new SaveEduInfoNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                showToast("");
                // Reports success to the launching screen before closing.
                setOnActivityResultSuccess(null);
                finish();
            }

            @Override
            public void onFail(String fail) {
                dismissWaitDialog();
                showToast(fail);
                mIconTextViewRight.setEnabled(true);
            }
        }.request(context, rid, schoolname, certName, eduLevel, major, getTime, endTime, chsumDuration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right:
                checkInfo();
                break;
        }
    }
}

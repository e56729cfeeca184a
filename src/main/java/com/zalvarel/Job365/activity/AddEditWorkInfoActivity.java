/*
 * Adds or edits one work-experience entry of a resume. When a wid extra is present, the entry is
 * loaded first. Either way, a MyResumeEdit helper is created with the entry, or null, plus the
 * graduate flag. Pressing save hands validation to that helper. When it calls back onWorkInfoOk
 * with the field values, the activity sends them to the server. On success the activity returns a
 * result and closes.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.WorkInfoEntity;
import com.zalvarel.Job365.network.SaveWorkInfoNetwork;
import com.zalvarel.Job365.network.WorkInfoByWidNetwork;
import com.zalvarel.Job365.wrapperclass.MyResumeEdit;

public class AddEditWorkInfoActivity extends BaseActivity implements View.OnClickListener {

    private String mRid;
    private String mWid;
    private String mTitle;
    private boolean isGraduates;
    /**
     * Assigned only in initMyResumeEdit, which runs directly for a new entry or from a load
     * callback.
     */
    private MyResumeEdit mMyResumeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle(mTitle + "");
        initView();
        if (TextUtils.isEmpty(mWid)) {
            initMyResumeEdit(null);
        } else {
            loadData();
        }
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mTitle = intent.getStringExtra("title");
        mRid = intent.getStringExtra("rid");
        mWid = intent.getStringExtra("wid");
        // Defaults to false when the caller does not supply the flag; it is passed unchanged to
        // MyResumeEdit.
        isGraduates = intent.getBooleanExtra("is_graduates", false);
    }

    private void initView() {
        mIconTextViewRight.setText(R.string.save);
        mIconTextViewRight.setOnClickListener(this);
    }

    /**
     * 验证工作信息
     */
    private void checkInfo() {
        // Validation and the following save are driven by the helper; the save request starts only
        // when it calls onWorkInfoOk.
        mMyResumeEdit.checkInfo();
    }

    private void loadData() {
        showDialog();
        new WorkInfoByWidNetwork() {
            @Override
            public void onOK(WorkInfoEntity workInfoEntity) {
                dismissDialog();
                initMyResumeEdit(workInfoEntity);
            }

            @Override
            public void onFail(String errorMessage) {
                dismissDialog();
                showToast(errorMessage);
                // A failed load falls back to an empty form so the user can still enter the entry.
                initMyResumeEdit(null);
            }
        }.request(this, mWid);
    }

    private void initMyResumeEdit(WorkInfoEntity workInfoEntity) {
        mMyResumeEdit = new MyResumeEdit(this, workInfoEntity, isGraduates) {
            @Override
            protected void onWorkInfoOk(String work_trade, String work_type, String work_corp, String work_position,
                                        String work_addr, String start_time, String end_time) {
                // The superclass handler runs first, then the values are sent together with mRid
                // and mWid; mWid may be empty for a new entry.
                super.onWorkInfoOk(work_trade, work_type, work_corp, work_position, work_addr, start_time, end_time);
                initWorkInfoNetwork(AddEditWorkInfoActivity.this, mRid, mWid, work_trade, work_type, work_corp, work_position, work_addr, start_time, end_time);
            }
        };
    }


    /**
     * 保存或更新工作信息
     */
    public void initWorkInfoNetwork(Context context, String rid, String wid,
                                    String work_trade, String work_type, String work_corp,
                                    String work_position, String work_addr, String start_time, String end_time) {
        showWaitDialog();
        // Blocks repeat saves until the request fails; on success the screen finishes instead.
        mIconTextViewRight.setEnabled(false);
        new SaveWorkInfoNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                showToast("保存成功");
                setOnActivityResultSuccess(null);
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissWaitDialog();
                showToast(errorMessage);
                mIconTextViewRight.setEnabled(true);
            }
        }.request(context, rid, wid, work_trade, work_type, work_corp, work_position, work_addr, start_time, end_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right://保存
                checkInfo();
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_work_info;
    }
}

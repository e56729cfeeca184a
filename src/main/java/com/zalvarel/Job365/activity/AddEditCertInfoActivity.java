/*
 * Adds a certificate to a résumé or edits an existing one, depending on whether a certificate ID
 * arrived in the intent. With no ID the CertInfoEdit form starts blank; with one, the record is
 * fetched first and the form is built from it, or built blank if the fetch fails. Pressing save
 * asks the form to check its input, and the form's onInfoOk callback sends the values to the
 * server.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CertInfoEntity;
import com.zalvarel.Job365.network.CertInfoByCidNetwork;
import com.zalvarel.Job365.network.SaveCertInfoNetwork;
import com.zalvarel.Job365.wrapperclass.CertInfoEdit;

/**
 * 新增/编辑 证书信息
 */

public class AddEditCertInfoActivity extends BaseActivity implements View.OnClickListener {
    private String mTitle;// 标题
    private String mRid;// 简历ID
    private String mCid;//证书ID
    private CertInfoEdit mCertInfoEdit;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_cert_info;
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mTitle = intent.getStringExtra("title");
        mRid = intent.getStringExtra("rid");
        mCid = intent.getStringExtra("cid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle(mTitle + "");
        initView();
        // mCertInfoEdit is assigned only inside initMyResumeEdit, so when a fetch is needed the
        // form exists only after that request returns.
        if (TextUtils.isEmpty(mCid)) {
            initMyResumeEdit(null);
        } else {
            loadData();
        }
    }

    private void initView() {
        mIconTextViewRight.setText(R.string.save);
        mIconTextViewRight.setOnClickListener(this);
    }

    /**
     * 检查数据
     */
    private void checkInfo() {
        mCertInfoEdit.checkInfo();
    }

    private void loadData() {
        showDialog();
        new CertInfoByCidNetwork() {
            @Override
            public void onOK(CertInfoEntity result) {
                dismissDialog();
                initMyResumeEdit(result);
            }

            @Override
            public void onFail(String fail) {
                dismissDialog();
                showToast(fail);
                initMyResumeEdit(null);
            }
        }.request(this, mCid);
    }

    private void initMyResumeEdit(CertInfoEntity entity) {
        mCertInfoEdit = new CertInfoEdit(this, entity) {
            @Override
            protected void onInfoOk(String certName, String getTime) {
                super.onInfoOk(certName, getTime);
                // Both rid and cid are sent; cid stays empty or null when a new certificate is
                // being added.
                saveInfo(AddEditCertInfoActivity.this, mRid, mCid, certName, getTime);
            }
        };
    }

    public void saveInfo(Context context, String rid, String cid, String certName, String getTime) {
        showWaitDialog();
        // The save button is disabled during the request so repeated taps cannot send duplicates,
        // and it is re-enabled only on failure, since success closes the screen.
        mIconTextViewRight.setEnabled(false);
        new SaveCertInfoNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                showToast("");
                // Marks the result as successful for the launching screen before closing.
                setOnActivityResultSuccess(null);
                finish();
            }

            @Override
            public void onFail(String fail) {
                dismissWaitDialog();
                showToast(fail);
                mIconTextViewRight.setEnabled(true);
            }
        }.request(context, rid, cid, certName, getTime);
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

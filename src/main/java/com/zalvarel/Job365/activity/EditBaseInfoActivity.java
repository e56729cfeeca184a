/*
 * Edits the base info of a resume on its own, with a save button in the title bar. BaseInfoEdit
 * holds the form and its checks. Save calls checkBaseInfo, and a valid form comes back through
 * onBaseInfoOk, which sends every field with the rid extra to the server. Success ends the screen
 * with a success result and posts the saved name as a REFRESH_NICKNAME bus event. An email already
 * in use opens a dialog that can log the user out instead.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.SaveBaseInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.CustomNestedScrollView;
import com.zalvarel.Job365.wrapperclass.BaseInfoEdit;
import com.zalvarel.sdk.view.CustomNormalDialog;

/**
 * 基本信息
 */
public class EditBaseInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handed to BaseInfoEdit as its last constructor argument.
     */
    private CustomNestedScrollView mCustomScrollView;
    private BaseInfoEdit mBaseInfoEdit;

    private String mRid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("基本信息");
        initView();
        initBaseInfoEdit();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
    }

    private void initView() {
        mIconTextViewRight.setText(R.string.save);
        mIconTextViewRight.setOnClickListener(this);
        mCustomScrollView = findViewById(R.id.custom_scroll_view);
        // Hides the must-fill markers of these seven fields; each id is looked up and used
        // directly, so each must exist in this layout or the loop throws a NullPointerException.
        int[] ids = {
                R.id.text_view_must_fill_name,
                R.id.text_view_must_fill_sex,
                R.id.text_view_must_fill_birth_time,
                R.id.text_view_must_fill_native,
                R.id.text_view_must_fill_merriage,
                R.id.text_view_must_fill_work_age,
                R.id.text_view_must_fill_phone,
        };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setVisibility(View.GONE);
        }
    }

    private void checkBaseInfo() {
        mBaseInfoEdit.checkBaseInfo();
    }

    private void initBaseInfoEdit() {
        // Built with two null arguments and the scroll view; the onBaseInfoOk override is the only
        // path from validated fields to submitBaseInfo.
        mBaseInfoEdit = new BaseInfoEdit(this, null, null, mCustomScrollView) {
            @Override
            protected void onBaseInfoOk(String name, String nation, String sex, String merriage, String birthTime, String state, String location, String phone, String likePlace, String weChat, String qq, String email) {
                super.onBaseInfoOk(name, nation, sex, merriage, birthTime, state, location, phone, likePlace, weChat, qq, email);
                submitBaseInfo(EditBaseInfoActivity.this, mRid, name, nation, sex, merriage, birthTime, state, location, phone, likePlace, weChat, qq, email);
            }
        };
    }

    public void submitBaseInfo(Context context, String rid, String name, String nation, String sex, String merriage, String birthTime, String state, String location, String phone, String likePlace, String weChat, String qq, String email) {
        showWaitDialog();
        new SaveBaseInfoNetwork() {
            @Override
            public void onOK(String result) {
                dismissWaitDialog();
                showToast("保存成功");
                setOnActivityResultSuccess(null);
                // Listeners on REFRESH_NICKNAME receive the saved name as the payload.
                AppUtil.rxBusPost("REFRESH_NICKNAME", name);
                finish();
            }

            @Override
            public void onEmUsed() {
                dismissWaitDialog();
                // An email conflict has its own callback, separate from onFail, so it gets a
                // dialog rather than a toast.
                showEmUsedDialog("此邮箱已经被注册", "若想继续使用此邮箱，请退出登录使用邮箱找回密码！", "重新填写", "退出登录");
            }

            @Override
            public void onFail(String error) {
                dismissWaitDialog();
                showToast(error);
            }
        }.request(context, rid, name, nation, sex, merriage, birthTime, state, location, phone, likePlace, weChat, qq, email);
    }

    protected void showEmUsedDialog(String title, String message, String negativeButtonName, String positiveButtonName) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(this);
        builder.setCanceledOnTouchOutside(true);
        builder.setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeButtonName,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Re-fill only closes the dialog and leaves the form as it was for
                                // another edit.
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(positiveButtonName,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // 退出登录
                                AppUtil.exitLogin(EditBaseInfoActivity.this);

                                // After logout, the result carries finish=finish, which sets this
                                // exit apart from a normal save, whose success result has no data.
                                Intent intent = new Intent();
                                intent.putExtra("finish", "finish");
                                setOnActivityResultSuccess(intent);
                                finish();
                            }
                        }).create().show();
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);

        // A reload happens only when the authentication_phone extra equals that same string; null
        // data or any other result changes nothing beyond the base handling.
        if (data != null) {
            String str = data.getStringExtra("authentication_phone");
            if ("authentication_phone".equals(str)) {
                if (mBaseInfoEdit != null) {
                    // 重新加载基本信息
                    mBaseInfoEdit.loadBasicInfo();
                }
            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_edit_base_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right:
                checkBaseInfo();
                break;
        }
    }
}

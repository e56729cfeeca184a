/*
 * Lets the user set a new password after phone verification. onIntentExtra reads the phone number
 * and verification code from the intent extras. The eye icon switches the field between masked and
 * plain text. The OK button checks the password with AppUtil.isNumberAndLetter, and
 * ResetPwdNetwork then sends all three values. On success a one-button dialog shows the server
 * message, and confirming it reports success to the caller and closes the screen.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.ResetPwdNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.IconTextView;

/**
 * 重置密码
 */

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditTextLoginPassword;
    private IconTextView mIconTextViewEye;

    /**
     * True while the password is masked. It is flipped after each eye click, so the next click
     * does the opposite.
     */
    private boolean isHidePassword = true;

    private String mPhone;
    private String mFindPhoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("示例人才在线");

        initView();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        // Neither extra is checked here; whatever arrives, including null, is passed on to the
        // reset request.
        mPhone = intent.getStringExtra("reset_password_phone");
        mFindPhoneCode = intent.getStringExtra("reset_password_find_phonecode");
    }

    private void initView() {
        mEditTextLoginPassword = findViewById(R.id.edit_text_new_password);
        mIconTextViewEye = findViewById(R.id.icon_text_view_eye);

        mIconTextViewEye.setOnClickListener(this);
        findViewById(R.id.text_view_ok).setOnClickListener(this);
    }

    private void checkPhoneData() {
        String password = mEditTextLoginPassword.getText().toString();
        // Failing input shows a toast and returns, so no request is sent.
        if (!AppUtil.isNumberAndLetter(password, "6,18")) {
            showToast(getString(R.string.enter_combination_cipher));
            return;
        }
        resetPwd(this, mPhone, mFindPhoneCode, password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_eye:
                if (isHidePassword) {
                    mEditTextLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIconTextViewEye.setText(R.string.icon_text_eye_close);
                } else {
                    mEditTextLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIconTextViewEye.setText(R.string.icon_text_eye_open);
                }
                // After the transformation method changes, the cursor is put back after the last
                // character so the user can keep typing at the end.
                Editable editable = mEditTextLoginPassword.getText();
                Selection.setSelection(editable, editable.length());
                isHidePassword = !isHidePassword;
                break;
            case R.id.text_view_ok:
                checkPhoneData();
                break;
            default:
                break;
        }
    }

    /**
     * The network callbacks run on this activity's dialogs; context is always this activity when
     * called from checkPhoneData.
     */
    private void resetPwd(Context context, String phone, String yzmnum, String password) {
        showWaitDialog();
        new ResetPwdNetwork() {
            @Override
            public void onOK(String message) {
                dismissWaitDialog();
                showSuccessDialog(message);
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(context, phone, yzmnum, password);
    }

    private void showSuccessDialog(String content) {
        showCustomNormalDialog(content, "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                // The result is set before finish so the calling screen sees a success result with
                // no data when this one closes.
                setOnActivityResultSuccess(null);
                finish();
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_reset_password;
    }
}

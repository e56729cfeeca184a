/*
 * Verifies and changes the account's phone number in two steps. First, the user asks for a code:
 * the number is checked and a picture captcha dialog is shown. The captcha answer is then sent
 * with the number to request an SMS code, and the code button counts down for 60 seconds. Second,
 * confirming sends the number and the typed code, and on success returns a result and closes. A
 * text watcher keeps the confirm button enabled only while both fields are non-empty. Countdowns
 * are kept so they can be cancelled when the activity is destroyed.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.ChangPhoneNetwork;
import com.zalvarel.Job365.network.VerificationCodeModifyNumberNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.VerificationCodeCountDown;
import com.zalvarel.Job365.view.GraphicVerificationCodeDialog;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditTextPhone;//手机号码
    private EditText mEditTextVerificationCode;//验证码
    private TextView mTextViewVerificationCode;
    /**
     * Number captured when a code is requested. The captcha callback sends this value, while
     * changePhone re-reads the edit text when confirming.
     */
    private String mPhone;
    /**
     * Each successful code request adds a countdown here, so onDestroy can stop every one of them,
     * not just the latest.
     */
    private List<VerificationCodeCountDown> mListVerificationCodeCountDown = new ArrayList<>();

    private TextView mTextViewOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("认证手机");
        initView();

    }

    private void initView() {
        mEditTextPhone = (EditText) findViewById(R.id.edit_text_phone);
        mTextViewOk = (TextView) findViewById(R.id.text_view_ok);
        mEditTextVerificationCode = (EditText) findViewById(R.id.edit_text_verification_code);
        mTextViewVerificationCode = (TextView) findViewById(R.id.text_view_verification_code);

        mTextViewOk.setOnClickListener(this);
        mTextViewVerificationCode.setOnClickListener(this);

        mEditTextPhone.addTextChangedListener(mTextWatcher);
        mEditTextVerificationCode.addTextChangedListener(mTextWatcher);
    }

    private void checkPhoneData() {
        String phoneNumber = mEditTextPhone.getText().toString();
        // Checks the format again even though the watcher only ensures the field is non-empty.
        if (!AppUtil.isPhoneNumber(phoneNumber)) {
            showToast(getString(R.string.enter_correct_phone));
            return;
        }

        String verificationCode = mEditTextVerificationCode.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            showToast(getString(R.string.enter_verification_code));
            return;
        }

        changePhone(phoneNumber, verificationCode);
    }


    /**
     * 手机号和验证码都不为空时才可点击确定
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read on every change, because one watcher serves both EditTexts and
            // must judge them together.
            String phone = mEditTextPhone.getText().toString();
            String verification_code = mEditTextVerificationCode.getText().toString();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verification_code)) {
                mTextViewOk.setEnabled(true);
            } else {
                mTextViewOk.setEnabled(false);
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_ok://确定
                checkPhoneData();
                break;
            case R.id.text_view_verification_code://获取验证码
                mPhone = mEditTextPhone.getText().toString();
                // The number is validated before the captcha dialog, so no captcha is asked for a
                // malformed number.
                if (!AppUtil.isPhoneNumber(mPhone)) {
                    showToast(getString(R.string.enter_correct_phone));
                    return;
                }
                showVerificationCodeDialog();
                break;
            default:
                break;
        }
    }

    private void showVerificationCodeDialog() {
        new GraphicVerificationCodeDialog() {
            @Override
            public void onOkClick(String captchaKey, String captchaValue) {
                verificationCodeModifyNumber(AuthenticationPhoneActivity.this, mPhone, captchaKey, captchaValue);
            }
        }.showDialog(this);
    }

    private void verificationCodeModifyNumber(Context context, String phone, String captchaKey, String captchaValue) {
        // Disabled at once to prevent double requests; on success the countdown takes over the
        // button, and on failure it is enabled again.
        mTextViewVerificationCode.setEnabled(false);
        new VerificationCodeModifyNumberNetwork() {
            @Override
            public void onOK() {
                VerificationCodeCountDown verificationCodeCountDown = new VerificationCodeCountDown();
                // Counts down from 60 on the button and restores the get_verification_code label
                // afterwards.
                verificationCodeCountDown.startCountDown(mTextViewVerificationCode, getString(R.string.get_verification_code), 60);
                mListVerificationCodeCountDown.add(verificationCodeCountDown);
            }

            @Override
            public void onFail(String errorMessage) {
                showToast(errorMessage);
                mTextViewVerificationCode.setEnabled(true);
            }
        }.request(context, phone, captchaKey, captchaValue);
    }

    /**
     * 验证并修改手机号码
     *
     * @param phoneNumber      新手机
     * @param verificationCode 验证码
     */
    private void changePhone(String phoneNumber, String verificationCode) {
        showWaitDialog();
        new ChangPhoneNetwork() {
            @Override
            public void onOK(String message) {
                dismissWaitDialog();
                showToast(message);
                Intent intent = new Intent();
                // The caller can recognise this result by the authentication_phone extra, whose
                // value is the same string.
                intent.putExtra("authentication_phone", "authentication_phone");
                setOnActivityResultSuccess(intent);
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissWaitDialog();
                showToast(errorMessage);
            }
        }.request(this, phoneNumber, verificationCode);
    }

    /**
     * 注册成功的提示
     *
     * @param message 提示内容
     */
    private void showRegisterSuccessDialog(String message) {
        // Shows the message with one confirm button that closes the activity.
        showCustomNormalDialog(message, "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops countdowns from updating the button after the activity is gone; null
        // entries are skipped.
        for (VerificationCodeCountDown verificationCodeCountDown : mListVerificationCodeCountDown) {
            if (verificationCodeCountDown != null) {
                verificationCodeCountDown.cancel();
            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_authentication_phone;
    }
}

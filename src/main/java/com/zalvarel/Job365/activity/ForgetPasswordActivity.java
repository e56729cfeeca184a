/*
 * First step of password recovery: the user enters a phone number, requests an SMS code behind a
 * graphic captcha, then submits the code for verification. On success it opens
 * ResetPasswordActivity with the phone and code, and finishes once that screen returns a
 * successful result. The text watcher enables the OK button only while both fields are non-empty.
 * Each successful code request starts a countdown on the code button, kept in a list so onDestroy
 * can cancel it.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.ValidPhoneNetwork;
import com.zalvarel.Job365.network.VerificationCodeNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.Job365.util.VerificationCodeCountDown;
import com.zalvarel.Job365.view.GraphicVerificationCodeDialog;
import com.zalvarel.sdk.util.JsonData;

import java.util.ArrayList;
import java.util.List;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditTextPhone;
    private TextView mTextViewVerificationCode;
    private TextView mTextViewOk;
    private EditText mEditTextVerificationCode;

    /**
     * Every countdown started here is kept so onDestroy can cancel them all, including ones from
     * repeated sends.
     */
    private List<VerificationCodeCountDown> mListVerificationCodeCountDown = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("验证手机");
        initView();
    }

    private void initView() {
        this.mTextViewOk = findViewById(R.id.text_view_ok);

        this.mEditTextPhone = findViewById(R.id.edit_text_phone);
        this.mEditTextVerificationCode = findViewById(R.id.edit_text_verification_code);

        this.mTextViewVerificationCode = findViewById(R.id.text_view_verification_code);

        this.mTextViewOk.setOnClickListener(this);
        this.mTextViewVerificationCode.setOnClickListener(this);

        // One watcher serves both fields because it rereads both values on every change.
        this.mEditTextPhone.addTextChangedListener(this.mTextWatcher);
        this.mEditTextVerificationCode.addTextChangedListener(this.mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = mEditTextPhone.getText().toString();
            String verification_code = mEditTextVerificationCode.getText().toString();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verification_code)) {
                mTextViewOk.setEnabled(true);
            } else {
                mTextViewOk.setEnabled(false);
            }
        }
    };

    private void checkPhoneData() {
        String phone = this.mEditTextPhone.getText().toString();
        // Any input that fails the mobile-number check gets the same prompt, whether empty or
        // malformed.
        if (!AppUtil.isPhoneNumber(phone)) {
            showToast("请输入手机号");
            return;
        }
        String verification_code = mEditTextVerificationCode.getText().toString();
        if (TextUtils.isEmpty(verification_code)) {
            showToast(getString(R.string.enter_verification_code));
            return;
        }

        changePhone(phone, verification_code);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_view_ok) {
            checkPhoneData();
        } else if (id == R.id.text_view_verification_code) {
            String phone = mEditTextPhone.getText().toString();
            if (AppUtil.isPhoneNumber(phone)) {
                // The code is requested through the find-password SMS endpoint, and only after the
                // captcha dialog is confirmed.
                showVerificationCodeDialog(phone, this.mTextViewVerificationCode, UrlConstants.SEND_FIND_PHONECODE);
            } else {
                showToast(getString(R.string.enter_correct_phone));
            }
        }
    }

    private void showVerificationCodeDialog(String phone, TextView textViewVerificationCode, String sendUrl) {
        GraphicVerificationCodeDialog dialog = new GraphicVerificationCodeDialog() {

            @Override
            public void onOkClick(String dt, String pic_captcha) {
                // 发送验证码
                sendVerificationCode(textViewVerificationCode, phone, sendUrl, dt, pic_captcha);
            }
        };
        dialog.showDialog(this);
    }

    private void sendVerificationCode(TextView textViewVerificationCode, String phone, String sendUrl, String dt, String pic_captcha) {
        // Disabled before the request so it cannot be sent twice. A failure re-enables it, while
        // success hands the button to a countdown.
        textViewVerificationCode.setEnabled(false);// 设置不可点击
        new VerificationCodeNetwork() {

            @Override
            public void onOK(JsonData jsonData) {
                VerificationCodeCountDown verificationCodeCountDown = new VerificationCodeCountDown();
                // 倒计时
                verificationCodeCountDown.startCountDown(textViewVerificationCode, getString(R.string.get_verification_code), 60);
                mListVerificationCodeCountDown.add(verificationCodeCountDown);
            }

            @Override
            public void onFail(String message, String code) {
                showToast(message);
                textViewVerificationCode.setEnabled(true);
            }
        }.request(this, phone, sendUrl, dt, pic_captcha);
    }

    // 改变手机号码
    private void changePhone(String phone, String verification_code) {
        showWaitDialog();
        new ValidPhoneNetwork() {

            @Override
            public void onOK() {
                dismissWaitDialog();
                Intent it = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                it.putExtra("reset_password_phone", phone);
                it.putExtra("reset_password_find_phonecode", verification_code);
                // The phone and verified code travel to the reset screen. When that screen's
                // result reaches onActivityResultSuccess, this screen finishes.
                startActivityForResult(it, 10);
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(this, phone, verification_code);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each pending countdown so none keeps updating the button after the screen is
        // gone.
        for (VerificationCodeCountDown verificationCodeCountDown : mListVerificationCodeCountDown) {
            if (verificationCodeCountDown != null) {
                verificationCodeCountDown.cancel();
            }
        }
    }
}

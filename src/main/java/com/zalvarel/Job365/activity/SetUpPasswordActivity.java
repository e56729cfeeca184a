/*
 * Screen for setting an account password, with an entry field and a confirmation field in the
 * reused change-password layout. One text watcher, attached to both fields, enables the OK button
 * only when both are non-empty. Pressing OK checks the first field with AppUtil.isNumberAndLetter
 * and checks that the two fields match, then sends both values through SetUpPasswordNetwork. A
 * successful reply is shown in a dialog whose button closes the screen; a failure is shown as a
 * toast and the screen stays open.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.SetUpPasswordNetwork;
import com.zalvarel.Job365.util.AppUtil;

public class SetUpPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextViewOk;
    private EditText mEditTextPassword;
    private EditText mEditTextPasswordConfirm;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("设置密码");
        initView();
    }

    private void initView() {
        mTextViewOk = (TextView) findViewById(R.id.text_view_ok);
        // The layout's phone and new-password fields serve here as the password and confirmation
        // boxes.
        mEditTextPassword = (EditText) findViewById(R.id.edit_text_phone);
        mEditTextPasswordConfirm = (EditText) findViewById(R.id.edit_text_new_password);
        mEditTextPassword.setHint(R.string.set_password);
        mEditTextPasswordConfirm.setHint("请再次输入密码");
        mTextViewOk.setOnClickListener(this);
        mEditTextPassword.addTextChangedListener(mTextWatcher);
        mEditTextPasswordConfirm.addTextChangedListener(mTextWatcher);
    }

    /**
     * Attached to both fields, so it reads both boxes on every change instead of using s. Typing
     * in the first box while the second is empty keeps the button disabled.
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
            String newPassword = mEditTextPassword.getText().toString();
            String newPasswordConfirm = mEditTextPasswordConfirm.getText().toString();
            if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordConfirm)) {
                mTextViewOk.setEnabled(false);
            } else {
                mTextViewOk.setEnabled(true);
            }
        }
    };


    /**
     * 检查输入的数据合法性
     */
    private void checkLoginPasswordData() {
        String newPassword = mEditTextPassword.getText().toString();
        // The format check with the spec "6,18" runs first, and on failure the hint string is
        // reused as the toast. The match check runs only after the format passes.
        if (!AppUtil.isNumberAndLetter(newPassword, "6,18")) {
            showToast(getString(R.string.set_password));
            return;
        }
        String newPasswordConfirm = mEditTextPasswordConfirm.getText().toString();
        if (!newPassword.equals(newPasswordConfirm)) {
            showToast("两次输入的密码不一致");
            return;
        }
        setupPassword(newPassword, newPasswordConfirm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_ok:
                checkLoginPasswordData();
                break;
        }
    }

    /**
     * 设置密码
     */
    private void setupPassword(final String pass, String surePass) {
        // The wait dialog is dismissed on both outcomes before any message is shown.
        showWaitDialog();
        new SetUpPasswordNetwork(){

            @Override
            public void onOK(String msg) {
                dismissWaitDialog();
                showRegisterSuccessDialog(msg);
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(pass, surePass);
    }

    /**
     * The screen closes only when the dialog's positive button is pressed, not when the reply
     * arrives.
     */
    private void showRegisterSuccessDialog(String message) {
        showCustomNormalDialog(message, "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
}

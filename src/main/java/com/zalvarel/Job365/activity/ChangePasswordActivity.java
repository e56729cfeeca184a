/*
 * Lets the user change the login password: the confirm button is enabled only while both fields
 * hold text, and pressing it validates the input before ChangePasswordNetwork sends the old and
 * new passwords. A success opens a one-button dialog with the returned message whose button, or
 * the back key, closes the screen; a failure shows the message as a toast and leaves the screen
 * open.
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
import com.zalvarel.Job365.network.ChangePasswordNetwork;
import com.zalvarel.Job365.util.AppUtil;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditTextOldPassword, mEditTextNewPassword;
    private TextView mTextViewOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("修改密码");
        initView();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_change_password;
    }

    private void initView() {
        mTextViewOk = (TextView) findViewById(R.id.text_view_ok);
        mEditTextNewPassword = (EditText) findViewById(R.id.edit_text_new_password);
        mEditTextOldPassword = (EditText) findViewById(R.id.edit_text_phone);
        mTextViewOk.setOnClickListener(this);
        // One shared watcher on both fields re-evaluates the button after any edit.
        mEditTextOldPassword.addTextChangedListener(mTextWatcher);
        mEditTextNewPassword.addTextChangedListener(mTextWatcher);
    }

    private void checkLoginPasswordData() {
        String oldPassword = mEditTextOldPassword.getText().toString();
        // An empty old password stops here with a toast; otherwise the new one must pass
        // AppUtil.isNumberAndLetter with the "6,18" argument before the request goes out.
        if (TextUtils.isEmpty(oldPassword)) {
            showToast(getString(R.string.old_password));
            return;
        }

        String newLoginPassword = mEditTextNewPassword.getText().toString();
        if (!AppUtil.isNumberAndLetter(newLoginPassword, "6,18")) {
            showToast(getString(R.string.new_password));
            return;
        }

        changePassword(oldPassword, newLoginPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_ok:
                checkLoginPasswordData();
                break;
        }
    }

    private void changePassword(String oldPassword, String newPassword) {
        showWaitDialog();
        new ChangePasswordNetwork() {

            @Override
            public void onOK(String msg) {
                dismissWaitDialog();
                // The dialog's button calls finish, so the screen closes only after the user
                // acknowledges success.
                showRegisterSuccessDialog(msg);
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }
        }.request(this, oldPassword, newPassword);
    }

    private void showRegisterSuccessDialog(String msg) {
        showCustomNormalDialog(msg, "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Created at field initialization, before onCreate, so it already exists when initView
     * attaches it. The button state changes only after an edit, so until then it keeps whatever
     * the layout sets.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields no matter which one changed, so typing in the new-password field
            // while the old one is empty keeps the button disabled.
            String oldPassword = mEditTextOldPassword.getText().toString();
            String newPassword = mEditTextNewPassword.getText().toString();
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
                mTextViewOk.setEnabled(false);
            } else {
                mTextViewOk.setEnabled(true);
            }
        }
    };
}

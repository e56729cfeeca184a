/*
 * Login and registration popup driven by phone number and SMS code, shown as soon as it is
 * constructed. Requesting a code first checks the phone and then passes through a graphic captcha
 * dialog. The server reply sets mAction, which later decides whether submitting logs in or
 * registers. Submitting checks click rate, the agreement tick, the phone and the code, then runs
 * the matching request. On success the popup closes, a LOGIN_ACCOUNT_SUCCESS event is posted and
 * the subclass callbacks run; closing for any reason cancels the code countdowns.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.network.RegisterNetwork;
import com.zalvarel.Job365.network.UserPhoneCodeNetwork;
import com.zalvarel.Job365.network.VerifyCodeLoginNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.TextViewClickableSpan;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.util.VerificationCodeCountDown;
import com.zalvarel.sdk.util.IconTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class LoginDialog implements View.OnClickListener {

    private Activity mActivity;

    private Dialog myDialog;

    private IconTextView mIconTextViewSelect;

    private TextView mTextViewLoginAgreement;

    private EditText mEditTextPhoneLogin;

    private EditText mEditTextVerificationCodeLogin;

    private TextView mTextViewVerificationCodeLogin;

    private LoadingDialog mLoadingDialog;

    private TextView mTextViewLogin;

    /**
     * Gains one countdown per successful code request; all are cancelled in onDestroy, which runs
     * on dismiss.
     */
    private List<VerificationCodeCountDown> mListVerificationCodeCountDown = new ArrayList<>();

    /**
     * Set by the code request reply: "1" logs in, "2" registers, anything else shows an error; it
     * stays "1" until a code is requested.
     */
    private String mAction = "1";

    public LoginDialog(Activity activity) {
        showDialog(activity);
    }

    private void showDialog(Activity activity) {
        mActivity = activity;
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_login, null);
        myDialog = new Dialog(mActivity, R.style.action_sheet);
        int mScreenWidth = mActivity.getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
        mIconTextViewSelect = (IconTextView) view.findViewById(R.id.icon_text_view_select);
        mTextViewLoginAgreement = (TextView) view.findViewById(R.id.text_view_login_agreement);
        mEditTextVerificationCodeLogin = (EditText) view.findViewById(R.id.edit_text_verification_code);
        mEditTextPhoneLogin = (EditText) view.findViewById(R.id.edit_text_phone_login);
        mTextViewVerificationCodeLogin = (TextView) view.findViewById(R.id.text_view_verification_code_login);
        mTextViewVerificationCodeLogin.setOnClickListener(this);
        mTextViewLogin = (TextView) view.findViewById(R.id.text_view_login);
        mTextViewLogin.setOnClickListener(this);
        mIconTextViewSelect.setOnClickListener(this);
        // Tying onDestroy to dismiss stops the countdowns whether the popup closes after login or
        // is cancelled by the user.
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDestroy();
            }
        });
        // The content spans the full screen width and wraps its height.
        myDialog.setContentView(view, new ViewGroup.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A failure while showing is swallowed, so construction still finishes and the loading
        // dialog is still created.
        try {
            Window window = myDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            myDialog.show();
        } catch (Exception e) {
        }
        mLoadingDialog = new LoadingDialog(mActivity);
        setTextViewClickableSpan();
    }

    private void setTextViewClickableSpan() {
        String textMessageRegiste = mActivity.getString(R.string.login_agreement_dialog);
        TextViewClickableSpan textViewClickableSpan = new TextViewClickableSpan();
        textViewClickableSpan.setUnderlineText(true);
        textViewClickableSpan.setClick(mActivity, mTextViewLoginAgreement, textMessageRegiste, 0, 12, 13, 17, R.color.color_333333);
        // setFlags replaces the paint flags with underline only; anti-aliasing is then added back.
        mTextViewLoginAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mTextViewLoginAgreement.getPaint().setAntiAlias(true);//抗锯齿
    }


    // 验证手机数据
    private void checkLoginPhoneData() {
        String phone = mEditTextPhoneLogin.getText().toString();
        // The phone is checked before the code, so a bad phone is reported even when the code is
        // also missing.
        if (!AppUtil.isPhoneNumber(phone)) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.enter_correct_phone));
            return;
        }
        String verificationCode = mEditTextVerificationCodeLogin.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.enter_verification_code));
            return;
        }
        if ("1".equals(mAction)) {
            verifyCodeLogin(phone, verificationCode);
        } else if ("2".equals(mAction)) {
            register(phone, verificationCode);
        } else {
            ToastUtil.show(mActivity, "数据异常，请重试");
        }

    }

    private void register(String phone, String verifyCode) {
        // The submit button is disabled for the request and enabled again in both outcomes.
        mTextViewLogin.setEnabled(false);
        new RegisterNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
                dismissWaitDialog();
                mTextViewLogin.setEnabled(true);
                // Registration always counts as having no resume: onResumeEmpty runs and the
                // callback gets false.
                onResumeEmpty();
                myDialog.dismiss();
                AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "");
                onLoginSucceed(false);
            }

            @Override
            public void onFail(String errorReason) {
                dismissWaitDialog();
                ToastUtil.show(mActivity, errorReason);
                mTextViewLogin.setEnabled(true);
            }
        }.request(mActivity, phone, verifyCode, null, null, null, null, null);
    }

    private void verifyCodeLogin(String phone, String verifyCode) {
        mTextViewLogin.setEnabled(false);
        new VerifyCodeLoginNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
                dismissWaitDialog();
                mTextViewLogin.setEnabled(true);
                boolean isJoin = true;
                // 没有简历
                if (entity.getRid() <= 0) {
                    isJoin = false;
                    onResumeEmpty();
                }
                // Dismissing runs onDestroy through the dismiss listener before the event is
                // posted and the callback runs.
                myDialog.dismiss();
                AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "");
                onLoginSucceed(isJoin);
            }

            @Override
            public void onFail(String errorReason) {
                dismissWaitDialog();
                ToastUtil.show(mActivity, errorReason);
                mTextViewLogin.setEnabled(true);
            }
        }.request(mActivity, phone, verifyCode, null, null, null, null);
    }

    /**
     * 显示等待框
     */
    public void showWaitDialog() {
        // The checks make repeated show or dismiss calls do nothing.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 取消等待框
     */
    public void dismissWaitDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    public abstract void onLoginSucceed(boolean isJoin);

    public abstract void onResumeEmpty();

    /**
     * 发送验证码
     */
    private void sendVerificationCode(final TextView textViewVerificationCode, String phone, String captchaCode, String captchaKey) {
        // After success the button stays disabled because the countdown takes it over; only a
        // failure enables it again.
        textViewVerificationCode.setEnabled(false);
        new UserPhoneCodeNetwork() {
            @Override
            public void onOK(String action) {

                mAction = action;
                VerificationCodeCountDown verificationCodeCountDown = new VerificationCodeCountDown();
                // Started with 60 and the get-code label; each request adds a new countdown to the
                // list.
                verificationCodeCountDown.startCountDown(textViewVerificationCode, mActivity.getString(R.string.get_verification_code), 60);
                mListVerificationCodeCountDown.add(verificationCodeCountDown);
            }

            @Override
            public void onFail(String errorReason, String errorCode) {
                ToastUtil.show(mActivity, errorReason);
                textViewVerificationCode.setEnabled(true);
            }
        }.request(phone, captchaCode, captchaKey);
    }

    public void onDestroy() {
        if (mListVerificationCodeCountDown != null) {
            for (VerificationCodeCountDown verificationCodeCountDown : mListVerificationCodeCountDown) {
                // Null entries are skipped; cancelled countdowns stay in the list.
                if (verificationCodeCountDown != null) verificationCodeCountDown.cancel();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_view_verification_code_login:
                String phone = mEditTextPhoneLogin.getText().toString();
                if (AppUtil.isPhoneNumber(phone)) {
                    showVerificationCodeDialog(phone, mTextViewVerificationCodeLogin);
                } else {
                    ToastUtil.show(mActivity, mActivity.getString(R.string.enter_correct_phone));
                }
                break;
            case R.id.text_view_login:              // 登录
                // Rapid repeat taps are dropped before any other check.
                if (FastClick.isFastClick()) {
                    return;
                }
                if (!isUserAgreementSelected()) {
                    ToastUtil.show(mActivity, mActivity.getString(R.string.please_agreement));
                    return;
                }
                checkLoginPhoneData();
                break;
            case R.id.icon_text_view_select:          // 选中
                // The agreement state lives in the icon's text: the f371 glyph means accepted and
                // f36b means not accepted; tapping swaps the glyph and its color.
                if (isUserAgreementSelected()) {
                    mIconTextViewSelect.setText(R.string.icon_text_f36b);
                    mIconTextViewSelect.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                } else {
                    mIconTextViewSelect.setText(R.string.icon_text_f371);
                    mIconTextViewSelect.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                }
                break;
        }
    }

    /**
     * 显示图形验证码
     */
    private void showVerificationCodeDialog(final String phone, final TextView textViewVerificationCode) {
        new GraphicVerificationCodeDialog() {
            @Override
            public void onOkClick(String captchaCode, String captchaKey) {
                // The SMS code is requested only after the user enters the captcha, and the
                // captcha values are passed through.
                sendVerificationCode(textViewVerificationCode, phone, captchaCode, captchaKey);
            }
        }.showDialog(mActivity);
    }

    private boolean isUserAgreementSelected() {
        // Compares the icon text with the accepted glyph, so the starting state comes from the
        // text the layout gives this view.
        return mIconTextViewSelect.getText().toString().equals(mActivity.getString(R.string.icon_text_f371));
    }
}

/*
 * Hosts a phone login screen with two swappable forms, an SMS-code form gated by a graphic check
 * and a password form, plus a WeChat authorization entry; setWxData switches it into binding a
 * WeChat account to a phone login. Call setWxData and initData before the first
 * setVisibility(VISIBLE), since that call with a non-null activity builds the WeChat API, dialog,
 * receiver and listeners, and onResume/onDestroy do nothing before it. Clicks go through onClick
 * to validation, then a network request whose success posts LOGIN_ACCOUNT_SUCCESS on the bus and
 * cancels every countdown kept in the shared list.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.ForgetPasswordActivity;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.LoginOrBindingWxActivity;
import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.network.PasswordLoginNetwork;
import com.zalvarel.Job365.network.VerificationCodeNetwork;
import com.zalvarel.Job365.network.VerifyCodeLoginNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.TextViewClickableSpan;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.Job365.util.VerificationCodeCountDown;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.util.IconTextView;
import com.zalvarel.sdk.util.JsonData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 */
public class LoginOrBindingWxView extends LinearLayout implements View.OnClickListener {

    /**
     * Set only by initData; while null, setVisibility skips initialization entirely.
     */
    private Activity mActivity;
    /**
     * Becomes true once, on the first VISIBLE call after initData; onResume, onDestroy and the
     * receiver's password clearing check it because the child view fields stay null until initView
     * runs.
     */
    private boolean hasInit = false; // 是否初始化完毕
    private IWXAPI mWxApi;
    private View mLayoutLoginVerificationCode;
    private View mLayoutLoginPassword;
    private EditText mEditTextPhoneLogin;
    private TextView mTextViewVerificationCodeLogin;
    /**
     * Non-null only between registration and unregisterReceiver, so onReceive and
     * unregisterReceiver use it as the "still registered" flag.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver;
    private EditText mEditTextVerificationCodeLogin;
    private EditText mEditTextPhoneLoginPassword;
    private EditText mEditTextLoginPassword;
    private IconTextView mIconTextViewSelect;
    private TextView mTextViewLoginPassword;
    private TextView mTextViewLogin;
    private TextView mTextViewForgetThePassword;
    private TextView mTextViewRecruit;
    private LinearLayout mLayoutWXLogin;
    private LoadingDialog mLoadingDialog;
    /**
     * Gains one entry per successful code request and is never emptied;
     * cancelVerificationCodeCountDown cancels every entry.
     */
    private List<VerificationCodeCountDown> mListVerificationCodeCountDown = new ArrayList<>();

    /**
     * True while the password field is masked; the eye click swaps the transformation and then
     * flips this.
     */
    private boolean isHidePassword = true; // 是否隐藏登录密码

    /**
     * These four WeChat values are sent with both the password and SMS-code login requests; they
     * stay null unless setWxData ran.
     */
    private String mWxUnionid; // 微信唯一标识
    private String mWxOpenId; // 微信openId
    private String mWxNickName; // 微信昵称
    private String mWxHeadImgUrl; // 微信头像

    private IconTextView mIconTextViewEye; // 显示密码图标
    private boolean isDestroy = false; // 是否销毁
    /**
     * Chooses the bus payload after a successful login and hides the WeChat button when true.
     */
    private boolean isWxBinding; // 是否是微信登录或者绑定手机号
    /**
     * Broadcast type that opens the binding screen; initData replaces this default, and the WeChat
     * click copies it into Constants.toWxBinding.
     */
    private String mToWxBinding = "to_wx_binding"; // 跳转到微信绑定标识

    /**
     * Both constructors only inflate the layout into this view; listeners are attached later by
     * initView.
     */
    public LoginOrBindingWxView(Context context) {
        super(context);
        inflateView(context);
    }

    public LoginOrBindingWxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_login_or_binding_wx, this);
    }

    /**
     * Stores the binding flag and WeChat identity; must run before a login request, which reads
     * these fields when it is sent.
     */
    public void setWxData(boolean isWxBinding, String unionid, String openId, String nickName, String headImgUrl) {
        this.isWxBinding = isWxBinding;
        mWxUnionid = unionid;
        mWxOpenId = openId;
        mWxNickName = nickName;
        mWxHeadImgUrl = headImgUrl;
    }

    /**
     * Supplies the activity used for dialogs, receivers and navigation; it must precede the first
     * VISIBLE call or initialization never happens.
     */
    public void initData(Activity activity, String toWxBinding) {
        mActivity = activity;
        mToWxBinding = toWxBinding;
    }

    /**
     * First visible call with an activity initializes once; later calls from a hidden state reset
     * to the SMS-code form and clear all four inputs, while calls made while already visible keep
     * what was typed.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE && mActivity != null) {
            if (!hasInit) {
                hasInit = true;
                initView();
            } else if (getVisibility() == View.VISIBLE || getVisibility() == View.VISIBLE) {

            } else {
                mLayoutLoginPassword.setVisibility(GONE);
                mLayoutLoginVerificationCode.setVisibility(VISIBLE);
                mEditTextPhoneLogin.setText("");
                mEditTextVerificationCodeLogin.setText("");
                mEditTextPhoneLoginPassword.setText("");
                mEditTextLoginPassword.setText("");
            }
        }
        // The parent is updated last, so getVisibility above still reports the previous state when
        // deciding whether to reset.
        super.setVisibility(visibility);
    }

    private void initView() {

        mIconTextViewSelect = (IconTextView) findViewById(R.id.icon_text_view_select);
        // The API is created and registered before any sendReq or install check uses it.
        mWxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", true);
        mWxApi.registerApp("YOUR_WX_APP_ID");

        mLoadingDialog = new LoadingDialog(mActivity);
        // Registered on the activity, so onDestroy must unregister it to match.
        initBroadcastReceiver("action_start_wx_binding_activity");
        mLayoutLoginVerificationCode = findViewById(R.id.layout_login_verification_code);
        mLayoutLoginPassword = findViewById(R.id.layout_login_password);
        mEditTextPhoneLogin = (EditText) findViewById(R.id.edit_text_phone_login);
        mEditTextVerificationCodeLogin = (EditText) findViewById(R.id.edit_text_verification_code);

        mEditTextPhoneLoginPassword = (EditText) findViewById(R.id.edit_text_phone_login_password);
        mEditTextLoginPassword = (EditText) findViewById(R.id.edit_text_new_password);
        mTextViewLogin = (TextView) findViewById(R.id.text_view_login);
        mTextViewForgetThePassword = (TextView) findViewById(R.id.text_view_forget_the_password);
        mTextViewRecruit = (TextView) findViewById(R.id.text_view_recruit);
        // The recruit link is hidden here although its click handler is still attached below.
        mTextViewRecruit.setVisibility(GONE);
        mLayoutWXLogin = (LinearLayout) findViewById(R.id.layout_wx_login);

        mIconTextViewEye = (IconTextView) findViewById(R.id.icon_text_view_eye);
        mTextViewVerificationCodeLogin = (TextView) findViewById(R.id.text_view_verification_code_login);
        mTextViewLoginPassword = (TextView) findViewById(R.id.text_view_login_password);
        mIconTextViewEye.setOnClickListener(this);
        mTextViewVerificationCodeLogin.setOnClickListener(this);
        mTextViewLogin.setOnClickListener(this);
        mLayoutWXLogin.setOnClickListener(this);
        findViewById(R.id.text_view_to_login_verification_code).setOnClickListener(this);
        findViewById(R.id.text_view_to_login_password).setOnClickListener(this);
        mTextViewLoginPassword.setOnClickListener(this);
        mTextViewForgetThePassword.setOnClickListener(this);
        mTextViewRecruit.setOnClickListener(this);
        mIconTextViewSelect.setOnClickListener(this);

        setTextViewClickableSpan();

        mEditTextPhoneLogin.addTextChangedListener(mTextWatcherVerificationCode);
        mEditTextVerificationCodeLogin.addTextChangedListener(mTextWatcherVerificationCode);
        mEditTextPhoneLoginPassword.addTextChangedListener(mTextWatcherPassword);
        mEditTextLoginPassword.addTextChangedListener(mTextWatcherPassword);

        // Content height is screen height minus the converted top height; e.g. a 410 px top on a
        // 1920 px screen leaves 1510 px.
        int topViewHeight = DisplayUtils.dp2px(mActivity, AppUtil.getStringDimen(mActivity, R.string.string_dimen_205));
        findViewById(R.id.layout_content).getLayoutParams().height = AppUtil.getHeightPixels() - topViewHeight;
    }

    private void initBroadcastReceiver(String action) {
        mBaseBroadcastReceiver = new BaseBroadcastReceiver();
        IntentFilter filter = new IntentFilter(action);
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mBaseBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mBaseBroadcastReceiver, filter);
        }
    }

    /**
     * Clearing the field makes a repeated call a no-op instead of unregistering twice.
     */
    private void unregisterReceiver() {
        if (mBaseBroadcastReceiver != null) {
            mActivity.unregisterReceiver(mBaseBroadcastReceiver);
            mBaseBroadcastReceiver = null;
        }
    }

    /**
     * Attached to both SMS-form fields, so edits in either recheck both; the code login button is
     * enabled only when neither is empty, e.g. a phone with an empty code keeps it disabled.
     */
    private TextWatcher mTextWatcherVerificationCode = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String phoneNumber = mEditTextPhoneLogin.getText().toString();
            String verificationCode = mEditTextVerificationCodeLogin.getText().toString();
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verificationCode)) {
                mTextViewLogin.setEnabled(false);
            } else {
                mTextViewLogin.setEnabled(true);
            }
        }
    };

    /**
     * Same rule for the password form: its button is enabled only when both phone and password are
     * non-empty.
     */
    private TextWatcher mTextWatcherPassword = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String phoneNumber = mEditTextPhoneLoginPassword.getText().toString();
            String loginPassword = mEditTextLoginPassword.getText().toString();
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(loginPassword)) {
                mTextViewLoginPassword.setEnabled(false);
            } else {
                mTextViewLoginPassword.setEnabled(true);
            }
        }
    };

    /**
     * Dismisses the dialog before setting isDestroy, because dismissWaitDialog returns early once
     * that flag is true.
     */
    public void onDestroy() {
        if (!hasInit) {
            return;
        }

        unregisterReceiver();
        dismissWaitDialog();
        isDestroy = true;
        cancelVerificationCodeCountDown();
    }

    /**
     * Rechecks WeChat installation on every resume so the button tracks the app being installed or
     * removed meanwhile.
     */
    public void onResume() {
        if (!hasInit) {
            return;
        }

        checkWxAppInstalled();
    }

    /**
     * Checks in order: non-empty phone, valid phone format, non-empty code; the first failure
     * shows a toast and stops before any request.
     */
    private void checkLoginPhoneData() {
        String phoneNumber = mEditTextPhoneLogin.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
            return;
        } else if (!AppUtil.isPhoneNumber(phoneNumber)) {
            showToast(mActivity.getString(R.string.enter_correct_phone));
            return;
        }

        String verificationCode = mEditTextVerificationCodeLogin.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            showToast(mActivity.getString(R.string.enter_verification_code));
            return;
        }

        verifyCodeLogin(phoneNumber, verificationCode);
    }

    private void showToast(String msg) {
        ToastUtil.show(mActivity, msg);
    }

    /**
     * Unlike the SMS path, only checks that the phone and password are non-empty, with no phone
     * format check.
     */
    private void checkLoginPasswordData() {
        String phoneNumber = mEditTextPhoneLoginPassword.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(mActivity.getString(R.string.enter_right_em_phone));
            return;
        }

        String loginPassword = mEditTextLoginPassword.getText().toString();
        if (TextUtils.isEmpty(loginPassword)) {
            showToast(mActivity.getString(R.string.enter_login_password));
            return;
        }

        passwordLogin(phoneNumber, loginPassword);
    }

    /**
     * Disables the button at once so a second tap cannot resend; success starts a countdown on it
     * with 60 and its default label and stores that countdown, failure re-enables it.
     */
    private void sendVerificationCode(final TextView textViewVerificationCode, String phoneNumber, String moduleType, String graphicVerificationCode, String id) {
        textViewVerificationCode.setEnabled(false);
        new VerificationCodeNetwork() {
            @Override
            public void onOK(JsonData data) {
                VerificationCodeCountDown verificationCodeCountDown = new VerificationCodeCountDown();
                verificationCodeCountDown.startCountDown(textViewVerificationCode, mActivity.getString(R.string.get_verification_code), 60);
                mListVerificationCodeCountDown.add(verificationCodeCountDown);
                // When the response's data object has if_register equal to "1", the server message
                // is also shown if non-empty.
                if ("1".equals(data.optJson("data").optString("if_register"))) {
                    String message = data.optString("message");
                    if (!TextUtils.isEmpty(message)) showToast(message);
                }
            }

            @Override
            public void onFail(String msg, String code) {
                showToast(msg);
                textViewVerificationCode.setEnabled(true);
            }
        }.request(mActivity, phoneNumber, moduleType, graphicVerificationCode, id);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Agreement state lives only in the icon glyph; a click swaps glyph and color, and
            // isUserAgreementSelected reads the glyph back.
            case R.id.icon_text_view_select:
                if (isUserAgreementSelected()) {
                    mIconTextViewSelect.setText(R.string.icon_text_f36b);
                    mIconTextViewSelect.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    mIconTextViewSelect.setText(R.string.icon_text_f371);
                    mIconTextViewSelect.setTextColor(getResources().getColor(R.color.color_theme));
                }
                break;
            case R.id.icon_text_view_eye: // 是否显示登录密码

                if (isHidePassword) {
                    mEditTextLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIconTextViewEye.setText(R.string.icon_text_eye_close);
                } else {
                    mEditTextLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIconTextViewEye.setText(R.string.icon_text_eye_open);
                }
                // The cursor is put at the end of the password after the transformation is
                // swapped.
                Editable editable = mEditTextLoginPassword.getText();
                Selection.setSelection(editable, editable.length());
                isHidePassword = !isHidePassword;
                break;
            case R.id.text_view_to_login_password: // 跳转到密码登录
            case R.id.text_view_to_login_verification_code: // 跳转到验证码登录
                switchLoginMode();
                break;
            case R.id.text_view_verification_code_login: // 获取验证码
                // A valid phone number is required before the graphic check dialog opens;
                // otherwise only a toast is shown.
                final String phoneNumber = mEditTextPhoneLogin.getText().toString();
                if (AppUtil.isPhoneNumber(phoneNumber)) {
                    showVerificationCodeDialog(phoneNumber, mTextViewVerificationCodeLogin, UrlConstants.SEND_LOGIN_PHONE_CODE);
                } else {
                    showToast(mActivity.getString(R.string.enter_correct_phone));
                }
                break;
            case R.id.text_view_login: // 验证码登录
                // Rapid repeat taps return before any checks, and the agreement must be ticked
                // before the inputs are validated.
                if (FastClick.isFastClick()) {
                    return;
                }

                if (!isUserAgreementSelected()) {
                    showToast(mActivity.getString(R.string.please_agreement));
                    return;
                }

                checkLoginPhoneData();
                break;
            case R.id.text_view_login_password: // 密码登录
                if (FastClick.isFastClick()) {
                    return;
                }

                if (!isUserAgreementSelected()) {
                    showToast(mActivity.getString(R.string.please_agreement));
                    return;
                }

                checkLoginPasswordData();
                break;
            case R.id.text_view_forget_the_password: // 跳转到忘记密码界面
                Intent intent = new Intent(mActivity, ForgetPasswordActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.text_view_recruit:
                Intent intent2 = new Intent(getContext(), H5Activity.class);
                intent2.putExtra("url", UrlConstants.H5_URL_SERVICE_RECRUIT);
                mActivity.startActivity(intent2);
                break;
            case R.id.layout_wx_login: // 微信登录
                if (FastClick.isFastClick()) {
                    return;
                }

                // Installation is checked first; Constants.toWxBinding is set before the auth
                // request, which asks for snsapi_userinfo with a fixed state string.
                if (mWxApi.isWXAppInstalled()) {
                    ALogUtil.d(getClass().toString(), "启动微信登录授权");
                    Constants.toWxBinding = mToWxBinding;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "com_zalvarel_Job365";
                    mWxApi.sendReq(req);
                } else {
                    showToast("您未安装微信");
                }
                break;
        }
    }

    /**
     * The SMS code is requested only after the user confirms the graphic dialog, passing its
     * answer and id along with the phone and module type.
     */
    private void showVerificationCodeDialog(final String phoneNumber, final TextView textViewVerificationCode, final String moduleType) {
        GraphicVerificationCodeDialog graphicVerificationCodeDialog = new GraphicVerificationCodeDialog() {
            @Override
            public void onOkClick(String graphicVerificationCode, String id) {
                sendVerificationCode(textViewVerificationCode, phoneNumber, moduleType, graphicVerificationCode, id);
            }
        };
        graphicVerificationCodeDialog.showDialog(mActivity);
    }

    /**
     * True only when the icon text equals the icon_text_f371 string, the glyph set when the
     * agreement is ticked.
     */
    private boolean isUserAgreementSelected() {
        String select = mIconTextViewSelect.getText().toString();
        return select.equals(mActivity.getString(R.string.icon_text_f371));
    }

    /**
     * Shows exactly one form, the opposite of whichever is now visible; the typed values in both
     * forms are kept.
     */
    private void switchLoginMode() {
        if (mLayoutLoginPassword.getVisibility() == VISIBLE) {
            mLayoutLoginPassword.setVisibility(GONE);
            mLayoutLoginVerificationCode.setVisibility(VISIBLE);
        } else {
            mLayoutLoginPassword.setVisibility(VISIBLE);
            mLayoutLoginVerificationCode.setVisibility(GONE);
        }
    }

    /**
     * 设置登录协议文字
     */
    private void setTextViewClickableSpan() {
        TextView textView = (TextView) findViewById(R.id.text_view_login_agreement);
        String str = mActivity.getString(R.string.login_agreement);
        int color = R.color.color_333333;
        new TextViewClickableSpan().setClick(mActivity, textView, str, 3, 17, 18, 24, color);
    }

    /**
     * 检测微信是否安装
     */
    private void checkWxAppInstalled() {
        // The WeChat button is shown only when not in binding mode and WeChat is installed.
        if (!isWxBinding && mWxApi.isWXAppInstalled()) {
            mLayoutWXLogin.setVisibility(VISIBLE);
        } else {
            mLayoutWXLogin.setVisibility(GONE);
        }
    }

    /**
     * 密码登录
     *
     * @param phoneNumber 手机号
     * @param password    登录密码
     */
    private void passwordLogin(String phoneNumber, String password) {
        // Shows the dialog, then on success dismisses it, posts LOGIN_ACCOUNT_SUCCESS with
        // "on_login_success_wx" in binding mode or an empty payload otherwise, and cancels all
        // countdowns; failure dismisses and shows the message.
        showWaitDialog();
        new PasswordLoginNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
                dismissWaitDialog();
                if (isWxBinding) {
                    AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "on_login_success_wx");
                } else {
                    AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "");
                }

                cancelVerificationCodeCountDown();
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }
        }.request(mActivity, phoneNumber, password, mWxUnionid, mWxNickName, mWxHeadImgUrl, mWxOpenId);
    }

    /**
     * Cancels each stored countdown, skipping nulls; entries stay in the list afterwards.
     */
    private void cancelVerificationCodeCountDown() {
        for (VerificationCodeCountDown verificationCodeCountDown : mListVerificationCodeCountDown) {
            if (verificationCodeCountDown != null) {
                verificationCodeCountDown.cancel();
            }
        }
    }

    /**
     * 验证码登录
     *
     * @param phoneNumber      手机号
     * @param verificationCode 验证码
     */
    private void verifyCodeLogin(String phoneNumber, String verificationCode) {
        // Follows the same flow as passwordLogin, sending the SMS code in place of the password.
        showWaitDialog();
        new VerifyCodeLoginNetwork() {
            @Override
            public void onOK(LoginRegisterEntity entity) {
                dismissWaitDialog();
                if (isWxBinding) {
                    AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "on_login_success_wx");
                } else {
                    AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "");
                }

                cancelVerificationCodeCountDown();
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }
        }.request(mActivity, phoneNumber, verificationCode, mWxUnionid, mWxNickName, mWxHeadImgUrl, mWxOpenId);
    }

    /**
     * Handles three broadcast types: the binding type opens the binding activity, wx_login_success
     * posts the WeChat login event, and empty_password_input clears the password.
     */
    private class BaseBroadcastReceiver extends BroadcastReceiver {

        public BaseBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts that arrive after unregisterReceiver has cleared the field.
            if (intent == null || mBaseBroadcastReceiver == null) {
                return;
            }

            String broadcastReceiverType = intent.getStringExtra("broadcast_receiver_type");
            if (mToWxBinding.equals(broadcastReceiverType)) {
                // Reuses the received intent so its extras travel to the binding screen, marks it
                // wx_binding and starts it for result with request code 10.
                intent.setClass(mActivity, LoginOrBindingWxActivity.class);
                intent.putExtra("wx_binding", true);
                mActivity.startActivityForResult(intent, 10);
            } else if ("wx_login_success".equals(broadcastReceiverType)) {
                AppUtil.rxBusPost("LOGIN_ACCOUNT_SUCCESS", "on_login_success_wx");
            } else if ("empty_password_input".equals(broadcastReceiverType)) {
                // Needs hasInit because the password field is null until initView runs.
                if (hasInit)
                    mEditTextLoginPassword.setText("");
            }
        }
    }

    // 显示等待的进度条
    public void showWaitDialog() {
        // Does nothing after onDestroy, and nothing before initView because the dialog is still
        // null then.
        if (isDestroy) {
            return;
        }

        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    // 隐藏等待的进度条
    public void dismissWaitDialog() {
        // Same guards as showWaitDialog, dismissing only a dialog that is showing.
        if (isDestroy) {
            return;
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

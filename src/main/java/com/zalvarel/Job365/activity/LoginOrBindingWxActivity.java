/*
 * Hosts LoginOrBindingWxView for either a plain login or a login that also binds an account from
 * the "wx_binding" extra. In binding mode the profile extras are read in onIntentExtra and handed
 * to the view before initData. Every exit goes through finishActivity: the login-success Rx event,
 * the back button, the back key, and a successful activity result.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.view.LoginOrBindingWxView;

import io.reactivex.functions.Consumer;

public class LoginOrBindingWxActivity extends BaseActivity {

    /**
     * Defaults to false. The four profile fields below are read only when it is true, and
     * otherwise reach setWxData as null.
     */
    private boolean isWxBinding;
    private String mWxUnionid;
    private String mWxOpenId;
    private String mWxNickName;
    private String mWxHeadImgUrl;

    private LoginOrBindingWxView mLoginOrBindingWxView;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_login_or_binding_wx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initRxEvents();
        mLoginOrBindingWxView.setWxData(isWxBinding, mWxUnionid, mWxOpenId, mWxNickName, mWxHeadImgUrl);
        mLoginOrBindingWxView.initData(this, "to_wx_binding");
        mLoginOrBindingWxView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        isWxBinding = intent.getBooleanExtra("wx_binding", false);
        if (isWxBinding) {
            mWxUnionid = intent.getStringExtra("unionid");
            mWxOpenId = intent.getStringExtra("openid");
            mWxNickName = intent.getStringExtra("nickname");
            mWxHeadImgUrl = intent.getStringExtra("headimgurl");
        }
    }

    private void initView() {
        mLoginOrBindingWxView = findViewById(R.id.login_or_binding_wx_view);
        // Relabels the two titles and the two login buttons for binding mode. This depends on
        // isWxBinding having been set from the intent.
        if (isWxBinding) {
            ((TextView) findViewById(R.id.text_view_title_password)).setText("微信绑定");
            ((TextView) findViewById(R.id.text_view_title_verification_code)).setText("微信绑定");
            ((TextView) findViewById(R.id.text_view_login)).setText("登录并绑定账号");
            ((TextView) findViewById(R.id.text_view_login_password)).setText("登录并绑定账号");
        }
    }

    private void initRxEvents() {
        // Any login that posts "LOGIN_ACCOUNT_SUCCESS" on mRxManager closes this screen.
        mRxManager.on("LOGIN_ACCOUNT_SUCCESS", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ALogUtil.d(getClass().toString(), "LOGIN_ACCOUNT_SUCCESS");
                finishActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLoginOrBindingWxView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginOrBindingWxView.onDestroy();
    }

    private void finishActivity() {
        finish();
        // The view's onDestroy runs here and again from this activity's onDestroy, so it can be
        // called twice for one close.
        mLoginOrBindingWxView.onDestroy();
    }

    @Override
    protected void backOnClick() {
        super.backOnClick();
        finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽Menu按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // Returning true consumes the Menu key so it has no effect here.
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The Back key is consumed and routed through finishActivity, so the view is torn down
            // the same way as on the other exits.
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        // Passes the received data on through setOnActivityResultSuccess before closing, so the
        // result flows through this screen to the one below it.
        setOnActivityResultSuccess(data);
        finishActivity();
    }
}

/*
 * Receives the WeChat SDK callback after an authorization request, exchanges the returned code for
 * user info through WxAccessTokenNetwork, and then binds the WeChat account to the logged-in user
 * or tries a login by unionid. Results reach other screens as broadcasts, either with
 * ACTION_START_WX_BINDING_ACTIVITY or with the error action. Every callback path shown ends in
 * finish(), so the activity shows no screen of its own.
 */
package com.zalvarel.Job365.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvarel.Job365.entity.LoginRegisterEntity;
import com.zalvarel.Job365.entity.WxUserInfoEntity;
import com.zalvarel.Job365.network.UnionidLoginNetwork;
import com.zalvarel.Job365.network.UserSaveWxUnionIdNetwork;
import com.zalvarel.Job365.network.WxAccessTokenNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权回调：code 换取微信用户信息后，已登录时绑定到当前账号（设置），未登录时用 unionid 登录，
 * 未绑定则通知登录界面打开微信绑定（Constants.toWxBinding 为发起授权的界面）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the SDK result and calls back onReq or onResp on this activity.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that start from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied or non-authorization responses close the activity without any
        // broadcast.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        // The code from SendAuth.Resp is exchanged for a WxUserInfoEntity; the callback then
        // chooses binding or login from the current login state.
        new WxAccessTokenNetwork() {
            @Override
            public void onOK(WxUserInfoEntity wx) {
                if (AppUtil.isLogin()) {
                    saveUnionId(wx);
                } else {
                    unionIdLogin(wx);
                }
            }

            @Override
            public void onFail(String des) {
                fail(des);
            }
        }.request(this, ((SendAuth.Resp) resp).code);
    }

    private void saveUnionId(WxUserInfoEntity wx) {
        // Attaches the unionid, nickname and avatar URL to the signed-in account; the success
        // message is shown as a toast before closing.
        new UserSaveWxUnionIdNetwork() {
            @Override
            public void onOK(String message) {
                ToastUtil.show(WXEntryActivity.this, message);
                finish();
            }

            @Override
            public void onFail(String errMsg) {
                fail(errMsg);
            }
        }.request(this, wx.getUnionid(), wx.getNickname(), wx.getHeadimgurl(), null);
    }

    private void unionIdLogin(final WxUserInfoEntity wx) {
        new UnionidLoginNetwork() {
            @Override
            public void unboundWx() {
                // An account not yet linked to this unionid goes to the binding flow, and the
                // broadcast carries the WeChat identity fields that flow needs.
                Intent intent = new Intent(Constants.ACTION_START_WX_BINDING_ACTIVITY);
                intent.putExtra("broadcast_receiver_type", Constants.toWxBinding);
                intent.putExtra("unionid", wx.getUnionid());
                intent.putExtra("openid", wx.getOpenid());
                intent.putExtra("nickname", wx.getNickname());
                intent.putExtra("headimgurl", wx.getHeadimgurl());
                send(intent);
            }

            @Override
            public void onOK(LoginRegisterEntity loginRegisterEntity) {
                // Success carries only the type flag; the login result itself is not put into the
                // broadcast.
                send(new Intent(Constants.ACTION_START_WX_BINDING_ACTIVITY).putExtra("broadcast_receiver_type", Constants.WX_LOGIN_SUCCESS));
            }

            @Override
            public void onFail(String errMsg) {
                fail(errMsg);
            }
        }.request(this, wx.getUnionid());
    }

    /** 失败提示由 MainActivity 的 action_start_wx_binding_error 广播显示 */
    private void fail(String message) {
        // Uses a literal action string, unlike the other results, which use
        // Constants.ACTION_START_WX_BINDING_ACTIVITY.
        send(new Intent("action_start_wx_binding_error").putExtra(Constants.WX_BINDING_ERROR_KEY, message));
    }

    private void send(Intent intent) {
        // Every broadcast result also closes this activity.
        sendBroadcast(intent);
        finish();
    }
}

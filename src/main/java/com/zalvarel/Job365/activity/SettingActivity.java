/*
 * Builds the account settings screen: it shows the cache size and the phone, WeChat, password and
 * phone-protection states, and sends each tapped row to its own screen or action. onCreate wires
 * the views once. Each onResume refreshes the labels from the stored user info through notifyView
 * and, when logged in, fetches user info again so notifyView runs a second time on success.
 * onClick handles every row by view id. The resume-hide confirm dialog leads to
 * updateResumeStatus, which sends the flipped hidden flag to the server.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.MainInfoNetwork;
import com.zalvarel.Job365.network.UpdateResumeHideStatusNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.DataCleanManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * One listener serves every row registered in initView; onClick tells them apart by view id, so a
 * new row needs both a registration and a case.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These labels hold values that notifyView rewrites; the clickable rows themselves are looked
     * up only to attach the listener.
     */
    private TextView mTextViewClearCache;
    private TextView mTextViewPassword;
    private TextView mTextViewPhone;
    private TextView mTextViewWxBind;
    private TextView mTextViewPhoneProtected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("设置");
        initView();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_setting;
    }

    /**
     * Must run before the first notifyView, which dereferences these fields; onCreate calls it
     * before onResume can fire.
     */
    private void initView() {
        mTextViewClearCache = findViewById(R.id.text_view_clear_cache);
        mTextViewPassword = findViewById(R.id.text_view_password);
        mTextViewPhone = findViewById(R.id.text_view_phone);
        mTextViewWxBind = findViewById(R.id.text_view_wx_bind);
        mTextViewPhoneProtected=findViewById(R.id.text_view_phone_protected);
        findViewById(R.id.layout_authentication_phone).setOnClickListener(this);
        findViewById(R.id.layout_wx_bind).setOnClickListener(this);
        findViewById(R.id.layout_change_password).setOnClickListener(this);
        findViewById(R.id.layout_msg_push).setOnClickListener(this);
        findViewById(R.id.layout_clear_cache).setOnClickListener(this);
        findViewById(R.id.layout_about_us).setOnClickListener(this);
        findViewById(R.id.layout_exit).setOnClickListener(this);
        findViewById(R.id.layout_say_hello_setting).setOnClickListener(this);
        findViewById(R.id.layout_phone_protected).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // notifyView runs first so the cache size appears even when logged out; the fetch then
        // refreshes the account labels.
        notifyView();
        if (AppUtil.isLogin()) {
            loadUserInfo();
        }
    }

    public void loadUserInfo() {
        // The login check is repeated here so a direct call while logged out does nothing.
        if (!AppUtil.isLogin()) {
            return;
        }
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfoEntity) {
                // The returned entity is ignored; notifyView reads AppUtil.getUserInfo() again,
                // and onFail leaves the labels as they were.
                notifyView();
            }

            @Override
            public void onFail(String message) {
            }
        }.request(this);
    }

    private void notifyView() {
        // The cache label is set before the login gate so it is filled in every state; the return
        // below skips getUserInfo while logged out.
        mTextViewClearCache.setText(DataCleanManager.getTotalCacheSize(this));

        if (!AppUtil.isLogin()) {
            return;
        }
        UserInfoEntity userInfoEntity = AppUtil.getUserInfo();
        //是否绑定手机
        if (userInfoEntity.getIfbindphone() == 1) {
            mTextViewPhone.setText("" + userInfoEntity.getPhone());
        } else {
            mTextViewPhone.setText("用于账号登录、找回密码");
        }
        //是否绑定微信
        if (userInfoEntity.getIfbindwx_unionid() == 1) {
            mTextViewWxBind.setText("已绑定");
        } else {
            mTextViewWxBind.setText("绑定后可直接用微信登录");
        }
        //是否设置密码
        if(AppUtil.getUserInfo().getIf_set_pwd()==1){
           mTextViewPassword.setText("修改密码");
        }else{
            mTextViewPassword.setText("设置密码");
        }
        //是否开启手机保护(1、开启)
        String is_phone_protected=userInfoEntity.getIs_phone_protected();
        // Comparing from the literal keeps a null flag from throwing, and null shows as off.
        if("1".equals(is_phone_protected)){
            mTextViewPhoneProtected.setText("已开启");
        }else{
            mTextViewPhoneProtected.setText("已关闭");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_wx_bind:  //微信绑定
                // A bound account opens the unbind screen; otherwise an authorization request is
                // sent to the installed WeChat app.
                if (AppUtil.getUserInfo().getIfbindwx_unionid() == 1) {
                    startActivity(new Intent(this, WxUnBindingActivity.class));
                } else {
                    //判断是否已经安装微信,已安装则调起微信
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
                    boolean wxAppInstalled = api.isWXAppInstalled();
                    if (wxAppInstalled) {
                        // The userinfo scope asks for profile access, and state is returned
                        // unchanged in the auth response so the reply can be matched to this
                        // request.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "com_zalvarel_Job365";
                        api.sendReq(req);
                    } else {
                        showToast("您未安装微信");
                    }
                }
                break;
            case R.id.layout_msg_push:     //消息推送
                startActivity(new Intent(this, MessageSettingActivity.class));
                break;
            case R.id.layout_clear_cache:  //清除缓存
                // notifyView is called again so the label shows the size after clearing.
                DataCleanManager.clearAllCache(this);
                showToast("缓存清除成功");
                notifyView();
                break;
            case R.id.layout_about_us:    //关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.layout_exit:        //退出登录
                // Logs out, then closes settings so the account screen is not left open.
                AppUtil.exitLogin(this);
                finish();
                break;
            case R.id.layout_authentication_phone: //手机鉴权
                startActivity(new Intent(this, AuthenticationPhoneActivity.class));
                break;
            case R.id.layout_change_password:   //设置密码
                // Uses the same if_set_pwd flag that set the row label in notifyView, so the label
                // and the target screen agree.
                if(AppUtil.getUserInfo().getIf_set_pwd()==1){
                    //修改密码
                    startActivity(new Intent(this,ChangePasswordActivity.class));
                }else{
                    //设置密码
                    startActivity(new Intent(this,SetUpPasswordActivity.class));
                 }
                break;
            case R.id.layout_say_hello_setting:   //打招呼设置
                startActivity(new Intent(this,SayHelloSettingActivity.class));
                break;
            case R.id.layout_phone_protected:
                //隐私号保护设置
                startActivity(new Intent(this,PhoneProtectedSettingActivity.class));
                break;

        }
    }

    /**
     * The update runs only from the positive button; cancelling does nothing.
     */
    private void showCustomDialog() {
        showCustomNormalDialog("隐藏简历后，您将不能进行简历刷新操作，同时你的简历将无法被企业搜索到。", "取消", "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                updateResumeStatus();
            }
        });
    }

    private void updateResumeStatus() {
        showWaitDialog();
        String rid = AppUtil.getUserInfo().getRid();
        int ifhidden = AppUtil.getUserInfo().getIfhidden();
        // Sends the opposite of the current flag: ifhidden 1 sends "0", and any other value, for
        // example 0, sends "1".
        String status = (ifhidden == 1) ? "0" : "1";
        new UpdateResumeHideStatusNetwork() {
            @Override
            public void onOK(String msg) {
                // Both outcomes close the wait dialog opened in updateResumeStatus and show the
                // server message; the stored ifhidden is not changed here.
                dismissWaitDialog();
                showToast(msg);
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }
        }.request(this, rid, status + "");
    }
}

/*
 * Wraps the Geetest GT3 captcha SDK for a phone-number flow. The constructor builds a
 * GT3ConfigBean from default SharedPreferences, registers a listener and initialises the SDK;
 * startCustomFlow then records the phone and starts the flow. When the SDK reports the button
 * click, initCaptcha fetches first-step parameters for that phone, puts them in the config bean
 * and calls getGeetest. A non-empty dialog result is parsed for challenge, validate and seccode
 * and passed with the phone to the abstract onSuccess.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.InitCaptchaNetwork;
import com.zalvarel.sdk.util.JsonData;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.GT3LoadImageView;
import com.geetest.sdk.utils.GT3ServiceNode;

import org.json.JSONObject;

public abstract class GeetestUtil {
    private Context mContext;
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;
    /**
     * The listener reads this field, so it must be set through startCustomFlow or setPhone before
     * the button click, or null is sent to the server and to onSuccess.
     */
    private String mPhone;

    public GeetestUtil(Context context) {
        mContext = context;
        geetestInit();
    }

    private void geetestInit() {
        // 初始化验证码信息
        gt3GeetestUtils = new GT3GeetestUtils(mContext);
        // 配置bean文件
        gt3ConfigBean = new GT3ConfigBean();
        // 设置验证模式
        gt3ConfigBean.setPattern(1);
        // 设置是否禁止点击返回键取消验证码
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Both dismissal switches default to true when their preference keys are unset.
        gt3ConfigBean.setUnCanceledOnTouchKeyCodeBack(sharedPreferences.getBoolean("settings_switch_key_back", true));
        // 设置是否可以点击验证码以外的区域取消验证码
        gt3ConfigBean.setCanceledOnTouchOutside(sharedPreferences.getBoolean("settings_switch_background", true));
        // 设置语言：
        gt3ConfigBean.setLang(sharedPreferences.getString("settings_language", null));
        // 设置加载webview超时时间
        gt3ConfigBean.setTimeout(Integer.parseInt(sharedPreferences.getString("settings_timeout_load_web", "100000")));
        // 设置webview请求超时(用户点选或滑动完成，前端请求后端接口)
        gt3ConfigBean.setWebviewTimeout(Integer.parseInt(sharedPreferences.getString("settings_timeout_h5", "100000")));
        gt3ConfigBean.setGt3ServiceNode(GT3ServiceNode.NODE_CHINA);
        //自定义加载动画
        GT3LoadImageView loadImageView = new GT3LoadImageView(mContext);
        loadImageView.setIconRes(R.drawable.loading_test);
        loadImageView.setLoadViewWidth(48);
        loadImageView.setLoadViewHeight(48);
        gt3ConfigBean.setLoadImageView(loadImageView);
        // 设置回调监听
        gt3ConfigBean.setListener(new GT3Listener() {
            /**
             * 验证码加载完成
             */
            @Override
            public void onDialogReady(String duration) {
            }

            /**
             * 验证结果
             * @param result 验证结果
             */
            @Override
            public void onDialogResult(String result) {
                // Results that AppUtil.isEmptyNetworkInfo treats as empty are dropped without any
                // callback.
                if (!AppUtil.isEmptyNetworkInfo(result)) {
                    gt3GeetestUtils.showSuccessDialog();//设置验证成功弹窗
                    JsonData jsonData = JsonData.create(result);
                    String challenge = jsonData.optString("geetest_challenge");
                    String validate = jsonData.optString("geetest_validate");
                    String seccode = jsonData.optString("geetest_seccode");
                    // The GeetestUtil.this qualifier calls the outer abstract onSuccess rather
                    // than the listener's own onSuccess(String).
                    GeetestUtil.this.onSuccess(mPhone, challenge, validate, seccode);
                }
            }

            /**
             * 统计信息
             */
            @Override
            public void onStatistics(String result) {
            }

            /**
             * 验证码被关闭
             */
            @Override
            public void onClosed(int num) {
            }

            /**
             * 验证成功回调
             */
            @Override
            public void onSuccess(String result) {
            }

            /**
             * 验证失败回调
             */
            @Override
            public void onFailed(GT3ErrorBean errorBean) {
            }

            /**
             * 点击验证按钮，请求验证初始化参数
             */
            @Override
            public void onButtonClick() {
                // Each click asks the server for fresh first-step parameters for the current
                // phone.
                initCaptcha(mPhone);
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
            }
        });
        gt3GeetestUtils.init(gt3ConfigBean);
    }

    public void startCustomFlow(String phone) {
        mPhone = phone;
        gt3GeetestUtils.startCustomFlow();
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    private void initCaptcha(String phone) {
        new InitCaptchaNetwork() {

            @Override
            public void onOver(JSONObject json) {
                // The parameters must be in the config bean before getGeetest runs, which is why
                // both calls happen inside onOver.
                gt3ConfigBean.setApi1Json(json);
                gt3GeetestUtils.getGeetest();
            }

        }.request(phone);
    }

    public void changeDialogLayout() {
        gt3GeetestUtils.changeDialogLayout();
    }

    /**
     * Releases the SDK object; it is the counterpart to the initialisation done in the
     * constructor.
     */
    public void destory() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.destory();
        }
    }

    public abstract void onSuccess(String phone, String challenge, String validate, String seccode);
}

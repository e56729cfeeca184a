/*
 * Shows a resume-shop package, lets the user pick WeChat or Alipay, and starts the payment. The
 * entity passed to start supplies the id, and loadData replaces it with the server's copy before
 * filling in the name, price and description. Pressing pay asks PayNetwork for order parameters
 * for the checked method. WeChat parameters become a PayReq sent to the WeChat client. The Alipay
 * order string is paid on a worker thread, and its result comes back through mHandler as a
 * PAY_RESULT event. The PAY_RESULT subscription in onCreate closes the page on success and shows a
 * toast otherwise.
 */
package com.zalvarel.Job365.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.entity.ResumeShopEntity;
import com.zalvarel.Job365.entity.WechatApayEntity;
import com.zalvarel.Job365.network.PayNetwork;
import com.zalvarel.Job365.network.ResumeShopDetailNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.sdk.baserx.RxBus;
import com.flyco.roundview.RoundTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 简历商城支付页面
 */
public class ResumePayActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRelativeLayoutWechat;
    private CheckBox mCheckboxWechat;
    private RelativeLayout mRelativeLayoutAlpay;
    private CheckBox mCheckboxAlipay;
    private TextView mTextViewShopName;
    private TextView mTextViewPrice;
    private TextView mTextViewDes;
    private RoundTextView mTextViewPay;
    /**
     * Starts as the intent's copy and is used only for its id, then is replaced by the detail
     * response; if that request fails, the intent copy stays.
     */
    private ResumeShopEntity entity;

    public static void start(Context context, ResumeShopEntity entity) {
        Intent starter = new Intent(context, ResumePayActivity.class);
        starter.putExtra("entity", entity);
        context.startActivity(starter);
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(true);
        setLoadingViewEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付订单");
        mRelativeLayoutWechat = findViewById(R.id.RelativeLayoutWechat);
        mCheckboxWechat = findViewById(R.id.checkbox__wechat);
        mRelativeLayoutAlpay = findViewById(R.id.RelativeLayoutAlpay);
        mCheckboxAlipay = findViewById(R.id.checkbox_alipay);
        mTextViewShopName = findViewById(R.id.text_view_shop_name);
        mTextViewPrice = findViewById(R.id.text_view_price);
        mTextViewDes = findViewById(R.id.text_view_des);
        mTextViewPay = findViewById(R.id.text_view_pay);
        // Must be read before loadData, which requests by this entity's id.
        entity = (ResumeShopEntity) getIntent().getSerializableExtra("entity");
        loadData();
        mTextViewPay.setOnClickListener(this);
        mRelativeLayoutWechat.setOnClickListener(this);
        mRelativeLayoutAlpay.setOnClickListener(this);
        // Both checkbox listeners send a box change through its row's click, so tapping the box or
        // the row runs the same exclusive selection in onClick.
        mCheckboxAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRelativeLayoutAlpay.performClick();
            }
        });
        mCheckboxWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRelativeLayoutWechat.performClick();
            }
        });
        // Receives the Boolean posted by mHandler and closes the payment dialog whichever way the
        // payment ended; on true the package's success text is rebroadcast as PAY_RESULT_TXT
        // before the page finishes.
        mRxManager.on("PAY_RESULT", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                dismissDialog();
                if (aBoolean){
                    AppUtil.rxBusPost("PAY_RESULT_TXT",entity.getPay_success_text());
                    finish();
                }else {
                    showToast("支付取消");
                }
            }
        });
        
    }

    private void updateView(ResumeShopEntity entity) {
        mTextViewShopName.setText(entity.getPackage_name());
        // Prefixes the yuan sign, so a price of 9.9 shows as ¥9.9.
        mTextViewPrice.setText("¥"+entity.getPrice());
        mTextViewDes.setText(entity.getDes());

    }

    private void loadData() {
        new ResumeShopDetailNetwork() {
            @Override
            public void onOK(ResumeShopEntity data) {
                dismissLoading();
                entity = data;
                updateView(entity);
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                showToast(msg);
            }
        }.request(this,entity.getId());
    }


    @Override
    protected int setContentViewId() {
        return R.layout.activity_resume_pay;
    }

    @Override
    public void onClick(View v) {
        // Presses that FastClick reports as too quick are dropped before any selection or payment
        // starts.
        if(FastClick.isFastClick())
            return;

        switch (v.getId()) {
            default:
                break;
            case R.id.RelativeLayoutAlpay:
                mCheckboxAlipay.setChecked(true);
                mCheckboxWechat.setChecked(false);
                break;
            case R.id.RelativeLayoutWechat:
                mCheckboxAlipay.setChecked(false);
                mCheckboxWechat.setChecked(true);
                break;
            // WeChat is checked first; with neither box checked, only a toast is shown and no
            // request is made.
            case R.id.text_view_pay:
                if (mCheckboxWechat.isChecked()) {
                    getWechatPayInfo();
                } else if (mCheckboxAlipay.isChecked()) {
                    getAlipayInfo();
                } else {
                    showToast("请选择支付方式");
                }
                break;
        }
    }

    private void getWechatPayInfo() {
        showDialog();
        new PayNetwork() {

            @Override
            public void onOK(Object data) {
                // The dialog is closed before the hand-off because wechatPay returns right after
                // sending the request.
                dismissDialog();
                wechatPay((WechatApayEntity) data);
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                showToast(msg);
            }
        }.requestWechat(entity.getId());
    }

    private void getAlipayInfo() {
        showDialog();
        new PayNetwork() {

            @Override
            public void onOK(Object data) {
               // The dialog is left open here; alpay calls showDialog itself, and mHandler closes
               // it once the Alipay result arrives.
               alpay(data.toString());
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                showToast(msg);
            }
        }.requestAlipay(entity.getId());
    }

    /**
     * Created on the main thread, so handleMessage runs there and can touch the dialog. msg.obj is
     * the map payV2 returned, and any resultStatus other than 9000, including a missing one, posts
     * false.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            dismissDialog();
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            String resultInfo = (String) map.get("result");
            String resultStatus = (String) map.get("resultStatus");

            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                RxBus.getInstance().post("PAY_RESULT",true);
            } else {
                RxBus.getInstance().post("PAY_RESULT",false);
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * wrapped in a Message whose what value of 1 handleMessage does not check.
     */
    private void alpay(final String info) {
        showDialog();
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ResumePayActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * If the WeChat client is not installed, this closes the dialog, shows a toast and sends
     * nothing. Otherwise each PayReq field is copied from the server's parameters, a null
     * packageValue falls back to Sign=WXPay, and sendReq hands the request to the client without
     * waiting for the outcome.
     */
    private void wechatPay(final WechatApayEntity entity) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
                true);
        if (!api.isWXAppInstalled()) {
            dismissDialog();
            showToast("您还未安装微信客户端");
            return;
        }
        PayReq request = new PayReq();
        request.appId = entity.getAppid();
        request.nonceStr = entity.getNoncestr();
        request.prepayId = entity.getPrepayid();
        request.partnerId = entity.getPartnerid();
        request.sign = entity.getSign();
        if (entity.getPackageValue() == null){
            request.packageValue = "Sign=WXPay";
        }else {
            request.packageValue = entity.getPackageValue();
        }
        request.timeStamp = entity.getTimestamp();
        api.sendReq(request);
    }
}

/*
 * Receives the WeChat SDK payment callback and republishes it on RxBus under the tag PAY_RESULT as
 * a Boolean that is true only for ERR_OK. Because RxBus drops posts that have no subscriber, the
 * result reaches only a page that is subscribed at that moment.
 */
package com.zalvarel.Job365.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.zalvarel.sdk.baserx.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：支付结果以 PAY_RESULT（成功为 true）通知支付页（ResumePayActivity）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Response types other than payment are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Cancellation and failure both post false; the error code itself is not forwarded.
            RxBus.getInstance().post("PAY_RESULT", resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }
}

/*
 * Downloads a picture captcha as a Bitmap with a GET carrying type "1" and a millisecond timestamp
 * dt. The image and that same dt string are returned to onOK; a null bitmap or a transport error
 * goes to onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpBitmapCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GraphicVerificationCodeNetwork {
    public abstract void onOK(Bitmap bitmap,String dt);

    public abstract void onFail(String info);

    public void request(Context context) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("type","1");
        // Captured once, so the value sent as the dt parameter and the value passed to onOK are
        // identical; for example, if dt is 123456, both carry "123456".
        long dt = System.currentTimeMillis();
        httpParams.put("dt",dt+"");
        HttpUtil.getInstance().get(this, UrlConstants.PIC_CAPTCHA, httpParams, new OKHttpBitmapCallback(context) {
            @Override
            public void onSucceed(Bitmap bitmap, Call call, Response response) {
                if (bitmap == null) {
                    onFail("网络异常");
                } else {
                    onOK(bitmap,dt+"");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

}

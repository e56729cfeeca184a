/*
 * Adapts OkGo's bitmap callback so that subclasses implement onSucceed instead of onSuccess; each
 * decoded bitmap reaches them unchanged, along with its call and response.
 */
package com.zalvarel.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.lzy.okgo.callback.BitmapCallback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class OKHttpBitmapCallback extends BitmapCallback {

    private final Context mContext;

    public OKHttpBitmapCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(Bitmap bitmap, Call call, Response response) {
        onSucceed(bitmap, call, response);
    }

    public abstract void onSucceed(Bitmap s, Call call, Response response);


}

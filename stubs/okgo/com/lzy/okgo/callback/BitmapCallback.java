/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: a callback that receives the
 * response body decoded as a Bitmap (null when the body is not an image).
 */
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convert(Response response) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}

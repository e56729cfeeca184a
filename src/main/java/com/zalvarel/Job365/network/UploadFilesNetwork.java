/*
 * Uploads one local file to a URL the caller supplies, with an ak parameter, and reports the URL
 * the server returns. Unlike the code-based handlers, it judges success by the boolean result
 * field: true passes the url field to onOK, and false passes the msg field to onFail. Transport
 * errors are logged and reported with a fixed message.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class UploadFilesNetwork {
    public void request(final Context context, String ak, String filePath, String url) {
        HttpParams params = new HttpParams();
        params.put("ak", ak);
        // The single path is wrapped in a list because HttpUtil.uploadFiles takes a List of files;
        // the File is built without checking that the path exists.
        List<File> files = new ArrayList<>();
        files.add(new File(filePath));
        HttpUtil.getInstance().uploadFiles(this, url, params, files, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                if (jsonData.optBoolean("result")) {
                    String url = jsonData.optString("url");
                    UploadFilesNetwork.this.onOK(url);
                } else {
                    String msg = jsonData.optString("msg");
                    UploadFilesNetwork.this.onFail(msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                UploadFilesNetwork.this.onFail("网络异常");
            }
        });
    }

    public abstract void onOK(String message);

    public abstract void onFail(String errMsg);
}

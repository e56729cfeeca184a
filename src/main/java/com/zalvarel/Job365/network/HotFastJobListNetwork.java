/*
 * Fetches one page of jobs from a caller-supplied URL and hands the parsed list to a subclass.
 * request sends page and perpage as GET parameters through the HttpUtil helper. The callback then
 * picks one of the two abstract hooks: onOK with the parsed list, or onFail with a message.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 热门职位、快速申请列表网络处理
 */
public abstract class HotFastJobListNetwork {

    /**
     * 请求网络
     * @param context 上下文
     * @param page 页码
     * @param perPage 每页条数
     * @param url 网络地址
     */
    public void request(Context context, final int page, final int perPage, String url) {
        // Only paging values are sent, so which list comes back depends on url alone.
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("perpage", perPage);
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData jsonData = JsonData.create(result);
                String code = jsonData.optString("code");
                // The server signals success with the string code "0". With the literal on the
                // left, a null code does not throw and goes to onFail.
                if("0".equals(code)) {
                    JsonData d = jsonData.optJson("data");
                    Gson gson = new Gson();
                    GsonListUtil<JobMultiItemEntity> gsonListUtil = new GsonListUtil<>();
                    // The job array arrives as a JSON string under data.joblist. No empty-list
                    // check is made, so onOK receives whatever getList returns.
                    List<JobMultiItemEntity> list = gsonListUtil.getList(gson, d.optString("joblist"), JobMultiItemEntity.class);
                    onOK(list);
                } else {
                    // Any other code is turned into a message by AppUtil.getNetworkErrorMessage.
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's handling runs first; then the exception is logged and a
                // fixed network-error message goes to onFail.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * 成功
     * @param list
     */
    public abstract void onOK(List<JobMultiItemEntity> list);

    /**
     * 失败
     * @param message
     */
    public abstract void onFail(String message);

}

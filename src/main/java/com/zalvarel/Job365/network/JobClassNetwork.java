/*
 * Fetches the hot job class list with a parameterless GET and hands the outcome to the subclass's
 * onOK or onFail. request only forwards to loadJobClass. Its callback reads the reply's code
 * field: the string "0" leads to parsing data.job_class into JobClassEntity objects for onOK, and
 * any other code is mapped through AppUtil.getNetworkErrorMessage before onFail. Transport errors
 * also end in onFail, with a fixed message. Both outcomes arrive in the HTTP callback, so nothing
 * is known yet when request returns.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：热门职位分类信息网络请求
 */
public abstract class JobClassNetwork {

    /**
     * 开始加载热门职位分类信息
     * @param context context
     */
    public void request(Context context){
        loadJobClass(context);
    }

    /**
     * 加载热门职位分类信息
     */
    private void loadJobClass(final Context context) {
        HttpParams params = new HttpParams();
        String url = UrlConstants.JOB_CLASS;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData data = JsonData.create(s);
                String code = data.optString("code");
                // The literal is compared against code, so a missing or null code goes to the
                // failure branch instead of throwing.
                if ("0".equals(code)) {
                    JsonData jsonData = data.optJson("data");
                    Gson gson = new Gson();
                    GsonListUtil gsonListUtil = new GsonListUtil();
                    String jobClassJson = jsonData.optString("job_class");
                    // The job_class string is parsed with a fresh Gson, and the resulting list
                    // goes to onOK as it is.
                    List<JobClassEntity> jobClassList = gsonListUtil.getList(gson, jobClassJson, JobClassEntity.class);
                    onOK(jobClassList);
                } else {
                    String errorCode = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorCode);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent handler runs first. The exception is then only logged, and onFail
                // gets a fixed network-error message, so subclasses never see the exception
                // itself.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * 请求成功
     *
     * @param jobClassList List<JobClassEntity>
     */
    public abstract void onOK(List<JobClassEntity> jobClassList);

    /**
     * 请求失败
     *
     * @param errorMessage error message
     */
    public abstract void onFail(String errorMessage);

}

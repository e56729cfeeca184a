/*
 * Loads a single language-ability record by its lid. A code of "0" leads to parsing the data field
 * into a LangInfoEntity. If AppUtil.isEmptyNetworkInfo judges that field empty, onOK receives null
 * instead, so success does not guarantee a record. Other codes are mapped through
 * AppUtil.getNetworkErrorMessage to onFail, and transport errors give onFail a fixed network-error
 * message.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.LangInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：通过lid获取语言能力单条信息网络请求
 */
public abstract class LangInfoByLidNetwork {

    /**
     * 开始加载获取语言能力单条信息
     *
     * @param context context
     * @param lid       lid
     */
    public void request(final Context context, String lid) {
        HttpParams params = new HttpParams();
        params.put("lid",lid);
        String url = UrlConstants.GET_LANG_INFO_BY_LID;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData data = JsonData.create(s);
                String code = data.optString("code");
                // The literal is compared against code, so a missing code goes to the failure
                // branch instead of throwing.
                if ("0".equals(code)) {
                    // data is read here as a single string holding the record itself, not as an
                    // object with nested fields.
                    String singleLangInfo = data.optString("data");
                    // The entity starts as null, so an empty data field still reaches onOK as a
                    // success with no record.
                    LangInfoEntity langInfoEntity = null;
                    if (!AppUtil.isEmptyNetworkInfo(singleLangInfo)) {
                        Gson gson = new Gson();
                        langInfoEntity = gson.fromJson(singleLangInfo, LangInfoEntity.class);
                    }
                    onOK(langInfoEntity);
                } else {
                    String errorCode = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorCode);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the parent handler, the exception is logged and onFail gets a fixed
                // network-error message.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * 请求成功
     *
     * @param langInfoEntity 语言能力信息，无数据时为null
     */
    public abstract void onOK(LangInfoEntity langInfoEntity);

    /**
     * 请求失败
     *
     * @param errorMessage error message
     */
    public abstract void onFail(String errorMessage);

}

/*
 * Loads all language-ability records for a rid. On a code of "0" it reads infos from data. Unless
 * AppUtil.isEmptyNetworkInfo judges that string empty, it parses the string into LangInfoEntity
 * objects, so an empty section leaves onOK with an empty list rather than null. Other codes go
 * through AppUtil.getNetworkErrorMessage to onFail, and transport errors give onFail a fixed
 * network-error message. The result arrives in the HTTP callback, not when request returns.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.LangInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：获取LangInfo list网络请求
 */
public abstract class LangInfoListNetwork {

    /**
     * 开始加载获取语言能力多条信息
     *
     * @param context context
     * @param rid     rid
     */
    public void request(final Context context, String rid) {
        HttpParams params = new HttpParams();
        params.put("rid",rid);
        String url = UrlConstants.GET_LANG_INFO_LIST;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData data = JsonData.create(s);
                String code = data.optString("code");
                // The literal is compared against code, so a missing code takes the failure branch
                // instead of throwing.
                if ("0".equals(code)) {
                    // Unlike the by-lid request, data is read as an object here and the records
                    // sit under its infos key.
                    JsonData jsonData = data.optJson("data");
                    Gson gson = new Gson();
                    String infosStr = jsonData.optString("infos");
                    // The empty list is the default and is replaced only when infos holds data. A
                    // reply with no infos therefore gives onOK a list of size 0.
                    List<LangInfoEntity> langInfoEntityList = new ArrayList<>();
                    if (!AppUtil.isEmptyNetworkInfo(infosStr)) {
                        GsonListUtil gsonListUtil = new GsonListUtil();
                        // GsonListUtil's result replaces the default list outright and is passed
                        // to onOK as returned.
                        langInfoEntityList = gsonListUtil.getList(gson, infosStr, LangInfoEntity.class);
                    }
                    onOK(langInfoEntityList);
                } else {
                    String errorCode = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorCode);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the parent handler, the exception is logged and replaced by a fixed
                // network-error message, so subclasses receive only text.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * 请求成功
     *
     * @param langInfoEntityList List<LangInfoEntity>
     */
    public abstract void onOK(List<LangInfoEntity> langInfoEntityList);

    /**
     * 请求失败
     *
     * @param errorMessage error message
     */
    public abstract void onFail(String errorMessage);

}

/*
 * Loads one page of application records for a given rid with a GET, together with three counters,
 * and hands them to subclass callbacks. On code "0" it reads the counters and total_page from data
 * and parses data.infos into ApplyEntity objects with GsonListUtil. Any other code or a transport
 * error reaches onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ApplyEntity;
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

public abstract class ApplyListNetwork {

    public void request(Context context, String type, int numberPage) {

        //提交数据
        HttpParams params = new HttpParams();
        // The type argument is sent under the key rid.
        params.put("rid", type);
        // The page number is sent as given; the caller tracks which page comes next, using the
        // totalPage that onOK reports.
        params.put("page", numberPage);

        String url = UrlConstants.GET_APPLY_LIST;

        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String jsonStr, Call call, Response response) {
                JsonData jsonData = JsonData.create(jsonStr);  //获取数据

                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    Gson gson = new Gson();
                    int interview_unread = data.optInt("interview_unread");  //未读约面数
                    int apply_changed_num = data.optInt("apply_changed_num");  //新通知数
                    int browse_unread = data.optInt("browse_unread");  //未读浏览数

                    String infos = data.optString("infos");   //申请详情数据
                    // Starting from an empty list means onOK gets an empty list, not null, when
                    // infos is empty.
                    List<ApplyEntity> list = new ArrayList<>();
                    if (!AppUtil.isEmptyNetworkInfo(infos)) {
                        GsonListUtil<ApplyEntity> gsonListUtil = new GsonListUtil<>();
                        list = gsonListUtil.getList(gson, infos, ApplyEntity.class);
                    }

                    // total_page is read after the list, but the order is independent; both come
                    // from the same data object.
                    int total_page = data.optInt("total_page");

                    onOK(total_page,list,interview_unread,apply_changed_num,browse_unread);
                } else {
                    String errorMsg = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorMsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });

    }

    /**
     * Arguments arrive as total pages, records, then the unread interview, new notice and unread
     * browse counts.
     */
    public abstract void onOK(int totalPage, List<ApplyEntity> data, int interview_unread,int apply_changed_num,int browse_unread);

    public abstract void onFail(String errorInfo);
}

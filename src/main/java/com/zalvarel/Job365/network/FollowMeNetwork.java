/*
 * Requests one page of the "who follows me" list for a resume id. It returns the page together
 * with the page count and three unread or changed counters from the same response. On code "0" the
 * counters interview_unread, apply_changed_num and browse_unread are read as ints. data.infos is
 * parsed into FollowMeEntity items, or becomes an empty list when AppUtil says infos is empty.
 * Everything then goes to onOK with total_page, while other codes and transport errors go to
 * onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.FollowMeEntity;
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
 * 请求谁关注了我列表
 * */

public abstract class FollowMeNetwork {
    public void request(Context context, String rid, int page) {
        HttpParams params = new HttpParams();
        params.put("rid", rid);
        params.put("page", page);
        String url = UrlConstants.GET_COMPANY_CONCERM_LIST;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    Gson gson = new Gson();
                    int interviewUnread = data.optInt("interview_unread");
                    int applyChangedNum = data.optInt("apply_changed_num");
                    int browseUnread = data.optInt("browse_unread");
                    String infos = data.optString("infos");
                    List<FollowMeEntity> list;
                    // An empty "infos" string still leads to onOK, with a new empty list, so the
                    // counters and total_page are delivered even for a page with no items.
                    if (AppUtil.isEmptyNetworkInfo(infos)) {
                        list = new ArrayList<>();
                    } else {
                        list = new GsonListUtil<FollowMeEntity>().getList(gson, infos, FollowMeEntity.class);
                    }
                    // total_page is read directly into the onOK call. The three counters come with
                    // every successful page, not only the first.
                    onOK(data.optInt("total_page"), list, interviewUnread, applyChangedNum, browseUnread);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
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

    public abstract void onFail(String message);

    public abstract void onOK(int totalPage, List<FollowMeEntity> list, int interviewUnread, int applyChangedNum, int browseUnread);
}

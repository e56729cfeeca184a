/*
 * Fetches a page of interview invitations for rid and reports them together with three counters.
 * request sends rid and page as GET parameters. On code "0", the counters and total_page are read
 * from data, infos is parsed into InterviewInvitationEntity objects when it is non-empty, and all
 * five values go to onOK in a single call. Other codes and transport errors end in onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.InterviewInvitationEntity;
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

public abstract class GetMeetListNetwork {
    /**
     * Argument order matters to implementers: unreadCount carries interview_unread,
     * applyChangedNum carries apply_changed_num, and browseUnread carries browse_unread, all read
     * with optInt.
     */
    public abstract void onOK(int pageCount, List<InterviewInvitationEntity> interviewInvitationList, int unreadCount, int applyChangedNum, int browseUnread);

    public abstract void onFail(String info);

    public void request(Context context, String rid, int currentPage) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("rid", rid);
        httpParams.put("page", currentPage);
        HttpUtil.getInstance().get(this, UrlConstants.GET_MEET_LIST, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    Gson gson = new Gson();
                    int interviewUnread = data.optInt("interview_unread");   // 面试邀请未读
                    int applyChangedNum = data.optInt("apply_changed_num");  // 应聘职位被更换数
                    int browseUnread = data.optInt("browse_unread");   // 浏览企业未读
                    String infos = data.optString("infos");
                    // Starts as an empty list so onOK never receives null when infos is empty;
                    // otherwise it is replaced wholesale by the parsed list.
                    List<InterviewInvitationEntity> interviewInvitationList = new ArrayList<>();
                    if (!AppUtil.isEmptyNetworkInfo(infos)) {
                        GsonListUtil<InterviewInvitationEntity> listUtil = new GsonListUtil<>();
                        // Reuses the Gson instance created above for the list parse.
                        interviewInvitationList = listUtil.getList(gson, infos, InterviewInvitationEntity.class);
                    }
                    // For example, a reply with total_page 3 and empty infos yields onOK(3, empty
                    // list, and the three counters).
                    onOK(data.optInt("total_page"), interviewInvitationList, interviewUnread, applyChangedNum, browseUnread);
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
}

/*
 * Loads the notice category list for users who are logged in with a token, and reports it together
 * with an unread count. It also updates shared state. When exactly three entries arrive,
 * Constants.noticeNumber is set from the second and third entries. A REFRESH_NEW_TOTAL event is
 * then posted through AppUtil.rxBusPost, carrying count_unread plus Constants.chatRecordNumber.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.NewsMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public abstract class NoticeListNetwork {

    public void request(Context context) {
        // This early return fires no callback, so callers hear nothing when logged out.
        if (!AppUtil.isLogin() || TextUtils.isEmpty(AppUtil.getToken())) {
            return;
        }

        String url = UrlConstants.MESSAGE_NOTICE;
        HttpParams httpParams = new HttpParams();

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData jsonData1 = jsonData.optJson("data");

                Gson gson = new Gson();
                String info = jsonData1.optString("info");
                if (!AppUtil.isEmptyNetworkInfo(info)) {
                    List<NewsMultiItemEntity> newsMultiItemEntityList = new GsonListUtil<NewsMultiItemEntity>().getList(gson, info, NewsMultiItemEntity.class);

                    // onOK runs before the shared counter is updated, so reading
                    // Constants.noticeNumber inside onOK gives the earlier value.
                    onOK(newsMultiItemEntityList, jsonData1.optInt("count_unread"));

                    // Example: unread_num values of 4, 2 and 5 set noticeNumber to 7, because the
                    // first entry is left out. Any other list size leaves noticeNumber unchanged.
                    if (newsMultiItemEntityList.size() == 3) {
                        int tempValue1 = newsMultiItemEntityList.get(1).getUnread_num();
                        int tempValue2 = newsMultiItemEntityList.get(2).getUnread_num();

                        Constants.noticeNumber = tempValue1 + tempValue2;
                    }
                    AppUtil.rxBusPost("REFRESH_NEW_TOTAL", jsonData1.optInt("count_unread") + Constants.chatRecordNumber);
                } else {
                    // With no info, the count passed is the stored Constants.noticeNumber rather
                    // than count_unread, and no bus event is posted.
                    onOK(new ArrayList<NewsMultiItemEntity>(), Constants.noticeNumber);
                }
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.get(context, url, httpParams);
    }

    public abstract void onOK(List<NewsMultiItemEntity> list, int count);

    public abstract void onFail(String message);
}

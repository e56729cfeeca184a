/*
 * Fetches one page of chat entries and passes them to subclass callbacks. request sends the page
 * number as a GET. When the reply's code is "0", the infos string inside data is parsed into
 * CollectionRecordJobMultiItemEntity items, each item is retagged as the chat item type, and the
 * items go to onOK together with total_page. Any other code, or a transport error, ends in onFail
 * with a message string.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.CollectionRecordJobMultiItemEntity;
import com.zalvarel.Job365.enums.MyCollectionBrowseRecordMultiItemEnum;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class GetChatListNetwork {
    /**
     * Receives total_page read with optInt and the page's items; when infos is empty the list is
     * empty rather than null.
     */
    public abstract void onOK(int pageCount, List<MultiItemEntity> list);

    public abstract void onFail(String info);

    public void request(Context context, int page) {
        final HttpParams httpParams = new HttpParams();

        httpParams.put("page", page);

        HttpUtil.getInstance().get(this, UrlConstants.GET_HAS_CHAT, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData data = jsonData.optJson("data");
                    String infos = data.optString("infos");
                    ArrayList<MultiItemEntity> itemEntityList = new ArrayList<>();
                    // An empty infos still counts as success: onOK gets total_page and the empty
                    // list, so "no chats" stays distinct from a failure.
                    if (AppUtil.isEmptyNetworkInfo(infos)) {
                        onOK(data.optInt("total_page"), itemEntityList);
                    } else {
                        GsonListUtil<CollectionRecordJobMultiItemEntity> listUtil = new GsonListUtil<>();
                        List<CollectionRecordJobMultiItemEntity> recordJobMultiItemEntityList = listUtil.getList(infos, CollectionRecordJobMultiItemEntity.class);
                        for (CollectionRecordJobMultiItemEntity item : recordJobMultiItemEntityList) {
                            // Setting TYPE_CHAT on every parsed record makes getItemType report
                            // the chat type for each element of the returned list.
                            item.setItemType(MyCollectionBrowseRecordMultiItemEnum.TYPE_CHAT.getItemType());
                        }
                        itemEntityList.addAll(recordJobMultiItemEntityList);

                        onOK(data.optInt("total_page"), itemEntityList);
                    }
                } else {
                    // Codes other than "0" never reach parsing; AppUtil turns the code into the
                    // message passed to onFail.
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                // Errors reported by the callback are logged with their exception, then end with
                // the fixed network-error text.
                onFail("网络异常");
            }
        });
    }
}

/*
 * Asks the NIM message service for the recent contacts and reports the outcome through one
 * abstract callback that subclasses implement.
 */
package com.zalvarel.Job365.network;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询 IM 最近会话（最新的在前）。查询失败（如未登录）时给出空列表，调用方照样结束刷新。
 */
public abstract class NIMQueryRecentContacts {

    public void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // A non-success code or a null list both collapse to an empty list. onLoadFinish
                // therefore always receives a non-null list and cannot tell a failure from having
                // no contacts.
                if (code != ResponseCode.RES_SUCCESS || recents == null) {
                    onLoadFinish(new ArrayList<RecentContact>());
                    return;
                }
                onLoadFinish(recents);
            }
        });
    }

    public abstract void onLoadFinish(List<RecentContact> list);
}

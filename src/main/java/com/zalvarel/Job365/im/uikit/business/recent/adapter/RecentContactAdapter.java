/*
 * Base adapter for RecentContact rows that leaves storing the callback to subclasses.
 */
package com.zalvarel.Job365.im.uikit.business.recent.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.im.uikit.business.recent.RecentContactsCallback;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近会话列表适配器，子类登记条目类型并保存点击、摘要的回调
 */
public abstract class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, data);
    }

    /**
     * CommonRecentViewHolder casts its adapter to this type and calls this on every bind and
     * click, so a null result turns off clicks and custom digests.
     */
    public abstract RecentContactsCallback getCallback();

    public abstract void setCallback(RecentContactsCallback callback);
}

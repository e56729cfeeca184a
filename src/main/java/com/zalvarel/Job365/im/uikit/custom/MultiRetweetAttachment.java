/*
 * Keeps a merged-forward message's payload as the JSONObject it was parsed from and hands that
 * same object back when packing.
 */
package com.zalvarel.Job365.im.uikit.custom;

import com.alibaba.fastjson.JSONObject;

/**
 * 合并转发的消息。本应用不展开其内容，收到的数据原样保存、原样发出
 */
public class MultiRetweetAttachment extends CustomAttachment {

    private JSONObject data;

    public MultiRetweetAttachment() {
        super(CustomAttachmentType.MultiRetweet);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        // Returns null until parseData has stored a payload.
        return data;
    }
}

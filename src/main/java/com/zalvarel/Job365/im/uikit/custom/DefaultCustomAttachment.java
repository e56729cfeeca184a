/*
 * Keeps the data object of a custom message as raw JSON text under type 0. packData parses that
 * text again and returns null when parsing fails, and then toJson writes an envelope with no data
 * key.
 */
package com.zalvarel.Job365.im.uikit.custom;

import com.alibaba.fastjson.JSONObject;

/**
 * Description: 默认自定义消息
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject json = null;
        try {
            json = JSONObject.parseObject(content);
        } catch (Exception e) {
        }
        return json;
    }

    public String getContent() {
        return content;
    }
}

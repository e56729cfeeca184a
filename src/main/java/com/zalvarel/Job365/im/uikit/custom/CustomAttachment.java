/*
 * Base for custom attachments: a subclass fixes its type in the constructor and supplies parseData
 * and packData, while toJson wraps the result of packData in the {type, data} envelope from
 * CustomAttachParser.packData.
 */
package com.zalvarel.Job365.im.uikit.custom;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Description: 自定义消息基类
 * 包含默认实现的自定义消息内容
 */

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    /**
     * The constructor is package-private, so only classes in this package can subclass this one.
     */
    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data); //解析自定义消息字段

    protected abstract JSONObject packData();           //打包自定义消息字段

}

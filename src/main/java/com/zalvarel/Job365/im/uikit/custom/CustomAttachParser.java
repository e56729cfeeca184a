/*
 * Turns the JSON text of a custom IM message into an attachment object, and builds that text back.
 * parse reads the integer "type" and the "data" object, picks a class by type, and then has that
 * object fill its fields from data through fromJson. packData builds the same {type, data}
 * envelope that parse reads, and both CustomAttachment.toJson and SnapChatAttachment.toJson call
 * it to write their text.
 */
package com.zalvarel.Job365.im.uikit.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Description: 自定义消息解析
 * <p>说明: 将字符串解析成AttachEntity对象</p>
 */

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            // A missing "type" key makes getInteger return null, and unboxing it into the int
            // throws. The catch below turns that, malformed JSON or any other failure into a null
            // result.
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.MultiRetweet:
                    attachment = new MultiRetweetAttachment();
                    break;
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.SnapChat:
                    // SnapChatAttachment extends the SDK's FileAttachment rather than
                    // CustomAttachment, so it is built straight from data and returned here,
                    // without going through fromJson.
                    return new SnapChatAttachment(data);//文件消息
                case CustomAttachmentType.jobCard://招聘信息/简历信息
                    attachment = new IMCardDataAttachment();
                    break;
                case CustomAttachmentType.resumeDelivery://投递简历
                    attachment = new IMResumeDeliveryAttachment();
                    break;
                case CustomAttachmentType.invitation://邀请
                    //带apply_phone动作的解析为电话申请attac，否则解析为邀请attac
                    String action = data.getString("action");
                    // If data is absent, the getString above throws and the whole parse returns
                    // null.
                    if ("apply_phone".equals(action)) {
                        attachment = new PhoneRequestAttachment();
                    } else {
                        attachment = new IMInvitationAttachment();
                    }
                    break;
                case CustomAttachmentType.sayHell://打招呼
                    attachment = new IMSayHelloAttachment();
                    break;
                case CustomAttachmentType.phoneRequest://电话申请
                    attachment = new PhoneRequestAttachment();
                    break;
                // Types with no case, such as 4, 5 or 6 from CustomAttachmentType, leave
                // attachment null, so parse returns null.
                default:
                    break;
            }

            if (attachment != null) {
                // fromJson skips parseData when data is null, so a message that carries only a
                // type keeps each field's constructor default.
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            attachment = null;

        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Without data the envelope holds only the type; for example packData(103, null) gives
        // {"type":103}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}

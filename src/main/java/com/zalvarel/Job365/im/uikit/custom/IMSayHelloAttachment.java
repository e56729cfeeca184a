/*
 * Say-hello card of type 103 with two text fields, msg and content, plus job_id and appointment,
 * each copied to and from a data key of the same name. CustomAttachParser creates it for type 103
 * and calls parseData only when a data object is present, so a card without one has every field
 * null.
 */
package com.zalvarel.Job365.im.uikit.custom;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

//打招呼卡片（机会式内推）
public class IMSayHelloAttachment extends CustomAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String msg;
    private String content;//内容 "content": "张三向您发起了聊天"
    private String job_id;//用于H5判断
    private String appointment;//用于H5判断

    public IMSayHelloAttachment() {
        super(CustomAttachmentType.sayHell);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString turns values that are not strings into text, so a numeric job_id of 7 is held
        // and packed back as "7".
        this.msg = data.getString("msg");
        this.content = data.getString("content");
        this.job_id = data.getString("job_id");
        this.appointment = data.getString("appointment");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", this.msg);
        data.put("content", this.content);
        data.put("job_id", this.job_id);
        data.put("appointment", this.appointment);
        return data;
    }
}

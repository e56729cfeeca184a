/*
 * Invitation card of type 102 holding text, button text and several string ids, each mapped to a
 * key of the same name in the data object. CustomAttachParser builds it for type 102 unless
 * data.action equals "apply_phone". In that case it builds a PhoneRequestAttachment instead.
 */
package com.zalvarel.Job365.im.uikit.custom;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

//邀请卡片(面试邀请&工作邀请)
public class IMInvitationAttachment extends CustomAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;//内容
    /**
     * The default button text applies to cards built locally. parseData replaces it with whatever
     * data holds, which is null when the key is missing.
     */
    private String to_see = "去看看";//按钮文字
    private String mid;
    private String job_id;
    private String appointment;
    private String rid;

    public IMInvitationAttachment() {
        super(CustomAttachmentType.invitation);
    }

    public IMInvitationAttachment(String content, String mid, String job_id, String appointment, String rid) {
        // Chaining to this() is what sets the type to invitation, and the fields are then assigned
        // as given.
        this();
        this.content = content;
        this.mid = mid;
        this.job_id = job_id;
        this.appointment = appointment;
        this.rid = rid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTo_see() {
        return to_see;
    }

    public void setTo_see(String to_see) {
        this.to_see = to_see;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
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

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data.getString("content");
        this.to_see = data.getString("to_see");
        this.mid = data.getString("mid");
        this.job_id = data.getString("job_id");
        this.appointment = data.getString("appointment");
        this.rid = data.getString("rid");
    }

    @Override
    protected JSONObject packData() {
        // No "action" key is written, so when this card's JSON is parsed again the parser's action
        // check fails and it comes back as an IMInvitationAttachment.
        JSONObject data = new JSONObject();
        data.put("content", this.content);
        data.put("to_see", this.to_see);
        data.put("mid", this.mid);
        data.put("job_id", this.job_id);
        data.put("appointment", this.appointment);
        data.put("rid", this.rid);
        return data;
    }
}

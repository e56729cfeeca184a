/*
 * Resume-delivery card of type 101 with display text, button text and several ids, each stored
 * under a data key of the same name. parseData and packData handle the same seven keys. Values are
 * read with getString, so a numeric id such as 42 is packed back as "42". fastjson leaves out keys
 * whose value is null when it writes the text.
 */
package com.zalvarel.Job365.im.uikit.custom;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class IMResumeDeliveryAttachment extends CustomAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;//内容 "content": "张三向您发起了聊天"
    private String to_see;//按钮文字 "to_see": "去看看",
    private String uid;//company_uid
    private String rid;//用户rid(判断数据类型)
    private String job_id;//对应职位id
    private String urid;//被引用用户的rid
    private String appointment;//用于H5判断

    public IMResumeDeliveryAttachment() {
        super(CustomAttachmentType.resumeDelivery);
        // The button default lasts only until data is parsed, because parseData overwrites it,
        // with null if "to_see" is absent.
        this.to_see = "去看看";
    }

    public String getUrid() {
        return urid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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

    @Override
    protected void parseData(JSONObject data) {
        // Every field is overwritten, so parsing data into a reused instance keeps nothing from
        // its earlier values.
        this.content = data.getString("content");
        this.to_see = data.getString("to_see");
        this.uid = data.getString("uid");
        this.rid = data.getString("rid");
        this.job_id = data.getString("job_id");
        this.urid = data.getString("urid");
        this.appointment = data.getString("appointment");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", this.content);
        data.put("to_see", this.to_see);
        data.put("uid", this.uid);
        data.put("rid", this.rid);
        data.put("job_id", this.job_id);
        data.put("urid", this.urid);
        data.put("appointment", this.appointment);
        return data;
    }
}

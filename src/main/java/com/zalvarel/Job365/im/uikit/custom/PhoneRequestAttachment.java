/*
 * Phone-request card of type 104 holding text, button text and job, resume, company and
 * company-user ids, each under a data key of the same name. The parser creates it both for type
 * 104 and for type 102 whose data.action is "apply_phone". toJson always writes type 104, so a
 * card received as 102 packs as 104.
 */
package com.zalvarel.Job365.im.uikit.custom;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

//电话申请卡片
public class PhoneRequestAttachment extends CustomAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String content;//内容 "content": "张三向您发起了聊天"
    /**
     * The default button text holds only until parseData runs, which sets it from data, or to null
     * if the key is missing.
     */
    private String button_text = "电话申请";//按钮名称
    private String job_id;
    private String rid;
    private String cid;
    private String company_uid;

    public PhoneRequestAttachment() {
        super(CustomAttachmentType.phoneRequest);
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCompany_uid() {
        return company_uid;
    }

    public void setCompany_uid(String company_uid) {
        this.company_uid = company_uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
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
        this.button_text = data.getString("button_text");
        this.job_id = data.getString("job_id");
        this.rid = data.getString("rid");
        this.cid = data.getString("cid");
        this.company_uid = data.getString("company_uid");
    }

    @Override
    protected JSONObject packData() {
        // The "action" key that may have routed a type 102 message here is not kept, so it is
        // absent from the packed data.
        JSONObject data = new JSONObject();
        data.put("content", this.content);
        data.put("button_text", this.button_text);
        data.put("job_id", this.job_id);
        data.put("rid", this.rid);
        data.put("cid", this.cid);
        data.put("company_uid", this.company_uid);
        return data;
    }
}

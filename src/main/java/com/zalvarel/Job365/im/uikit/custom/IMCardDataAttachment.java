/*
 * Card message of type 100 that carries a job info entity, a resume info entity and a card_type
 * string. fastjson's getObject maps each nested object onto its entity bean through setters.
 * packData stores the beans themselves, and fastjson serializes them through their getters when
 * the envelope is turned into text.
 */
package com.zalvarel.Job365.im.uikit.custom;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class IMCardDataAttachment extends CustomAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private IMJobInfoEntity job_info;
    private IMResumeInfoEntity resume_info;
    private String card_type;

    public IMCardDataAttachment() {
        super(CustomAttachmentType.jobCard);//100
    }

    public IMJobInfoEntity getJob_info() {
        return job_info;
    }

    public void setJob_info(IMJobInfoEntity job_info) {
        this.job_info = job_info;
    }

    public IMResumeInfoEntity getResume_info() {
        return resume_info;
    }

    public void setResume_info(IMResumeInfoEntity resume_info) {
        this.resume_info = resume_info;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Keys that are missing leave the matching field null, and card_type is not checked
        // against which entity is present.
        this.job_info = data.getObject("job_info", IMJobInfoEntity.class);
        this.resume_info = data.getObject("resume_info", IMResumeInfoEntity.class);
        this.card_type = data.getString("card_type");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("job_info", this.job_info);
        data.put("resume_info", this.resume_info);
        data.put("card_type", this.card_type);
        return data;
    }
}

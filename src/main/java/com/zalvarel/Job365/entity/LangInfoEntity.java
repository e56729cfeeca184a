/*
 * Describes one language entry on a resume: its own id, the id linking it to a resume, and, for
 * both the language and the proficiency, a code field plus a text field. It is Serializable and
 * has only accessors.
 */
package com.zalvarel.Job365.entity;

import java.io.Serializable;

/**
 * 语言
 */
public class LangInfoEntity implements Serializable {
    /**
     * A fixed UID stops Java serialization from rejecting stored instances after compatible field
     * changes; changing the value makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    private String lid;
    /**
     * 和简历关联ID
     */
    private String rid;
    /**
     * 语言
     */
    private String lang_type;
    /**
     * 语言文字描述
     */
    private String lang_type_text;
    /**
     * 掌握程度
     */
    private String lang_familiarity;
    /**
     * 语言掌握程度文字描述
     */
    private String lang_familiarity_text;

    /**
     * Code and text fields are set independently, so updating lang_familiarity leaves
     * lang_familiarity_text unchanged; each pair has to be kept in step by the caller.
     */
    public String getLang_familiarity() {
        return lang_familiarity;
    }

    public void setLang_familiarity(String lang_familiarity) {
        this.lang_familiarity = lang_familiarity;
    }

    public String getLang_familiarity_text() {
        return lang_familiarity_text;
    }

    public void setLang_familiarity_text(String lang_familiarity_text) {
        this.lang_familiarity_text = lang_familiarity_text;
    }

    public String getLang_type() {
        return lang_type;
    }

    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    public String getLang_type_text() {
        return lang_type_text;
    }

    public void setLang_type_text(String lang_type_text) {
        this.lang_type_text = lang_type_text;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}

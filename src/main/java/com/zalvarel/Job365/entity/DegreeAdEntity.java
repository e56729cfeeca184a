/*
 * Plain data holder for an ad with an image source, a link and a list of text lines; every field
 * starts null until its setter runs, and the getters return the stored references directly.
 */
package com.zalvarel.Job365.entity;

import java.util.List;

public class DegreeAdEntity {
    private String img_src;
    private String link_url;
    private List<String> list_text;

    public List<String> getList_text() {
        return list_text;
    }

    public void setList_text(List<String> list_text) {
        this.list_text = list_text;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}

/*
 * Node of a job-class tree: each node has an id, a name, a parent id and a level, a list of child
 * nodes, and several boolean flags named for selection. The constructor fills only the four
 * strings. Children are added through the list from getSonlist or replaced with setSonlist, and
 * all the flags start false.
 */
package com.zalvarel.Job365.entity;

import java.util.ArrayList;
import java.util.List;

public class JobClassEntity {
    private String jobclass_id;
    private String classname;
    private String parent_id;
    private String level;
    /**
     * Primitive, so it defaults to false until setGuessGuess runs.
     */
    private boolean guessGuess;

    //岗位类选择关联实体类
    private List<JobClassEntity> sonlist = new ArrayList<>();
    /**
     * select, submitSelect and selectView are independent: changing one never touches the others,
     * and setting a parent's flag does not reach its children.
     */
    private boolean select = false;
    private boolean submitSelect = false;
    private boolean selectView = false;

    /**
     * parent_id and level are stored as given; the constructor does not look up or link the
     * parent, so the tree shape comes only from sonlist.
     */
    public JobClassEntity(String jobclass_id, String classname, String parent_id, String level) {
        this.jobclass_id = jobclass_id;
        this.classname = classname;
        this.parent_id = parent_id;
        this.level = level;
    }

    public boolean isGuessGuess() {
        return guessGuess;
    }

    public void setGuessGuess(boolean guessGuess) {
        this.guessGuess = guessGuess;
    }

    public boolean isSubmitSelect() {
        return submitSelect;
    }

    public void setSubmitSelect(boolean submitSelect) {
        this.submitSelect = submitSelect;
    }

    public boolean isSelectView() {
        return selectView;
    }

    public void setSelectView(boolean selectView) {
        this.selectView = selectView;
    }

    public String getJobclass_id() {
        return jobclass_id;
    }

    public void setJobclass_id(String jobclass_id) {
        this.jobclass_id = jobclass_id;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<JobClassEntity> getSonlist() {
        return sonlist;
    }

    public void setSonlist(List<JobClassEntity> sonlist) {
        this.sonlist = sonlist;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

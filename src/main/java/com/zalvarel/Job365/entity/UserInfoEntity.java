/*
 * The current user's profile and counters, as returned by get_main_info or get_resume_home. Only
 * ifhidden has a setter, so it is the one field that can be updated locally. Flags use different
 * encodings: int 1/0 for binding and hidden state, String "1"/"0" for phone protection and
 * greetings, and a boolean for the personal package, so each must be compared in its own type.
 */
package com.zalvarel.Job365.entity;

/**
 * 用户信息（get_main_info / get_resume_home）
 */
public class UserInfoEntity {
    /**
     * 用户ID
     */
    private String uid;
    /**
     * 简历ID，"0"或空表示没有简历
     */
    private String rid;
    /**
     * 用户名
     */
    private String user_name;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 简历完善度 0-100
     */
    private int percent;
    /**
     * 1-隐藏简历，0-公开
     */
    private int ifhidden;
    /**
     * 是否绑定手机 1-已绑定
     */
    private int ifbindphone;
    /**
     * 是否绑定微信 1-已绑定
     */
    private int ifbindwx_unionid;
    /**
     * 是否设置过密码 1-已设置
     */
    private int if_set_pwd;
    /**
     * 号码保护 "1"开启 "0"关闭
     */
    private String is_phone_protected;
    /**
     * 自动打招呼 "1"开启 "0"关闭
     */
    private String is_greetings;
    /**
     * 浏览记录数
     */
    private String count_browsed;
    /**
     * 收藏数
     */
    private String count_collected;
    /**
     * 沟通过数
     */
    private String count_communicate;
    /**
     * 屏蔽企业数
     */
    private String count_shield;
    /**
     * 投递数
     */
    private String apply_job_count;
    /**
     * 面试邀约数
     */
    private String interview_count;
    /**
     * 投递进展未读数
     */
    private int apply_job_unread;
    /**
     * 面试邀约未读数
     */
    private int interview_unread;
    /**
     * 1-显示简历下载套餐入口
     */
    private int open_resume_download_package;
    /**
     * 是否已购买个人套餐
     */
    private boolean has_personal_package;
    /**
     * 超过了多少求职者
     */
    private String over_percent;
    /**
     * 最近刷新时间
     */
    private String refresh_time;
    /**
     * 感谢语
     */
    private String thanks_msg;
    /**
     * 隐私提示
     */
    private String privacy_tips;
    /**
     * 最高学历 id（参数表 resume_edu_level 的键）
     */
    private String highest_edu_level;

    public String getUid() {
        return uid;
    }

    /**
     * Both "0" and empty mean no resume, and null is possible too, so test e.g. "0".equals(rid) ||
     * TextUtils.isEmpty(rid).
     */
    public String getRid() {
        return rid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Within 0..100, so it can be used directly as a progress value.
     */
    public int getPercent() {
        return percent;
    }

    public int getIfhidden() {
        return ifhidden;
    }

    /**
     * 1 hides the resume and 0 shows it; nothing else here checks the value.
     */
    public void setIfhidden(int ifhidden) {
        this.ifhidden = ifhidden;
    }

    public int getIfbindphone() {
        return ifbindphone;
    }

    public int getIfbindwx_unionid() {
        return ifbindwx_unionid;
    }

    public int getIf_set_pwd() {
        return if_set_pwd;
    }

    /**
     * Returns a String, so test with "1".equals(...), which also copes with null.
     */
    public String getIs_phone_protected() {
        return is_phone_protected;
    }

    public String getIs_greetings() {
        return is_greetings;
    }

    /**
     * Counts come as strings; parse them before doing arithmetic, and note that Integer.parseInt
     * throws on an empty value.
     */
    public String getCount_browsed() {
        return count_browsed;
    }

    public String getCount_collected() {
        return count_collected;
    }

    public String getCount_communicate() {
        return count_communicate;
    }

    public String getCount_shield() {
        return count_shield;
    }

    public String getApply_job_count() {
        return apply_job_count;
    }

    public String getInterview_count() {
        return interview_count;
    }

    /**
     * Unread counts are ints, unlike the string totals, so they can be added directly, e.g. 2 + 3
     * gives 5.
     */
    public int getApply_job_unread() {
        return apply_job_unread;
    }

    public int getInterview_unread() {
        return interview_unread;
    }

    public int getOpen_resume_download_package() {
        return open_resume_download_package;
    }

    public boolean isHas_personal_package() {
        return has_personal_package;
    }

    public String getOver_percent() {
        return over_percent;
    }

    public String getRefresh_time() {
        return refresh_time;
    }

    public String getThanks_msg() {
        return thanks_msg;
    }

    /**
     * A key into TotalParamsEntity.getResume_edu_level(); look it up there to get the display
     * text.
     */
    public String getHighest_edu_level() {
        return highest_edu_level;
    }

    public String getPrivacy_tips() {
        return privacy_tips;
    }
}

/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: the profile fields an
 * account sets on itself with UserService.updateUserInfo (the recruiters' side of a chat does).
 */
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    MOBILE,
    /** the app's own JSON (here the recruiter's business card) */
    EXTEND
}

/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: the result codes the
 * in-memory services answer with.
 */
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** wrong token for the account */
    public static final int RES_EPASSWORD = 302;
    /** not logged in */
    public static final int RES_FORBIDDEN = 403;
    /** no such account / session / message */
    public static final int RES_ENONEXIST = 404;
    /** given with onException */
    public static final int RES_EXCEPTION = 1000;
}

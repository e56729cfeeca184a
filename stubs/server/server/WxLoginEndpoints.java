/*
 * Stand-in for the app's real backend, which can't be had: logging in with a WeChat account
 * (wx_login_unionid: the account it is bound to, 20115 when none is) and binding one to the
 * logged-in account (save_wx_unionid; a WeChat account is bound to one account at a time).
 * Binding while logging in (wx_bind=1) is done by Accounts.
 */
package server;

import static server.StandInServer.JOB_SEEKER;

final class WxLoginEndpoints {

    static final String WX_NOT_BOUND = "20115";

    private final Accounts accounts;

    WxLoginEndpoints(StandInServer server) {
        accounts = server.accounts;
        server.route(JOB_SEEKER + "user/wx_login_unionid", this::login);
        server.route(JOB_SEEKER + "user/save_wx_unionid", this::save);
    }

    /** GET unionid: {token, uid, rid, app_recommend} of the account bound to it. */
    private Object login(StandInServer.Call call) {
        String unionid = call.param("unionid");
        for (Accounts.Account account : accounts.all()) {
            if (unionid != null && !unionid.isEmpty() && unionid.equals(account.unionid)) {
                return accounts.login(account);
            }
        }
        throw new StandInServer.Fail(WX_NOT_BOUND);
    }

    /** POST unionid, nickname, headimgurl: binds them to the logged-in account. */
    private Object save(StandInServer.Call call) {
        Accounts.Account account = call.account();
        String unionid = call.param("unionid");
        for (Accounts.Account other : accounts.all()) {
            if (unionid != null && unionid.equals(other.unionid)) {
                other.unionid = "";
            }
        }
        account.unionid = unionid;
        account.wxName = call.param("nickname");
        account.wxHeadimgurl = call.param("headimgurl");
        return "";
    }
}

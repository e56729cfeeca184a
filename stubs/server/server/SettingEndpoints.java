/*
 * Stand-in for the app's real backend, which can't be had: the settings of the logged-in account:
 * change or set the password (a new token replaces the old one, as after a login), the WeChat
 * account bound to it and its unbinding, the two push switches, the automatic greeting and the
 * phone-number protection. get_main_info shows each change at once.
 */
package server;

import com.google.gson.JsonObject;

import static server.StandInServer.COMMON;
import static server.StandInServer.JOB_SEEKER;

final class SettingEndpoints {

    private final Accounts accounts;

    SettingEndpoints(StandInServer server) {
        accounts = server.accounts;
        server.route(JOB_SEEKER + "user/modpassword", this::changePassword);
        server.route(JOB_SEEKER + "user/set_password", this::setPassword);
        server.route(JOB_SEEKER + "user/get_wx_bind_info", this::wxBindInfo);
        server.route(JOB_SEEKER + "user/unbind_wx", this::unbindWx);
        server.route(COMMON + "apppush/switchs", this::pushSwitches);
        server.route(COMMON + "apppush/pushswitch", this::pushSwitch);
        server.route(JOB_SEEKER + "im/greetings_switch", this::greetings);
        server.route(JOB_SEEKER + "user/phone_protected_switch", this::phoneProtection);
    }

    /** POST old_pwd, new_pwd: 20104 when the old one is wrong; {token, ...}. */
    private Object changePassword(StandInServer.Call call) {
        Accounts.Account account = call.account();
        if (account.passwordHash == null || !account.passwordHash.equals(Accounts.hash(account.salt, call.param("old_pwd")))) {
            throw new StandInServer.Fail(Accounts.WRONG_PASSWORD);
        }
        Accounts.setPassword(account, call.param("new_pwd"));
        return accounts.login(account);
    }

    /** POST password_1, password_2 (the app has checked that they match): {token, ...}. */
    private Object setPassword(StandInServer.Call call) {
        Accounts.Account account = call.account();
        Accounts.setPassword(account, call.param("password_1"));
        return accounts.login(account);
    }

    /** {avatar, name} of the resume and {wx_headimgurl, wx_name} of the WeChat account bound. */
    private Object wxBindInfo(StandInServer.Call call) {
        Accounts.Account account = call.account();
        JsonObject resume = account.resume;
        JsonObject data = new JsonObject();
        data.addProperty("avatar", resume == null ? "" : resume.get("avatar").getAsString());
        data.addProperty("name", resume == null ? account.phone : resume.getAsJsonObject("baseinfo").get("name").getAsString());
        data.addProperty("wx_headimgurl", account.wxHeadimgurl);
        data.addProperty("wx_name", account.wxName);
        return data;
    }

    /** GET uid: the WeChat account is no longer bound. */
    private Object unbindWx(StandInServer.Call call) {
        Accounts.Account account = call.account();
        account.unionid = "";
        account.wxName = "";
        account.wxHeadimgurl = "";
        return "";
    }

    /** GET uid: {switchs: {delivery_state, recommend}}, "0" on, "1" off. */
    private Object pushSwitches(StandInServer.Call call) {
        Accounts.Account account = call.account();
        JsonObject switches = new JsonObject();
        switches.addProperty("delivery_state", account.deliveryPush);
        switches.addProperty("recommend", account.appRecommend);
        JsonObject data = new JsonObject();
        data.add("switchs", switches);
        return data;
    }

    /** GET uid and one of delivery_state or recommend. */
    private Object pushSwitch(StandInServer.Call call) {
        Accounts.Account account = call.account();
        if (call.param("delivery_state") != null) {
            account.deliveryPush = call.param("delivery_state");
        }
        if (call.param("recommend") != null) {
            account.appRecommend = call.param("recommend");
        }
        return "";
    }

    /** POST on "1"/"0": the greeting is sent automatically when a chat starts. */
    private Object greetings(StandInServer.Call call) {
        call.account().greetings = on(call);
        return "";
    }

    /** POST on "1"/"0": recruiters see a relay number instead of the phone. */
    private Object phoneProtection(StandInServer.Call call) {
        call.account().phoneProtected = on(call);
        return "";
    }

    /** The on parameter, "1" or "0". */
    private static String on(StandInServer.Call call) {
        return "1".equals(call.param("on")) ? "1" : "0";
    }
}

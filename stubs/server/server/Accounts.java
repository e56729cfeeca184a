/*
 * Stand-in for the app's real backend, which can't be had: job-seeker accounts. Passwords are kept
 * as salted SHA-256 hashes, captcha images are drawn per dt, SMS codes are generated per phone and
 * kept (no SMS can be sent; tests read them through StandInServer.lastSmsCode), and a login issues
 * a token that later calls present in my-u-token.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.JOB_SEEKER;

final class Accounts {

    /** Codes of the error-code table (seed error_codes). */
    static final String UNKNOWN_ACCOUNT = "20101";
    static final String PHONE_REGISTERED = "20102";
    static final String WRONG_PASSWORD = "20104";
    static final String WRONG_SMS_CODE = "20105";
    static final String WRONG_CAPTCHA = "20106";
    static final String BAD_PHONE = "20107";

    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    static final class Account {
        final String uid;
        String phone;
        String email;
        int rid;
        String appRecommend;
        String unionid = "";
        String wxName = "";
        String wxHeadimgurl = "";
        /** Push switches of apppush/switchs: "0" on, "1" off (the recommend one is appRecommend). */
        String deliveryPush = "0";
        String salt;
        String passwordHash;   // null = no password set (registered by SMS code)
        String token;
        String phoneProtected = "0";
        String greetings = "1";
        /** The resume as api.md §4.13 names its parts (baseinfo, expectinfo, eduinfo...); null = none yet (rid 0). */
        JsonObject resume;
        /**
         * The user's own lists by name, each entry an object with an "id" (and "is_read" "0"/"1" where
         * it can be unread): "xzhao" tips, "followers" (companies that looked at the resume),
         * "system_notices"; and, as their endpoints come in, "deliveries", "interviews",
         * "favorite_jobs", "favorite_companies", "browse_jobs", "browse_companies", "communicated",
         * "shields", "orders" (ShopEndpoints). An entry of favorite_*, browse_* and communicated is
         * {"id": its own id in the list, "job_id" or "company_id", "time"} (MeEndpoints lists them).
         * A delivery is {"id" (the urid), "job_id", "status" ("0" delivered...), "time", "is_read" ("0" =
         * status changed, unseen), "retract_expired", after a recall "is_retracted" "1" and
         * "retract_reason"}; an interview {"id" (the mid), "job_id", "state" ("0" unread...), "is_read",
         * "time", "meet_time", "meet_text"}; a follower {"id", "company_id", "job_id", "type", "time",
         * "is_read"} (ApplyManageEndpoints lists them).
         */
        final Map<String, List<JsonObject>> records = new HashMap<>();

        Account(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }

        List<JsonObject> records(String name) {
            return records.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    private final Map<String, Account> byPhone = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();   // phone -> last code sent
    private final Map<String, String> captchas = new HashMap<>();   // dt -> captcha text
    private int nextUid;

    Accounts(StandInServer server) {
        for (JsonElement element : server.seed.getAsJsonArray("accounts")) {
            JsonObject seed = element.getAsJsonObject();
            Account account = new Account(seed.get("uid").getAsString(), seed.get("phone").getAsString());
            account.email = seed.get("email").getAsString();
            account.rid = seed.get("rid").getAsInt();
            account.appRecommend = seed.get("app_recommend").getAsString();
            setPassword(account, seed.get("password").getAsString());
            account.phoneProtected = seed.get("is_phone_protected").getAsString();
            account.greetings = seed.get("is_greetings").getAsString();
            if (seed.has("resume")) {
                account.resume = seed.getAsJsonObject("resume").deepCopy();
            }
            for (Map.Entry<String, JsonElement> list : seed.getAsJsonObject("records").entrySet()) {
                for (JsonElement entry : list.getValue().getAsJsonArray()) {
                    account.records(list.getKey()).add(entry.getAsJsonObject().deepCopy());
                }
            }
            byPhone.put(account.phone, account);
            nextUid = Math.max(nextUid, Integer.parseInt(account.uid) + 1);
        }
        server.route("/jobseeker/admin/user/pic_captcha", this::picCaptcha);
        server.route(JOB_SEEKER + "user/send_register_login_code", this::sendLoginCode);
        server.route(JOB_SEEKER + "user/judged_user_phonecode", this::judgeUserPhone);
        server.route(JOB_SEEKER + "user/new_login_register", this::codeLogin);
        server.route(JOB_SEEKER + "user/mobile_register", this::register);
        server.route(JOB_SEEKER + "user/password_login_submit", this::passwordLogin);
        server.route(JOB_SEEKER + "user/send_find_verifycode", this::sendFindCode);
        server.route(JOB_SEEKER + "user/valid_phone", this::validPhone);
        server.route(JOB_SEEKER + "user/resetpwd_by_phonecode", this::resetPassword);
    }

    String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    String captchaText(String dt) {
        return captchas.get(dt);
    }

    Account byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    Collection<Account> all() {
        return byPhone.values();
    }

    /** GET type=1&dt=<ms>: a PNG of a new 4-character code, remembered under dt. */
    private Object picCaptcha(StandInServer.Call call) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(CAPTCHA_CHARS.charAt(StandInServer.RANDOM.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(call.param("dt"), text.toString());
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3F8));
        g.fillRect(0, 0, 120, 44);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(0x2060A0 + i * 0x201000));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 26, 32 + (i % 2) * 4);
        }
        g.dispose();
        return StandInServer.png(image);
    }

    /** GET phone, mode, dt, pic_captcha: sends a code; if_register "1" = the phone is new and will be registered. */
    private Object sendLoginCode(StandInServer.Call call) {
        String phone = call.param("phone");
        checkCaptcha(call);
        sendSmsCode(phone);
        boolean isNew = !byPhone.containsKey(phone);
        if (isNew) {
            call.message = "该手机号尚未注册，验证后将自动注册";
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("if_register", isNew ? "1" : "0");
        return data;
    }

    /** POST phone, mode, dt, pic_captcha: sends a code; action "1" = existing user (log in), "2" = new (register). */
    private Object judgeUserPhone(StandInServer.Call call) {
        String phone = call.param("phone");
        checkCaptcha(call);
        sendSmsCode(phone);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("action", byPhone.containsKey(phone) ? "1" : "2");
        return data;
    }

    /** POST phone, verify_code: logs in, creating the account when the phone is new. */
    private Object codeLogin(StandInServer.Call call) {
        String phone = call.param("phone");
        checkSmsCode(phone, call.param("verify_code"));
        Account account = byPhone.get(phone);
        if (account == null) {
            account = create(phone);
        }
        bindWx(call, account);
        return login(account);
    }

    /** POST phone, verify_code, optional password: a new account. */
    private Object register(StandInServer.Call call) {
        String phone = call.param("phone");
        if (byPhone.containsKey(phone)) {
            throw new StandInServer.Fail(PHONE_REGISTERED);
        }
        checkSmsCode(phone, call.param("verify_code"));
        Account account = create(phone);
        if (call.param("password") != null) {
            setPassword(account, call.param("password"));
        }
        bindWx(call, account);
        return login(account);
    }

    /** POST account (phone or e-mail), password in plain text. */
    private Object passwordLogin(StandInServer.Call call) {
        Account account = find(call.param("account"));
        if (account.passwordHash == null || !account.passwordHash.equals(hash(account.salt, call.param("password")))) {
            throw new StandInServer.Fail(WRONG_PASSWORD);
        }
        bindWx(call, account);
        return login(account);
    }

    /** GET phone, mode, dt, pic_captcha: a code to reset the password of a registered phone. */
    private Object sendFindCode(StandInServer.Call call) {
        checkCaptcha(call);
        sendSmsCode(find(call.param("phone")).phone);
        return "";
    }

    /** POST phone, find_phonecode: checks the code and keeps it for resetpwd_by_phonecode. */
    private Object validPhone(StandInServer.Call call) {
        Account account = find(call.param("phone"));
        if (!smsCodeMatches(account.phone, call.param("find_phonecode"))) {
            throw new StandInServer.Fail(WRONG_SMS_CODE);
        }
        return "";
    }

    /** POST phone, find_phonecode, password: the new password; the user logs in again. */
    private Object resetPassword(StandInServer.Call call) {
        Account account = find(call.param("phone"));
        checkSmsCode(account.phone, call.param("find_phonecode"));
        setPassword(account, call.param("password"));
        return "";
    }

    /** send_verify_phonecode: phone, dt, pic_captcha; a code to verify (or change to) that phone. */
    Object sendVerifyCode(StandInServer.Call call) {
        call.account();
        checkCaptcha(call);
        sendSmsCode(call.param("phone"));
        return "";
    }

    /** The account's phone becomes phone once the code sent to it is given; 20102 when another account has it. */
    void changePhone(Account account, String phone, String code) {
        Account other = byPhone.get(phone);
        if (other != null && other != account) {
            throw new StandInServer.Fail(PHONE_REGISTERED);
        }
        checkSmsCode(phone, code);
        byPhone.remove(account.phone);
        account.phone = phone;
        byPhone.put(phone, account);
    }

    /** The account by phone or e-mail, 20101 when there is none. */
    private Account find(String name) {
        for (Account account : byPhone.values()) {
            if (account.phone.equals(name) || (!account.email.isEmpty() && account.email.equals(name))) {
                return account;
            }
        }
        throw new StandInServer.Fail(UNKNOWN_ACCOUNT);
    }

    /** A captcha answers once: the entry for dt is gone after the check, right or wrong. */
    void checkCaptcha(StandInServer.Call call) {
        String text = captchas.remove(call.param("dt"));
        if (text == null || !text.equalsIgnoreCase(call.param("pic_captcha"))) {
            throw new StandInServer.Fail(WRONG_CAPTCHA);
        }
    }

    private void sendSmsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StandInServer.Fail(BAD_PHONE);
        }
        smsCodes.put(phone, String.format("%06d", StandInServer.RANDOM.nextInt(1000000)));
    }

    private boolean smsCodeMatches(String phone, String code) {
        String sent = smsCodes.get(phone);
        return sent != null && sent.equals(code);
    }

    /** Checks the phone's last code and uses it up. */
    private void checkSmsCode(String phone, String code) {
        if (!smsCodeMatches(phone, code)) {
            throw new StandInServer.Fail(WRONG_SMS_CODE);
        }
        smsCodes.remove(phone);
    }

    private Account create(String phone) {
        Account account = new Account(String.valueOf(nextUid++), phone);
        account.email = "";
        account.appRecommend = "1";
        byPhone.put(phone, account);
        return account;
    }

    /** wx_bind=1 with unionid (login from the WeChat bind screen) binds that WeChat account. */
    private void bindWx(StandInServer.Call call, Account account) {
        if ("1".equals(call.param("wx_bind"))) {
            account.unionid = call.param("unionid");
            account.wxName = call.param("nickname");
            account.wxHeadimgurl = call.param("headimgurl");
        }
    }

    /** A new token replaces the old one; the LoginRegister shape {token, uid, rid, app_recommend}. */
    Object login(Account account) {
        if (account.token != null) {
            byToken.remove(account.token);
        }
        account.token = StandInServer.randomHex(16);
        byToken.put(account.token, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", account.token);
        data.put("uid", account.uid);
        data.put("rid", account.rid);
        data.put("app_recommend", account.appRecommend);
        return data;
    }

    static void setPassword(Account account, String password) {
        account.salt = StandInServer.randomHex(8);
        account.passwordHash = hash(account.salt, password);
    }

    static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

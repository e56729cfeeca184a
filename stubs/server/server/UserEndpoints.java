/*
 * Stand-in for the app's real backend, which can't be had: what the logged-in tabs load at start,
 * all computed from the account of my-u-token: the user info of get_main_info and
 * get_resume_home (resume completeness, counts and unread numbers from the user's own lists), the
 * part-time resume and the plain page that edits it, and the notice heads with their unread counts.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.JOB_SEEKER;

final class UserEndpoints {

    private final StandInServer server;
    private final JsonObject texts;

    UserEndpoints(StandInServer server) {
        this.server = server;
        texts = server.seed.getAsJsonObject("user_texts");
        server.route(JOB_SEEKER + "resume/get_main_info", call -> userInfo(call.account()));
        server.route(JOB_SEEKER + "resume/get_resume_home", call -> userInfo(call.account()));
        server.route(JOB_SEEKER + "resume/get_my_part_time_resume", this::partTimeResume);
        server.route("/wap/part-time-resume", UserEndpoints::partTimeResumePage);
        server.route(JOB_SEEKER + "notice/notices_mark2", this::notices);
        server.route(JOB_SEEKER + "notice/notice_num", this::noticeNumber);
    }

    /** The UserInfo shape (§4.7), the same superset for both endpoints. */
    JsonObject userInfo(Accounts.Account account) {
        JsonObject resume = account.resume;
        JsonObject base = resume == null ? new JsonObject() : resume.getAsJsonObject("baseinfo");
        int percent = percent(resume);
        JsonObject info = new JsonObject();
        info.addProperty("uid", account.uid);
        info.addProperty("rid", String.valueOf(Math.max(account.rid, 0)));
        info.addProperty("user_name", base.has("name") ? base.get("name").getAsString() : "");
        info.addProperty("phone", account.phone);
        info.addProperty("avatar", resume == null ? "" : resume.get("avatar").getAsString());
        info.addProperty("percent", percent);
        info.addProperty("ifhidden", resume == null ? 0 : resume.get("ifhidden").getAsInt());
        info.addProperty("ifbindphone", account.phone.isEmpty() ? 0 : 1);
        info.addProperty("ifbindwx_unionid", account.unionid == null || account.unionid.isEmpty() ? 0 : 1);
        info.addProperty("if_set_pwd", account.passwordHash == null ? 0 : 1);
        info.addProperty("is_phone_protected", account.phoneProtected);
        info.addProperty("is_greetings", account.greetings);
        info.addProperty("count_browsed", String.valueOf(account.records("browse_jobs").size() + account.records("browse_companies").size()));
        info.addProperty("count_collected", String.valueOf(account.records("favorite_jobs").size() + account.records("favorite_companies").size()));
        info.addProperty("count_communicate", String.valueOf(account.records("communicated").size()));
        info.addProperty("count_shield", String.valueOf(account.records("shields").size()));
        info.addProperty("apply_job_count", String.valueOf(account.records("deliveries").stream()
                .filter(d -> !d.has("is_retracted")).count()));
        info.addProperty("interview_count", String.valueOf(account.records("interviews").size()));
        info.addProperty("apply_job_unread", unread(account.records("deliveries")));
        info.addProperty("interview_unread", unread(account.records("interviews")));
        info.add("open_resume_download_package", texts.get("open_resume_download_package"));
        info.addProperty("has_personal_package", ShopEndpoints.downloadPackage(account) != null);
        info.addProperty("over_percent", resume == null ? "" : "超过了" + overPercent(percent) + "%的求职者");
        info.addProperty("refresh_time", resume == null ? "" : resume.get("refresh_time").getAsString());
        info.add("thanks_msg", texts.get("thanks_msg"));
        info.add("privacy_tips", texts.get("privacy_tips"));
        info.addProperty("highest_edu_level", highestEduLevel(resume));
        return info;
    }

    /**
     * Completeness 0..100 from the parts filled in: base info 25, avatar 10, expectation 20,
     * education 15, work 15, certificates 5, languages 5, advantage 5; 0 without a resume.
     */
    static int percent(JsonObject resume) {
        if (resume == null) {
            return 0;
        }
        int percent = 0;
        if (resume.has("baseinfo") && resume.getAsJsonObject("baseinfo").has("name")
                && !resume.getAsJsonObject("baseinfo").get("name").getAsString().isEmpty()) {
            percent += 25;
        }
        percent += filled(resume, "avatar") ? 10 : 0;
        if (resume.has("expectinfo") && !resume.getAsJsonObject("expectinfo").get("expect_position_id").getAsString().isEmpty()) {
            percent += 20;
        }
        percent += resume.getAsJsonArray("eduinfo").size() > 0 ? 15 : 0;
        percent += resume.getAsJsonArray("workinfo").size() > 0 ? 15 : 0;
        percent += resume.getAsJsonArray("certinfo").size() > 0 ? 5 : 0;
        percent += resume.getAsJsonArray("langinfo").size() > 0 ? 5 : 0;
        percent += filled(resume, "advantage") ? 5 : 0;
        return percent;
    }

    private static boolean filled(JsonObject object, String key) {
        return object.has(key) && !object.get(key).getAsString().isEmpty();
    }

    /** The share of all job seekers (this one included) whose resume completeness is below this one's. */
    private int overPercent(int percent) {
        int below = 0;
        for (Accounts.Account other : server.accounts.all()) {
            below += percent(other.resume) < percent ? 1 : 0;
        }
        return below * 100 / server.accounts.all().size();
    }

    /** The highest edu_level (key of resume_edu_level) among the education entries, "" when none. */
    private static String highestEduLevel(JsonObject resume) {
        int highest = 0;
        if (resume != null) {
            for (JsonElement edu : resume.getAsJsonArray("eduinfo")) {
                highest = Math.max(highest, edu.getAsJsonObject().get("edu_level").getAsInt());
            }
        }
        return highest == 0 ? "" : String.valueOf(highest);
    }

    private static int unread(List<JsonObject> records) {
        int unread = 0;
        for (JsonObject record : records) {
            unread += record.has("is_read") && "0".equals(record.get("is_read").getAsString()) ? 1 : 0;
        }
        return unread;
    }

    /** {"resume": {...}}: the user's part-time resume, or one with ptrid "" and the link to create it. */
    private Object partTimeResume(StandInServer.Call call) {
        Accounts.Account account = call.account();
        List<JsonObject> saved = account.records("part_time_resume");
        JsonObject resume = saved.isEmpty() ? new JsonObject() : saved.get(0).deepCopy();
        for (String key : new String[]{"ptrid", "name", "avatar", "mod_time_text", "browsed_num", "status", "status_text",
                "audit_status", "audit_status_text", "audit_remark"}) {
            if (!resume.has(key)) {
                resume.addProperty(key, "");
            }
        }
        resume.add("create_resume_url", texts.get("part_time_resume_url"));
        JsonObject data = new JsonObject();
        data.add("resume", resume);
        return data;
    }

    /** The page of part_time_resume_url, which the app opens in its web view: a plain page. */
    private static Object partTimeResumePage(StandInServer.Call call) {
        call.type = "text/html; charset=utf-8";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>接单简历</title></head><body><h1>接单简历</h1></body></html>"
                .getBytes(UTF_8);
    }

    /**
     * {"info": [head], "count_unread"}: one head per seed notice_heads entry (小技巧, 谁关注我, then H5
     * ones), each with the unread count and the newest entry of its list.
     */
    private Object notices(StandInServer.Call call) {
        Accounts.Account account = call.account();
        JsonArray info = new JsonArray();
        int total = 0;
        for (JsonElement element : server.seed.getAsJsonArray("notice_heads")) {
            JsonObject seed = element.getAsJsonObject();
            List<JsonObject> records = account.records(seed.get("records").getAsString());
            JsonObject newest = null;
            for (JsonObject record : records) {
                if (newest == null || record.get("time").getAsString().compareTo(newest.get("time").getAsString()) > 0) {
                    newest = record;
                }
            }
            int unread = unread(records);
            total += unread;
            JsonObject head = new JsonObject();
            head.add("title", seed.get("title"));
            head.add("name", seed.get("title"));
            head.add("type", seed.get("type"));
            head.add("icon_url", seed.get("icon_url"));
            head.add("link_url", seed.get("link_url"));
            head.addProperty("unread_num", unread);
            head.addProperty("notice_num", unread);
            head.addProperty("content", newest == null ? "" : content(newest));
            head.addProperty("time", newest == null ? "" : newest.get("time").getAsString());
            info.add(head);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.addProperty("count_unread", total);
        return data;
    }

    /** A tip or notice shows its title; a follower row names the company that looked. */
    private String content(JsonObject record) {
        if (record.has("title")) {
            return record.get("title").getAsString();
        }
        JsonObject company = server.catalog.companies.get(record.get("company_id").getAsString());
        String name = company.get("brief_name").getAsString().isEmpty() ? company.get("companyname").getAsString()
                : company.get("brief_name").getAsString();
        return name + "查看了您的简历";
    }

    /** {notice_num: every unread notice, notice_num_except_xzhao: the same without the tips}. */
    private Object noticeNumber(StandInServer.Call call) {
        Accounts.Account account = call.account();
        int all = 0;
        int tips = 0;
        for (JsonElement element : server.seed.getAsJsonArray("notice_heads")) {
            String records = element.getAsJsonObject().get("records").getAsString();
            int unread = unread(account.records(records));
            all += unread;
            tips += "xzhao".equals(records) ? unread : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("notice_num", all);
        data.addProperty("notice_num_except_xzhao", all - tips);
        return data;
    }
}

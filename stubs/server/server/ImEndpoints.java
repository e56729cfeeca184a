/*
 * Stand-in for the app's real backend, which can't be had: the chat side of the job seeker's account.
 * The chat itself runs over the IM stand-in (stubs/nim); the backend hands out the IM account
 * (job_<uid> for a job seeker, hr_<company uid> for a company's recruiter), keeps which job each
 * chat is about (records "im_sessions": {id: the recruiter's accid, job_id}), the quick-reply
 * phrases (records "common_words", filled from seed im.common_words on first use), the answers to
 * recruiters' phone requests (records "phone_requests" by cid), the retract and cancel states of
 * the deliveries and interviews that chat cards point at (records "deliveries" and "interviews" by
 * id: is_retracted/retract_reason, meet_cancelled) and the "365小招" tips (records "xzhao").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.JOB_SEEKER;

final class ImEndpoints {

    /** Error code (seed error_codes) for an id that names no record of the account. */
    static final String NO_RECORD = "20601";

    /** IM tokens by accid, kept across resets of the seed data as the IM stand-in keeps the token of an account's first login. */
    private static final Map<String, String> IM_TOKENS = new LinkedHashMap<>();

    private final StandInServer server;
    private final JsonObject im;

    ImEndpoints(StandInServer server) {
        this.server = server;
        im = server.seed.getAsJsonObject("im");
        server.route(JOB_SEEKER + "videointerview/create_user", this::createUser);
        server.route(JOB_SEEKER + "im/save_job_info", this::saveJobInfo);
        server.route(JOB_SEEKER + "im/job_info", this::jobInfo);
        server.route(JOB_SEEKER + "im/clear_im_session", this::clearSessions);
        server.route(JOB_SEEKER + "im/common_words_list", call -> words(call.account()));
        server.route(JOB_SEEKER + "im/common_words_save", this::saveWords);
        server.route(JOB_SEEKER + "im/common_words_delete", this::deleteWords);
        server.route(JOB_SEEKER + "im/common_words_resort", this::resortWords);
        server.route(JOB_SEEKER + "im/apply_get_link_phone", this::phoneRequest);
        server.route(JOB_SEEKER + "im/reply_get_link_phone", this::replyPhoneRequest);
        server.route(JOB_SEEKER + "apply_manage/retract_info", this::retractInfo);
        server.route(JOB_SEEKER + "apply_manage/meet_cancel_info", this::meetCancelInfo);
        server.route(JOB_SEEKER + "notice/xzhao", this::tips);
        server.route(JOB_SEEKER + "notice/xzhao_open", this::openTip);
    }

    /** The IM account of a job seeker. */
    static String accid(Accounts.Account account) {
        return "job_" + account.uid;
    }

    /** The IM account of a company's recruiter. */
    static String recruiterAccid(JsonObject company) {
        return "hr_" + company.get("uid").getAsString();
    }

    /** {accid, token}: the account's IM login, the token made once and kept. */
    private Object createUser(StandInServer.Call call) {
        List<JsonObject> user = call.account().records("im_user");
        if (user.isEmpty()) {
            JsonObject info = new JsonObject();
            info.addProperty("accid", accid(call.account()));
            info.addProperty("token", IM_TOKENS.computeIfAbsent(accid(call.account()), accid -> StandInServer.randomHex(16)));
            user.add(info);
        }
        return user.get(0);
    }

    /** Binds the chat with company_accid to job_id (the job must belong to that recruiter's company). */
    private Object saveJobInfo(StandInServer.Call call) {
        JsonObject job = server.catalog.jobs.get(call.param("job_id"));
        String recruiter = call.param("company_accid");
        if (job == null || recruiter == null || !recruiter.equalsIgnoreCase(recruiterAccid(server.catalog.companyOf(job)))) {
            throw new StandInServer.Fail(NO_RECORD);
        }
        JsonObject session = find(call.account().records("im_sessions"), recruiter.toLowerCase());
        if (session == null) {
            session = new JsonObject();
            session.addProperty("id", recruiter.toLowerCase());
            call.account().records("im_sessions").add(session);
        }
        session.addProperty("job_id", job.get("job_id").getAsString());
        return "";
    }

    /** IMChatInfo (api.md §4.16) of the job the chat with company_accid is about, "" when none is bound. */
    private Object jobInfo(StandInServer.Call call) {
        Accounts.Account account = call.account();
        String recruiter = call.param("company_accid");
        JsonObject session = find(account.records("im_sessions"), recruiter == null ? "" : recruiter.toLowerCase());
        if (session == null) {
            return "";
        }
        JsonObject job = server.catalog.jobs.get(session.get("job_id").getAsString());
        JsonObject company = server.catalog.companyOf(job);
        JsonObject info = new JsonObject();
        info.addProperty("accid", recruiterAccid(company));
        info.addProperty("rid", String.valueOf(Math.max(account.rid, 0)));
        info.addProperty("job_id", job.get("job_id").getAsString());
        info.addProperty("appointment", job.get("appointment").getAsString());
        info.addProperty("companyname", company.get("companyname").getAsString());
        info.addProperty("brief_name", company.get("brief_name").getAsString());
        info.addProperty("state", job.get("state").getAsString());
        info.addProperty("is_valid_company_user", "1");
        info.addProperty("session_expired", "0");
        info.addProperty("modify_time", job.get("cttime").getAsString() + "发布");
        info.add("contactphone", company.get("contactphone").deepCopy());
        info.addProperty("resume_channel", company.get("resume_channel").getAsString());
        info.add("privacy_tips", server.seed.getAsJsonObject("user_texts").get("privacy_tips"));
        return info;
    }

    /** accid = comma list of recruiters' accids: their chats are no longer bound to a job. */
    private Object clearSessions(StandInServer.Call call) {
        List<JsonObject> sessions = call.account().records("im_sessions");
        for (String accid : ids(call, "accid")) {
            sessions.remove(find(sessions, accid.toLowerCase()));
        }
        return "";
    }

    /** The phrases in their order, a bare array of {id, words}. */
    private List<JsonObject> words(Accounts.Account account) {
        List<JsonObject> words = account.records("common_words");
        if (words.isEmpty() && account.records("common_words_seeded").isEmpty()) {
            for (JsonElement element : im.getAsJsonArray("common_words")) {
                words.add(word(String.valueOf(words.size() + 1), element.getAsString()));
            }
            account.records("common_words_seeded").add(new JsonObject());
        }
        return words;
    }

    /** id absent: adds words at the end; else changes that phrase. */
    private Object saveWords(StandInServer.Call call) {
        List<JsonObject> words = words(call.account());
        String id = call.param("id");
        if (id == null || id.isEmpty()) {
            int next = 1;
            for (JsonObject word : words) {
                next = Math.max(next, word.get("id").getAsInt() + 1);
            }
            words.add(word(String.valueOf(next), call.param("words")));
        } else {
            JsonObject word = find(words, id);
            if (word == null) {
                throw new StandInServer.Fail(NO_RECORD);
            }
            word.addProperty("words", call.param("words"));
        }
        return "";
    }

    private Object deleteWords(StandInServer.Call call) {
        List<JsonObject> words = words(call.account());
        if (!words.remove(find(words, call.param("id")))) {
            throw new StandInServer.Fail(NO_RECORD);
        }
        return "";
    }

    /** ids = the full new order, comma-joined; phrases it leaves out keep their place after them. */
    private Object resortWords(StandInServer.Call call) {
        List<JsonObject> words = words(call.account());
        List<JsonObject> sorted = new ArrayList<>();
        for (String id : ids(call, "ids")) {
            JsonObject word = find(words, id);
            if (word != null && !sorted.contains(word)) {
                sorted.add(word);
            }
        }
        for (JsonObject word : words) {
            if (!sorted.contains(word)) {
                sorted.add(word);
            }
        }
        words.clear();
        words.addAll(sorted);
        return "";
    }

    private static JsonObject word(String id, String words) {
        JsonObject word = new JsonObject();
        word.addProperty("id", id);
        word.addProperty("words", words);
        return word;
    }

    /** {state, message, tips} of the recruiter's request cid: "0" unanswered, "1" agreed, "2" refused. */
    private Object phoneRequest(StandInServer.Call call) {
        JsonObject answer = find(call.account().records("phone_requests"), call.param("cid"));
        JsonObject state = new JsonObject();
        state.addProperty("state", answer == null ? "0" : answer.get("state").getAsString());
        state.add("message", im.get("phone_request_title"));
        state.add("tips", im.get("phone_request_tips"));
        return state;
    }

    /** Keeps the answer (state "1" agree, "2" refuse) to request cid of company_uid. */
    private Object replyPhoneRequest(StandInServer.Call call) {
        String state = call.param("state");
        if (call.param("cid") == null || !("1".equals(state) || "2".equals(state))) {
            throw new StandInServer.Fail(NO_RECORD);
        }
        List<JsonObject> answers = call.account().records("phone_requests");
        JsonObject answer = find(answers, call.param("cid"));
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("id", call.param("cid"));
            answers.add(answer);
        }
        answer.addProperty("company_uid", call.param("company_uid"));
        answer.addProperty("state", state);
        return "";
    }

    /** {is_retracted, retract_reason} of the delivery urid. */
    private Object retractInfo(StandInServer.Call call) {
        JsonObject delivery = find(call.account().records("deliveries"), call.param("urid"));
        if (delivery == null) {
            throw new StandInServer.Fail(NO_RECORD);
        }
        JsonObject info = new JsonObject();
        info.addProperty("is_retracted", text(delivery, "is_retracted", "0"));
        info.addProperty("retract_reason", text(delivery, "retract_reason", ""));
        return info;
    }

    /** {meet_cancelled} of the interview mid. */
    private Object meetCancelInfo(StandInServer.Call call) {
        JsonObject interview = find(call.account().records("interviews"), call.param("mid"));
        if (interview == null) {
            throw new StandInServer.Fail(NO_RECORD);
        }
        JsonObject info = new JsonObject();
        info.addProperty("meet_cancelled", text(interview, "meet_cancelled", "0"));
        return info;
    }

    /**
     * {readed: [{time, list: [Tip]}], un_readed: [...], unread_num}: the account's tips grouped by
     * day, oldest first; a tip of notice_type 0 gets its jobs from job_ids, of type 1 its companies
     * from company_ids.
     */
    private Object tips(StandInServer.Call call) {
        Map<String, JsonArray> read = new LinkedHashMap<>();
        Map<String, JsonArray> unread = new LinkedHashMap<>();
        int unreadNum = 0;
        for (JsonObject record : call.account().records("xzhao")) {
            JsonObject tip = record.deepCopy();
            if (tip.has("job_ids")) {
                JsonArray jobs = new JsonArray();
                for (JsonElement id : tip.remove("job_ids").getAsJsonArray()) {
                    JsonObject job = server.catalog.jobs.get(id.getAsString());
                    JsonObject row = new JsonObject();
                    row.add("job_id", job.get("job_id"));
                    row.add("job_name", job.get("appointment"));
                    row.addProperty("job_salary", Catalog.salary(job));
                    row.add("job_mode", job.get("mode"));
                    row.add("company_name", server.catalog.companyOf(job).get("companyname"));
                    jobs.add(row);
                }
                tip.add("jobs", jobs);
            }
            if (tip.has("company_ids")) {
                JsonArray companies = new JsonArray();
                for (JsonElement id : tip.remove("company_ids").getAsJsonArray()) {
                    companies.add(server.catalog.companyRow(server.catalog.companies.get(id.getAsString())));
                }
                tip.add("companys", companies);
            }
            boolean isRead = "1".equals(text(record, "is_read", "0"));
            unreadNum += isRead ? 0 : 1;
            (isRead ? read : unread).computeIfAbsent(record.get("time").getAsString(), k -> new JsonArray()).add(tip);
        }
        JsonObject data = new JsonObject();
        data.add("readed", groups(read));
        data.add("un_readed", groups(unread));
        data.addProperty("unread_num", unreadNum);
        return data;
    }

    private static JsonArray groups(Map<String, JsonArray> byTime) {
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byTime.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("time", entry.getKey());
            group.add("list", entry.getValue());
            groups.add(group);
        }
        return groups;
    }

    /** Marks tip id read. */
    private Object openTip(StandInServer.Call call) {
        JsonObject tip = find(call.account().records("xzhao"), call.param("id"));
        if (tip == null) {
            throw new StandInServer.Fail(NO_RECORD);
        }
        tip.addProperty("is_read", "1");
        return "";
    }

    private static List<String> ids(StandInServer.Call call, String name) {
        List<String> ids = Catalog.ids(call.param(name));
        if (ids == null) {
            throw new StandInServer.Fail(NO_RECORD);
        }
        return ids;
    }

    private static JsonObject find(List<JsonObject> records, String id) {
        for (JsonObject record : records) {
            if (record.has("id") && record.get("id").getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }

    private static String text(JsonObject record, String key, String absent) {
        return record.has(key) ? record.get(key).getAsString() : absent;
    }
}

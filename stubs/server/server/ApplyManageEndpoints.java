/*
 * Stand-in for the app's real backend, which can't be had: the job seeker's own application lists
 * (apply_manage) over the account's records: "deliveries" (delivery progress, recall with a reason),
 * "interviews" (invitations, read on opening, accepted or refused with a reason) and "followers"
 * (companies that looked at the resume). Company and job texts come from the catalog. Every list
 * answer carries the three unread counts of the resume tab.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import static server.StandInServer.JOB_SEEKER;

final class ApplyManageEndpoints {

    static final String NO_RECORD = "20601";
    static final String NOT_RECALLABLE = "20602";
    static final String NOT_PENDING = "20603";

    /** Delivery status -> status_text: "0" delivered (recall allowed until retract_expired), the rest set by the company. */
    private static final String[][] DELIVERY_STATUS = {{"0", "已投递"}, {"1", "不合适"}, {"2", "被查看"}, {"3", "已过期"}, {"5", "邀面试"}};
    /** Interview state -> meet_state_text: "0" unread, "1" awaiting the reply, "2" accepted, "3" refused, "4" expired. */
    private static final String[] MEET_STATE = {"未查看", "待回复", "已接受", "已谢绝", "已过期"};

    private final Catalog catalog;

    ApplyManageEndpoints(StandInServer server) {
        catalog = server.catalog;
        String base = JOB_SEEKER + "apply_manage/";
        server.route(base + "get_apply_list", call -> list(call, "deliveries", this::applyRow));
        server.route(base + "retract_apply", this::retract);
        server.route(base + "get_meet_list", call -> list(call, "interviews", this::meetRow));
        server.route(base + "get_meet_detail", this::meetDetail);
        server.route(base + "set_meet_confirm", this::meetConfirm);
        server.route(base + "get_company_concerm_list", call -> list(call, "followers", this::followRow));
    }

    /**
     * {infos, total_page, interview_unread, apply_changed_num, browse_unread}: one page of the list,
     * newest first. Delivery and follower rows count as seen once listed (interviews only when opened),
     * so they answer with their flags as they were and are then marked read.
     */
    private Object list(StandInServer.Call call, String name, Function<JsonObject, JsonObject> row) {
        Accounts.Account account = call.account();
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : account.records(name)) {
            if (!"1".equals(text(record, "is_retracted", "0"))) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparing((JsonObject r) -> r.get("time").getAsString()).reversed());
        JsonArray infos = new JsonArray();
        for (JsonObject record : Catalog.page(records, call)) {
            infos.add(row.apply(record));
            if (!"interviews".equals(name)) {
                record.addProperty("is_read", "1");
            }
        }
        JsonObject data = new JsonObject();
        data.add("infos", infos);
        data.addProperty("total_page", (records.size() + 29) / 30);
        data.addProperty("interview_unread", unread(account, "interviews"));
        data.addProperty("apply_changed_num", unread(account, "deliveries"));
        data.addProperty("browse_unread", unread(account, "followers"));
        return data;
    }

    private static int unread(Accounts.Account account, String name) {
        int unread = 0;
        for (JsonObject record : account.records(name)) {
            unread += "1".equals(text(record, "is_retracted", "0")) ? 0 : "0".equals(text(record, "is_read", "1")) ? 1 : 0;
        }
        return unread;
    }

    /** Apply (§4.18): a delivery whose status changed since it was last seen (is_read "0") is flagged changed. */
    private JsonObject applyRow(JsonObject delivery) {
        JsonObject job = catalog.jobs.get(delivery.get("job_id").getAsString());
        String status = text(delivery, "status", "0");
        JsonObject row = companyNames(catalog.companyOf(job));
        row.add("urid", delivery.get("id"));
        row.add("job_id", job.get("job_id"));
        row.add("appointment", job.get("appointment"));
        row.addProperty("status", status);
        row.addProperty("status_text", label(DELIVERY_STATUS, status));
        row.addProperty("is_apply_changed", "0".equals(text(delivery, "is_read", "1")) ? "1" : "0");
        row.addProperty("retract_expired", text(delivery, "retract_expired", "0"));
        row.add("apply_time", delivery.get("time"));
        return row;
    }

    /**
     * GET urid, reason: withdraws a delivery still in status "0" within its recall time. It stays in
     * the records with is_retracted "1" and its reason (for retract_info) and leaves the list.
     */
    private Object retract(StandInServer.Call call) {
        Accounts.Account account = call.account();
        JsonObject delivery = find(account, "deliveries", call.param("urid"));
        if (!"0".equals(text(delivery, "status", "0")) || "1".equals(text(delivery, "retract_expired", "0"))
                || "1".equals(text(delivery, "is_retracted", "0"))) {
            throw new StandInServer.Fail(NOT_RECALLABLE);
        }
        delivery.addProperty("is_retracted", "1");
        delivery.addProperty("retract_reason", call.param("reason"));
        return "";
    }

    /** Interview (§4.18): texts of the job, its company and its contact, the time and note of the invitation. */
    private JsonObject meetRow(JsonObject interview) {
        JsonObject job = catalog.jobs.get(interview.get("job_id").getAsString());
        JsonObject company = catalog.companyOf(job);
        String state = text(interview, "state", "0");
        JsonObject row = companyNames(company);
        row.add("mid", interview.get("id"));
        row.add("job_id", job.get("job_id"));
        row.add("appointment", job.get("appointment"));
        row.addProperty("state", state);
        row.addProperty("meet_state_text", MEET_STATE[Integer.parseInt(state)]);
        row.add("meet_time", interview.get("meet_time"));
        row.add("meet_address", company.get("address"));
        row.add("linker", job.getAsJsonObject("contact").get("name"));
        row.add("linkphone", job.getAsJsonObject("contact").get("phone"));
        row.add("meet_text", interview.get("meet_text"));
        return row;
    }

    /** GET mid: the invitation; opening an unread one ("0") makes it read and awaiting the reply ("1"). */
    private Object meetDetail(StandInServer.Call call) {
        JsonObject interview = find(call.account(), "interviews", call.param("mid"));
        JsonObject row = meetRow(interview);
        if ("0".equals(text(interview, "state", "0"))) {
            interview.addProperty("state", "1");
            interview.addProperty("is_read", "1");
        }
        return row;
    }

    /** POST mid, state "2" accept / "3" refuse, reason (with a refusal): only a pending invitation ("0"/"1") takes a reply. */
    private Object meetConfirm(StandInServer.Call call) {
        JsonObject interview = find(call.account(), "interviews", call.param("mid"));
        String state = text(interview, "state", "0");
        String reply = call.param("state");
        if (!("0".equals(state) || "1".equals(state)) || !("2".equals(reply) || "3".equals(reply))) {
            throw new StandInServer.Fail(NOT_PENDING);
        }
        interview.addProperty("state", reply);
        interview.addProperty("is_read", "1");
        if (call.param("reason") != null) {
            interview.addProperty("reason", call.param("reason"));
        }
        return "";
    }

    /** FollowMe (§4.18): the company that looked, with its open jobs and benefits. */
    private JsonObject followRow(JsonObject follower) {
        JsonObject company = catalog.companies.get(follower.get("company_id").getAsString());
        List<JsonObject> jobs = catalog.openJobsOf(company.get("company_id").getAsString());
        List<String> names = new ArrayList<>();
        for (JsonObject job : jobs.subList(0, Math.min(2, jobs.size()))) {
            names.add(job.get("appointment").getAsString());
        }
        JsonObject row = companyNames(company);
        row.add("id", follower.get("id"));
        row.add("company_id", company.get("company_id"));
        row.add("job_id", follower.get("job_id"));
        row.add("type", follower.get("type"));
        row.addProperty("jobseeker_ifread", text(follower, "is_read", "1"));
        row.add("ctime", follower.get("time"));
        row.add("mode", company.get("mode"));
        row.addProperty("job_count", String.valueOf(jobs.size()));
        row.addProperty("job_names", String.join("、", names));
        row.add("company_benefits", company.get("companybenefit").deepCopy());
        return row;
    }

    /** companyname, brief_name and show_companyname (the brief name where the company shows it). */
    private static JsonObject companyNames(JsonObject company) {
        String brief = company.get("brief_name").getAsString();
        JsonObject row = new JsonObject();
        row.add("companyname", company.get("companyname"));
        row.addProperty("brief_name", brief);
        row.addProperty("show_companyname", "1".equals(company.get("isshow_briefname").getAsString()) && !brief.isEmpty()
                ? brief : company.get("companyname").getAsString());
        return row;
    }

    private static JsonObject find(Accounts.Account account, String name, String id) {
        for (JsonObject record : account.records(name)) {
            if (record.get("id").getAsString().equals(id)) {
                return record;
            }
        }
        throw new StandInServer.Fail(NO_RECORD);
    }

    private static String text(JsonObject record, String key, String absent) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? absent : value.getAsString();
    }

    private static String label(String[][] table, String key) {
        for (String[] entry : table) {
            if (entry[0].equals(key)) {
                return entry[1];
            }
        }
        return "";
    }
}

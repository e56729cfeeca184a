/*
 * Stand-in for the app's real backend, which can't be had: the job detail and what a job seeker
 * does from it. The detail joins the job, its company, the user's own lists (delivered, collected)
 * and the prompts that complete the resume; delivering, batch delivering and collecting write the
 * account's "deliveries", "favorite_jobs" and "favorite_companies" lists, viewing writes
 * "browse_jobs", and a chat about a job binds the IM session to it ("im_sessions", read by
 * ImEndpoints) and writes "communicated"; each list gets its newest entry last. Also the job's
 * mini-program code and the call statistics.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.COMMON;
import static server.StandInServer.FOREGROUND;
import static server.StandInServer.JOB_SEEKER;

final class JobDetailEndpoints {

    static final String NO_RESUME = "10301";
    static final String RESUME_NOT_ENOUGH = "10305";
    static final String COMPANY_SHIELDED = "20122";
    static final String JOB_CLOSED = "20123";
    static final String UNKNOWN_JOB = "20201";
    /** A resume below this completeness is delivered only when the user insists (force=1). */
    static final int ENOUGH_PERCENT = 60;

    private static final String PRIVACY_TIPS = "投递后企业可查看您的简历及联系方式，请注意保护个人隐私，谨防招聘诈骗。";

    private final StandInServer server;
    private final Catalog catalog;
    /** The uids that asked not to be prompted about their resume again. */
    private final Set<String> noGuess = new HashSet<>();
    /** Every call statistic received: phone, origin, company_id, job_id, uid. */
    final List<JsonObject> calls = new ArrayList<>();

    JobDetailEndpoints(StandInServer server) {
        this.server = server;
        catalog = server.catalog;
        server.route(FOREGROUND + "job/detail", this::detail);
        server.route(FOREGROUND + "resume/delivery2", this::deliver);
        server.route(FOREGROUND + "resume/delivery_batch", this::deliverBatch);
        server.route(FOREGROUND + "resume/collection", this::collect);
        server.route(JOB_SEEKER + "user/xzhaocc_disabled", this::disableGuess);
        server.route(JOB_SEEKER + "im/switch_job", this::switchJob);
        server.route(COMMON + "statistics/oncall", this::callRecord);
        server.route("/recruiter/api/v1/wx_qrcode/mini_job", this::miniCode);
        server.route("/wx_qrcode/mini_job.png", this::miniCodeImage);
    }

    private JsonObject job(String jobId) {
        JsonObject job = jobId == null ? null : catalog.jobs.get(jobId);
        if (job == null) {
            throw new StandInServer.Fail(UNKNOWN_JOB);
        }
        return job;
    }

    private static JsonObject find(List<JsonObject> records, String key, String value) {
        for (JsonObject record : records) {
            if (record.has(key) && record.get(key).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** The next id of a list: one past the highest number in its ids. */
    private static String newId(List<JsonObject> records) {
        int max = 0;
        for (JsonObject record : records) {
            String digits = record.get("id").getAsString().replaceAll("\\D", "");
            max = Math.max(max, digits.isEmpty() ? 0 : Integer.parseInt(digits));
        }
        return String.valueOf(max + 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The job's class path as expectation ids: [industry, category, position]. */
    private List<String> classPath(JsonObject job) {
        return catalog.classPath(job.get("jobclass_id").getAsString());
    }

    /**
     * GET job_id, similar: the job (with has_delivery, has_collected and the company's contact
     * phones), the company's other jobs, similar jobs of the same category, the company, the
     * user's expectation, the prompt that completes the resume, the chat context and the share
     * texts. A logged-in view goes to the top of "browse_jobs".
     */
    private Object detail(StandInServer.Call call) {
        JsonObject job = job(call.param("job_id"));
        JsonObject company = catalog.companyOf(job);
        Accounts.Account account = call.visitor();
        String jobId = job.get("job_id").getAsString();

        JsonObject jobData = catalog.jobRow(job);
        JsonObject delivery = account == null ? null : find(account.records("deliveries"), "job_id", jobId);
        jobData.addProperty("has_delivery", delivery == null ? 0 : 1);
        jobData.addProperty("delivery_state_text", delivery == null ? "" : "已投递");
        jobData.addProperty("has_collected", account != null && find(account.records("favorite_jobs"), "job_id", jobId) != null ? 1 : 0);
        jobData.add("product_state", company.get("product_state"));
        jobData.add("contactphone", company.get("contactphone").deepCopy());
        JsonObject contact = job.has("contact") ? job.getAsJsonObject("contact").deepCopy() : new JsonObject();
        if (!contact.has("avatar")) {
            contact.addProperty("avatar", "");
        }
        jobData.add("contact", contact);
        JsonObject params = server.seed.getAsJsonObject("total_params");
        jobData.addProperty("work_life_text", params.getAsJsonArray("working_life").get(job.get("working_life").getAsInt()).getAsString());
        jobData.addProperty("record_schooling_txt", params.getAsJsonArray("record_schooling").get(job.get("record_schooling").getAsInt()).getAsString());
        jobData.add("job_style_txt", params.getAsJsonObject("style").get(job.get("job_style").getAsString()));
        jobData.addProperty("man_num_txt", "招" + job.get("man_num").getAsString() + "人");

        JsonArray others = new JsonArray();
        for (JsonObject other : catalog.openJobsOf(company.get("company_id").getAsString())) {
            if (!other.get("job_id").getAsString().equals(jobId)) {
                others.add(otherJob(other));
            }
        }
        JsonArray similar = new JsonArray();
        for (JsonObject other : similarJobs(job, account)) {
            similar.add(catalog.jobRow(other));
        }

        JsonObject data = new JsonObject();
        data.add("job", jobData);
        data.addProperty("privacy_tips", PRIVACY_TIPS);
        data.add("jobs", others);
        data.addProperty("ads", "");
        data.add("similar", "1".equals(call.param("similar")) ? similar : new JsonArray());
        data.add("user_info", account == null ? new JsonObject() : userInfo(account));
        data.add("company", companyDetail(company, account));
        data.add("resume_perfect_options", account == null ? new JsonObject() : guess(job, account));
        data.add("im", chatInfo(job, account));
        data.add("share_info", shareInfo(job, company));
        if (account != null) {
            List<JsonObject> browsed = account.records("browse_jobs");
            JsonObject seen = find(browsed, "job_id", jobId);
            if (seen != null) {
                browsed.remove(seen);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", seen == null ? newId(browsed) : seen.get("id").getAsString());
            row.addProperty("job_id", jobId);
            row.addProperty("time", now());
            browsed.add(row);
        }
        return data;
    }

    /** OtherJob: job_mode "2" hot and "1" urgent, where the job's mode says "3" and "4". */
    private JsonObject otherJob(JsonObject job) {
        JsonObject row = catalog.jobRow(job);
        String mode = job.get("mode").getAsString();
        row.addProperty("job_mode", "3".equals(mode) ? "2" : "4".equals(mode) ? "1" : "0");
        return row;
    }

    /** The other open jobs of the job's category that the account has not delivered to yet. */
    private List<JsonObject> similarJobs(JsonObject job, Accounts.Account account) {
        String category = classPath(job).get(1);
        List<JsonObject> similar = new ArrayList<>();
        for (JsonObject other : catalog.openJobs()) {
            String otherId = other.get("job_id").getAsString();
            if (!otherId.equals(job.get("job_id").getAsString()) && category.equals(classPath(other).get(1))
                    && (account == null || find(account.records("deliveries"), "job_id", otherId) == null)) {
                similar.add(other);
            }
        }
        return similar;
    }

    private JsonObject userInfo(Accounts.Account account) {
        JsonObject info = new JsonObject();
        JsonObject resume = account.resume;
        JsonObject expect = resume != null && resume.has("expectinfo") ? resume.getAsJsonObject("expectinfo") : new JsonObject();
        info.addProperty("modify_time", resume == null || !resume.has("refresh_time") ? "" : resume.get("refresh_time").getAsString());
        for (String key : new String[]{"expect_f_class_id", "expect_s_class_id", "expect_position_id", "expect_position_new", "expect_salary"}) {
            info.addProperty(key, expect.has(key) ? expect.get(key).getAsString() : "");
        }
        info.addProperty("newest_edu_level", highestEdu(resume));
        return info;
    }

    private static String highestEdu(JsonObject resume) {
        int highest = 0;
        if (resume != null && resume.has("eduinfo")) {
            for (JsonElement edu : resume.getAsJsonArray("eduinfo")) {
                highest = Math.max(highest, edu.getAsJsonObject().get("edu_level").getAsInt());
            }
        }
        return highest == 0 ? "" : String.valueOf(highest);
    }

    private JsonObject companyDetail(JsonObject company, Accounts.Account account) {
        JsonObject detail = company.deepCopy();
        detail.addProperty("has_collected", account != null
                && find(account.records("favorite_companies"), "company_id", company.get("company_id").getAsString()) != null ? 1 : 0);
        detail.add("industry", server.seed.getAsJsonObject("industries").get(company.get("industry_id").getAsString()));
        return detail;
    }

    /**
     * The resume prompt (xzhaocc_open_type) for what the resume lacks, guessed from this job: "1"
     * the expected position (the job's class), "2" the expected salary (the job's salary band),
     * "3" the education (the job's schooling); "0" when nothing is missing or the user said no more.
     */
    private JsonObject guess(JsonObject job, Accounts.Account account) {
        JsonObject options = new JsonObject();
        JsonObject resume = account.resume;
        JsonObject expect = resume != null && resume.has("expectinfo") ? resume.getAsJsonObject("expectinfo") : null;
        JsonObject params = server.seed.getAsJsonObject("total_params");
        List<String> path = classPath(job);
        String type = "0";
        if (!noGuess.contains(account.uid)) {
            if (expect == null || !expect.has("expect_position_id") || expect.get("expect_position_id").getAsString().isEmpty()) {
                type = "1";
            } else if (!expect.has("expect_salary") || expect.get("expect_salary").getAsString().isEmpty()) {
                type = "2";
            } else if (highestEdu(resume).isEmpty() && eduLevel(job) != null) {
                type = "3";
            }
        }
        options.addProperty("xzhaocc_open_type", type);
        options.addProperty("expect_f_class_id", path.get(0));
        options.addProperty("expect_s_class_id", path.get(1));
        options.addProperty("expect_position_id", path.get(path.size() - 1));
        options.add("expect_position_new", catalog.classes.get(path.get(path.size() - 1)).get("classname"));
        String salaryKey = salaryKey(job);
        options.addProperty("expect_salary", salaryKey);
        options.addProperty("salary", params.getAsJsonObject("resume_expect_salary").get(salaryKey).getAsString());
        String edu = eduLevel(job);
        options.addProperty("edu_level", edu == null ? "" : edu);
        options.addProperty("edu_level_name", edu == null ? "" : params.getAsJsonObject("resume_edu_level").get(edu).getAsString());
        return options;
    }

    /** The key of resume_expect_salary whose band holds the job's lowest salary (negotiable: the top band). */
    private static String salaryKey(JsonObject job) {
        if (Catalog.maxSalary(job) < 0) {
            return "4";
        }
        int min = job.get("min_basicsalary").getAsInt();
        return min < 3000 ? "1" : min < 5000 ? "2" : min < 8000 ? "3" : "4";
    }

    /** The resume_edu_level key of the job's schooling (大专 4 ... 博士 7), null for "不限". */
    private static String eduLevel(JsonObject job) {
        int schooling = job.get("record_schooling").getAsInt();
        return schooling >= 2 ? String.valueOf(schooling + 2) : null;
    }

    /** IMChatInfo: the company's recruiter account and this job as the chat's context. */
    private JsonObject chatInfo(JsonObject job, Accounts.Account account) {
        JsonObject company = catalog.companyOf(job);
        JsonObject info = new JsonObject();
        info.addProperty("accid", ImEndpoints.recruiterAccid(company));
        info.add("job_id", job.get("job_id"));
        info.add("appointment", job.get("appointment"));
        info.add("companyname", company.get("companyname"));
        info.add("brief_name", company.get("brief_name"));
        info.addProperty("rid", account == null ? "0" : String.valueOf(Math.max(account.rid, 0)));
        info.addProperty("state", "2".equals(job.get("state").getAsString()) ? "2" : "3");
        info.addProperty("is_valid_company_user", "2".equals(company.get("product_state").getAsString()) ? "1" : "0");
        info.addProperty("session_expired", "0");
        info.addProperty("modify_time", account == null || account.resume == null ? "" : account.resume.get("refresh_time").getAsString());
        info.add("contactphone", company.get("contactphone").deepCopy());
        info.add("resume_channel", company.get("resume_channel"));
        info.addProperty("privacy_tips", PRIVACY_TIPS);
        JsonObject delivery = account == null ? null : find(account.records("deliveries"), "job_id", job.get("job_id").getAsString());
        info.addProperty("urid", delivery == null ? "" : delivery.get("id").getAsString());
        info.addProperty("extract", "");
        return info;
    }

    private JsonObject shareInfo(JsonObject job, JsonObject company) {
        JsonObject share = new JsonObject();
        String jobId = job.get("job_id").getAsString();
        share.addProperty("title", job.get("appointment").getAsString() + " | " + company.get("companyname").getAsString());
        share.addProperty("desc", Catalog.salary(job) + " · " + catalog.areas.get(job.get("area_id").getAsString()).getAsString()
                + " · " + job.get("needs").getAsString());
        share.addProperty("url", server.url() + "/wap/job-detail?id=" + jobId);
        share.addProperty("mini_url", "pages/job/detail?id=" + jobId);
        return share;
    }

    /**
     * The checks of a delivery, in order: the job is open and its company takes resumes (20123),
     * the user has not shielded the company (20122), has a resume (10301) and, unless force=1,
     * one complete enough (10305 with its percent and the share of job seekers ranked ahead).
     */
    private void checkDelivery(Accounts.Account account, JsonObject job, boolean force) {
        JsonObject company = catalog.companyOf(job);
        if (!"2".equals(job.get("state").getAsString()) || !"2".equals(company.get("product_state").getAsString())
                || "2".equals(company.get("resume_channel").getAsString())) {
            throw new StandInServer.Fail(JOB_CLOSED);
        }
        if (find(account.records("shields"), "company_id", company.get("company_id").getAsString()) != null) {
            throw new StandInServer.Fail(COMPANY_SHIELDED);
        }
        if (account.resume == null || account.rid <= 0) {
            throw new StandInServer.Fail(NO_RESUME);
        }
        int percent = UserEndpoints.percent(account.resume);
        if (!force && percent < ENOUGH_PERCENT) {
            int ahead = 0;
            for (Accounts.Account other : server.accounts.all()) {
                ahead += UserEndpoints.percent(other.resume) > percent ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("percent", String.valueOf(percent));
            data.addProperty("total", ahead * 100 / server.accounts.all().size() + "%");
            throw new StandInServer.Fail(RESUME_NOT_ENOUGH, data);
        }
    }

    /** One application (urid) per job: status "0" = delivered, read by the delivery progress list. */
    private void addDelivery(Accounts.Account account, JsonObject job) {
        String jobId = job.get("job_id").getAsString();
        if (find(account.records("deliveries"), "job_id", jobId) != null) {
            return;
        }
        String urid = newId(account.records("deliveries"));
        JsonObject delivery = new JsonObject();
        delivery.addProperty("id", urid);
        delivery.addProperty("urid", urid);
        delivery.addProperty("rid", String.valueOf(account.rid));
        delivery.addProperty("job_id", jobId);
        delivery.add("company_id", job.get("company_id"));
        delivery.addProperty("status", "0");
        delivery.addProperty("status_text", "已投递");
        delivery.addProperty("is_apply_changed", "0");
        delivery.addProperty("is_read", "1");
        delivery.addProperty("retract_expired", "0");
        delivery.addProperty("time", now());
        account.records("deliveries").add(delivery);
    }

    /**
     * GET job_id, force, push_im: delivers the resume, answering the similar jobs not delivered
     * yet (or, with none, the company's other jobs) for the one-touch delivery.
     */
    private Object deliver(StandInServer.Call call) {
        Accounts.Account account = call.account();
        JsonObject job = job(call.param("job_id"));
        checkDelivery(account, job, "1".equals(call.param("force")));
        addDelivery(account, job);
        JsonArray similar = new JsonArray();
        for (JsonObject other : similarJobs(job, account)) {
            similar.add(catalog.jobRow(other));
        }
        JsonArray others = new JsonArray();
        for (JsonObject other : catalog.openJobsOf(job.get("company_id").getAsString())) {
            if (find(account.records("deliveries"), "job_id", other.get("job_id").getAsString()) == null) {
                others.add(catalog.jobRow(other));
            }
        }
        JsonObject data = new JsonObject();
        data.add("similar_jobs", similar);
        data.add("other_jobs", others);
        return data;
    }

    /** GET job_id (a comma list), force=1: every job is checked first, then all are delivered. */
    private Object deliverBatch(StandInServer.Call call) {
        Accounts.Account account = call.account();
        List<JsonObject> jobs = new ArrayList<>();
        for (String id : Catalog.ids(call.param("job_id"))) {
            JsonObject job = job(id);
            checkDelivery(account, job, "1".equals(call.param("force")));
            jobs.add(job);
        }
        for (JsonObject job : jobs) {
            addDelivery(account, job);
        }
        return "";
    }

    /** GET job_id or company_id, cancel=1 to take it out again. */
    private Object collect(StandInServer.Call call) {
        Accounts.Account account = call.account();
        String key;
        String id;
        List<JsonObject> list;
        if (call.param("job_id") != null) {
            key = "job_id";
            id = job(call.param("job_id")).get("job_id").getAsString();
            list = account.records("favorite_jobs");
        } else {
            key = "company_id";
            id = call.param("company_id");
            if (!catalog.companies.containsKey(id)) {
                throw new StandInServer.Fail(UNKNOWN_JOB);
            }
            list = account.records("favorite_companies");
        }
        JsonObject old = find(list, key, id);
        if ("1".equals(call.param("cancel"))) {
            list.remove(old);
        } else if (old == null) {
            JsonObject row = new JsonObject();
            row.addProperty("id", newId(list));
            row.addProperty(key, id);
            row.addProperty("time", now());
            list.add(row);
        }
        return "";
    }

    /** POST uid: no more resume prompts for this user. */
    private Object disableGuess(StandInServer.Call call) {
        noGuess.add(call.account().uid);
        return "";
    }

    /**
     * POST job_id, rid: binds the chat with the job's recruiter to this job (the IM session's job,
     * records "im_sessions", and the user's "communicated" list) and answers the recruiter's
     * account; 10301 without a resume.
     */
    private Object switchJob(StandInServer.Call call) {
        Accounts.Account account = call.account();
        JsonObject job = job(call.param("job_id"));
        if (account.resume == null || account.rid <= 0) {
            throw new StandInServer.Fail(NO_RESUME);
        }
        String accid = ImEndpoints.recruiterAccid(catalog.companyOf(job));
        List<JsonObject> sessions = account.records("im_sessions");
        sessions.remove(find(sessions, "id", accid));
        JsonObject session = new JsonObject();
        session.addProperty("id", accid);
        session.add("job_id", job.get("job_id"));
        sessions.add(session);
        List<JsonObject> chats = account.records("communicated");
        JsonObject chat = find(chats, "job_id", job.get("job_id").getAsString());
        chats.remove(chat);
        JsonObject row = new JsonObject();
        row.addProperty("id", chat == null ? newId(chats) : chat.get("id").getAsString());
        row.add("job_id", job.get("job_id"));
        row.add("company_id", job.get("company_id"));
        row.addProperty("accid", accid);
        row.addProperty("time", now());
        chats.add(row);
        JsonObject data = new JsonObject();
        data.addProperty("accid", accid);
        return data;
    }

    /** POST phone, origin, company_id, job_id: a call made from the app. */
    private Object callRecord(StandInServer.Call call) {
        JsonObject record = new JsonObject();
        for (String key : new String[]{"phone", "origin", "company_id", "job_id"}) {
            record.addProperty(key, call.param(key));
        }
        Accounts.Account account = call.visitor();
        record.addProperty("uid", account == null ? null : account.uid);
        calls.add(record);
        return "";
    }

    /** GET id: {"url"} of the job's mini-program code image. */
    private Object miniCode(StandInServer.Call call) {
        String jobId = job(call.param("id")).get("job_id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url() + "/wx_qrcode/mini_job.png?path=" + URLEncoder.encode("pages/job/detail?id=" + jobId, UTF_8));
        return data;
    }

    /** A square code image naming the mini-program page it opens (no WeChat can draw the real one). */
    private Object miniCodeImage(StandInServer.Call call) {
        String path = String.valueOf(call.param("path"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 240);
        g.setColor(new Color(0x1AAD19));
        int hash = path.hashCode();
        for (int i = 0; i < 64; i++) {
            if (((hash >>> (i % 32)) & 1) == (i / 32)) {
                g.fillRect(40 + (i % 8) * 20, 40 + (i / 8) * 20, 20, 20);
            }
        }
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        g.drawString(path, 8, 228);
        g.dispose();
        return StandInServer.png(image);
    }
}

/*
 * Stand-in for the app's real backend, which can't be had: the job seeker's resume and its parts
 * (api.md §5.5). The resume is kept on the account (Accounts.Account.resume) as its parts with
 * option ids: baseinfo, expectinfo, eduinfo/workinfo/certinfo/langinfo (each entry with its own
 * eid/wid/cid/lid), advantage, avatar, ifhidden, refresh_time; the option texts, the completeness
 * and the tags are worked out from it at answer time. Also the avatar upload (multipart, no
 * envelope) with the uploaded files served back, the Word export, province/city, school and major
 * suggestions, the phone verification, and the part-time ("接单") resumes of the talent square.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.COMMON;
import static server.StandInServer.FOREGROUND;
import static server.StandInServer.JOB_SEEKER;

final class ResumeEndpoints {

    static final String EMAIL_USED = "20103";
    static final String NO_RESUME = "10301";

    /** The parts that are lists, with the id key of their entries. */
    private static final String[][] LISTS = {{"workinfo", "wid"}, {"eduinfo", "eid"}, {"certinfo", "cid"}, {"langinfo", "lid"}};

    private final StandInServer server;
    private final JsonObject params;
    private final JsonObject data;
    /** Uploaded files by stored name; the upload token each account got from get_bear_upload_info. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Accounts.Account> uploadTokens = new HashMap<>();
    private int nextId = 100;

    ResumeEndpoints(StandInServer server) {
        this.server = server;
        params = server.seed.getAsJsonObject("total_params");
        data = server.seed.getAsJsonObject("resume_data");
        String resume = JOB_SEEKER + "resume/";
        server.route(COMMON + "param/get_provinces_citys", call -> object("province_city", data.get("provinces")));
        server.route(resume + "get_basicinfo", call -> baseInfo(call.account()));
        server.route(resume + "init_base_info", call -> saveBaseInfo(call, true));
        server.route(resume + "save_base_info", call -> saveBaseInfo(call, false));
        server.route(resume + "get_expectinfo", call -> expectInfo(call.account()));
        server.route(resume + "init_expect_info", this::saveExpectInfo);
        server.route(resume + "save_expect_info", this::saveExpectInfo);
        server.route(resume + "get_my_resume", this::myResume);
        server.route(resume + "get_resume_percent_info", this::percentInfo);
        server.route(resume + "init_edu_info", call -> saveEntry(call, "eduinfo", "eid", "school", "edu_level", "major", "start_time", "end_time", "exp_desc"));
        server.route(resume + "save_edu_info", call -> saveEntry(call, "eduinfo", "eid", "school", "edu_level", "major", "start_time", "end_time", "exp_desc"));
        server.route(resume + "init_work_info", call -> saveEntry(call, "workinfo", "wid", "company", "company_type", "position", "type", "work_start_time", "work_end_time", "exp_desc"));
        server.route(resume + "save_work_info", call -> saveEntry(call, "workinfo", "wid", "company", "company_type", "position", "type", "work_start_time", "work_end_time", "exp_desc"));
        server.route(resume + "save_cert_info", call -> saveEntry(call, "certinfo", "cid", "cert_name", "cert_time"));
        server.route(resume + "save_lang_info", call -> saveEntry(call, "langinfo", "lid", "lang_type", "lang_familiarity"));
        for (String[] list : LISTS) {
            String name = list[0].substring(0, list[0].length() - 4);
            server.route(resume + "get_" + name + "_info_list", call -> object("infos", entries(call.account(), list[0])));
            server.route(resume + "get_" + name + "_info_by_" + list[1], call -> entry(call.account(), list[0], list[1], call.param(list[1])));
            server.route(resume + "del_" + name + "_info_by_" + list[1], call -> deleteEntry(call.account(), list[0], list[1], call.param(list[1])));
        }
        server.route(resume + "get_resume_advantage", call -> object("advantage", resume(call.account()).get("advantage")));
        server.route(resume + "save_advantage", this::saveAdvantage);
        server.route(resume + "tag_detail1", this::tagDetail);
        server.route(resume + "school_suggest", call -> suggest("schools", data.getAsJsonArray("schools"), call.param("key")));
        server.route(resume + "major_suggest", call -> suggest("majors", data.getAsJsonArray("majors"), call.param("key")));
        server.route(resume + "get_bear_upload_info", this::uploadInfo);
        server.route("/upload", this::upload);
        server.route("/files", this::file);
        server.route(resume + "save_resume_avatar", this::saveAvatar);
        server.route(resume + "update_last_resume_time", this::refresh);
        server.route(resume + "update_resume_hidestatus", this::hideStatus);
        server.route(resume + "download_resume", this::wordFile);
        server.route(JOB_SEEKER + "user/send_verify_phonecode", call -> server.accounts.sendVerifyCode(call));
        server.route(JOB_SEEKER + "user/verify_phone", this::verifyPhone);
        server.route(resume + "my_part_time_resume_switch", this::partTimeSwitch);
        server.route(FOREGROUND + "ptresume/get_part_time_resume_list", this::partTimeList);
        server.route(FOREGROUND + "ptresume/part_time_resume_detail", this::partTimeDetail);
        server.route(COMMON + "statistics/part_time_oncall", this::partTimeCall);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** The account's resume; 10301 when it has none. */
    private static JsonObject resume(Accounts.Account account) {
        if (account.resume == null) {
            throw new StandInServer.Fail(NO_RESUME);
        }
        return account.resume;
    }

    /** A new empty resume with its rid, the highest rid so far plus one. */
    private JsonObject create(Accounts.Account account) {
        int rid = 30000;
        for (Accounts.Account other : server.accounts.all()) {
            rid = Math.max(rid, other.rid);
        }
        account.rid = rid + 1;
        JsonObject resume = new JsonObject();
        resume.addProperty("avatar", "");
        resume.addProperty("ifhidden", 0);
        resume.addProperty("refresh_time", now());
        resume.add("baseinfo", new JsonObject());
        JsonObject expect = new JsonObject();
        for (String key : new String[]{"expect_f_class_id", "expect_s_class_id", "expect_position_id", "expect_position_new",
                "expect_salary", "employment_situation"}) {
            expect.addProperty(key, "");
        }
        resume.add("expectinfo", expect);
        for (String[] list : LISTS) {
            resume.add(list[0], new JsonArray());
        }
        resume.addProperty("advantage", "");
        account.resume = resume;
        return resume;
    }

    /** The text of an option id: a {id:label} table, or a [label] table indexed by the id; "" when none. */
    private String text(String table, JsonElement id) {
        String key = id == null || id.isJsonNull() ? "" : id.getAsString();
        JsonElement options = params.get(table);
        if (options.isJsonArray()) {
            return key.matches("\\d+") && Integer.parseInt(key) < options.getAsJsonArray().size()
                    ? options.getAsJsonArray().get(Integer.parseInt(key)).getAsString() : "";
        }
        return options.getAsJsonObject().has(key) ? options.getAsJsonObject().get(key).getAsString() : "";
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    // ---------------------------------------------------------------- base info

    /** Basic (§4.12) with its option texts, age and the highest education of the edu entries, or "" without a resume. */
    private Object baseInfo(Accounts.Account account) {
        return account.resume == null ? "" : basic(account);
    }

    private JsonObject basic(Accounts.Account account) {
        JsonObject basic = account.resume.getAsJsonObject("baseinfo").deepCopy();
        for (String key : new String[]{"name", "sex", "birth_time", "province_code", "city_code", "native_place", "marriage", "height",
                "political_outlook", "work_age", "email"}) {
            if (!basic.has(key)) {
                basic.addProperty(key, "");
            }
        }
        basic.addProperty("rid", String.valueOf(account.rid));
        basic.addProperty("mobile", account.phone);
        basic.addProperty("phone_verify", "1".equals(string(basic, "phone_verify")) ? "1" : "0");
        basic.addProperty("sex_text", text("sex", basic.get("sex")));
        basic.addProperty("marriage_text", text("resume_merriage", basic.get("marriage")));
        basic.addProperty("political_outlook_text", text("political_outlook", basic.get("political_outlook")));
        int highest = 0;
        for (JsonElement edu : account.resume.getAsJsonArray("eduinfo")) {
            String level = string(edu.getAsJsonObject(), "edu_level");
            highest = level.matches("\\d+") ? Math.max(highest, Integer.parseInt(level)) : highest;
        }
        basic.addProperty("highest_edu_level_text", highest == 0 ? "" : text("resume_edu_level", new com.google.gson.JsonPrimitive(String.valueOf(highest))));
        basic.addProperty("work_age_text", text("resume_work_age", basic.get("work_age")));
        String birth = string(basic, "birth_time");
        basic.addProperty("age", birth.matches("\\d{4}.*") ? String.valueOf(LocalDate.now().getYear() - Integer.parseInt(birth.substring(0, 4))) : "");
        return basic;
    }

    /** init_base_info (with avatar, rid "0" creates the resume) and save_base_info: {rid}; 20103 when another account has the e-mail. */
    private Object saveBaseInfo(StandInServer.Call call, boolean init) {
        Accounts.Account account = call.account();
        String email = call.param("email") == null ? "" : call.param("email");
        for (Accounts.Account other : server.accounts.all()) {
            if (other != account && !email.isEmpty() && email.equalsIgnoreCase(other.email)) {
                throw new StandInServer.Fail(EMAIL_USED);
            }
        }
        JsonObject resume = account.resume == null ? create(account) : account.resume;
        JsonObject basic = resume.getAsJsonObject("baseinfo");
        for (String key : new String[]{"name", "sex", "birth_time", "province_code", "city_code", "native_place", "marriage", "height",
                "political_outlook", "work_age"}) {
            if (call.param(key) != null) {
                basic.addProperty(key, call.param(key));
            }
        }
        basic.addProperty("email", email);
        account.email = email;
        if (init && call.param("avatar") != null && !call.param("avatar").isEmpty()) {
            resume.addProperty("avatar", fileUrl(call.param("avatar")));
        }
        return object("rid", new com.google.gson.JsonPrimitive(String.valueOf(account.rid)));
    }

    // ---------------------------------------------------------------- expectation

    /** Expect (§4.12) with its texts, or "" when none is filled in. */
    private Object expectInfo(Accounts.Account account) {
        if (account.resume == null || string(account.resume.getAsJsonObject("expectinfo"), "expect_position_id").isEmpty()) {
            return "";
        }
        return expect(account.resume);
    }

    private JsonObject expect(JsonObject resume) {
        JsonObject expect = resume.getAsJsonObject("expectinfo").deepCopy();
        expect.addProperty("expect_salary_text", text("resume_expect_salary", expect.get("expect_salary")));
        expect.addProperty("employment_situation_text", "5".equals(string(expect, "employment_situation")) ? "应届生"
                : text("resume_employment_situation", expect.get("employment_situation")));
        List<String> industries = new ArrayList<>();
        for (String id : Catalog.ids(string(expect, "expect_f_class_id"))) {
            JsonObject node = server.catalog.classes.get(id);
            if (node != null && !industries.contains(node.get("classname").getAsString())) {
                industries.add(node.get("classname").getAsString());
            }
        }
        expect.addProperty("expect_f_class_ext", String.join(",", industries));
        return expect;
    }

    /** init_expect_info (rid given) and save_expect_info (no rid: a resume is made): {rid}. */
    private Object saveExpectInfo(StandInServer.Call call) {
        Accounts.Account account = call.account();
        JsonObject resume = account.resume == null ? create(account) : account.resume;
        JsonObject expect = resume.getAsJsonObject("expectinfo");
        for (String key : new String[]{"expect_f_class_id", "expect_s_class_id", "expect_position_id", "expect_position_new",
                "expect_salary", "employment_situation"}) {
            if (call.param(key) != null) {
                expect.addProperty(key, call.param(key));
            }
        }
        return object("rid", new com.google.gson.JsonPrimitive(String.valueOf(account.rid)));
    }

    // ---------------------------------------------------------------- the whole resume

    /** The perfect_options flags: "1" for each part filled in, "2" for one not (the app marks "2" 未完善). */
    private static JsonObject perfectOptions(JsonObject resume) {
        JsonObject options = new JsonObject();
        options.addProperty("is_base_info", flag(!string(resume.getAsJsonObject("baseinfo"), "name").isEmpty()));
        options.addProperty("is_avatar_info", flag(!string(resume, "avatar").isEmpty()));
        options.addProperty("is_expect_info", flag(!string(resume.getAsJsonObject("expectinfo"), "expect_position_id").isEmpty()));
        options.addProperty("is_work_info", flag(resume.getAsJsonArray("workinfo").size() > 0));
        options.addProperty("is_edu_info", flag(resume.getAsJsonArray("eduinfo").size() > 0));
        options.addProperty("is_cert_info", flag(resume.getAsJsonArray("certinfo").size() > 0));
        options.addProperty("is_language_info", flag(resume.getAsJsonArray("langinfo").size() > 0));
        options.addProperty("is_advantage_info", flag(!string(resume, "advantage").isEmpty()));
        return options;
    }

    private static String flag(boolean set) {
        return set ? "1" : "2";
    }

    /** MyResume (§4.13), or "" without a resume. */
    private Object myResume(StandInServer.Call call) {
        Accounts.Account account = call.account();
        if (account.resume == null) {
            return "";
        }
        JsonObject resume = account.resume;
        int percent = UserEndpoints.percent(resume);
        JsonObject answer = new JsonObject();
        answer.addProperty("percent", percent);
        answer.addProperty("percent_desc", percent + "%");
        answer.add("avatar", resume.get("avatar"));
        answer.add("avatar_desc", resume.get("avatar"));
        answer.addProperty("ifhidden", resume.get("ifhidden").getAsString());
        answer.add("refresh_time", resume.get("refresh_time"));
        answer.add("baseinfo", basic(account));
        answer.add("expectinfo", string(resume.getAsJsonObject("expectinfo"), "expect_position_id").isEmpty() ? new JsonObject() : expect(resume));
        answer.add("advantage", resume.get("advantage"));
        for (String[] list : LISTS) {
            answer.add(list[0], entries(account, list[0]));
        }
        JsonArray tags = new JsonArray();
        for (JsonElement tag : data.getAsJsonArray("tags")) {
            if (earned(resume, tag.getAsJsonObject())) {
                tags.add(tag.getAsJsonObject().get("name"));
            }
        }
        answer.add("tag_list", tags);
        answer.add("perfect_options", perfectOptions(resume));
        return answer;
    }

    /** {rid, percent, percent_slogan, percent_tips, is_*}. */
    private Object percentInfo(StandInServer.Call call) {
        Accounts.Account account = call.account();
        JsonObject resume = resume(account);
        int percent = UserEndpoints.percent(resume);
        int below = 0;
        for (Accounts.Account other : server.accounts.all()) {
            below += UserEndpoints.percent(other.resume) < percent ? 1 : 0;
        }
        JsonObject answer = perfectOptions(resume);
        answer.addProperty("rid", String.valueOf(account.rid));
        answer.addProperty("percent", percent);
        answer.addProperty("percent_slogan", "你的简历超过了" + (below * 100 / server.accounts.all().size()) + "%的求职者");
        answer.addProperty("percent_tips", percent < 100 ? "完善证书、语言能力和自我描述，简历更有竞争力" : "简历已完善，快去投递吧");
        return answer;
    }

    // ---------------------------------------------------------------- list parts

    /** The entries of a list part with their option texts. */
    private JsonArray entries(Accounts.Account account, String list) {
        JsonArray answer = new JsonArray();
        for (JsonElement entry : resume(account).getAsJsonArray(list)) {
            answer.add(withTexts(list, entry.getAsJsonObject()));
        }
        return answer;
    }

    private JsonObject withTexts(String list, JsonObject entry) {
        JsonObject answer = entry.deepCopy();
        switch (list) {
            case "workinfo":
                answer.addProperty("company_type_text", text("resume_company_type", entry.get("company_type")));
                answer.addProperty("type_text", text("resume_work_type", entry.get("type")));
                answer.addProperty("work_end_time", "0".equals(string(entry, "end_time")) ? "至今" : string(entry, "end_time"));
                break;
            case "eduinfo":
                answer.addProperty("edu_level_text", text("resume_edu_level", entry.get("edu_level")));
                break;
            case "langinfo":
                answer.addProperty("lang_type_text", text("resume_language_type", entry.get("lang_type")));
                answer.addProperty("lang_familiarity_text", text("resume_language_familiarity", entry.get("lang_familiarity")));
                break;
            default:
                break;
        }
        return answer;
    }

    private static JsonObject find(JsonObject resume, String list, String idKey, String id) {
        for (JsonElement entry : resume.getAsJsonArray(list)) {
            if (entry.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** One entry of the account's own resume by its id, "" when there is none. */
    private Object entry(Accounts.Account account, String list, String idKey, String id) {
        JsonObject entry = account.resume == null ? null : find(account.resume, list, idKey, id);
        return entry == null ? "" : withTexts(list, entry);
    }

    /**
     * Adds an entry (no or empty id) or changes the one with that id in the account's own resume;
     * a work entry keeps end_time ("0" = up to now) from work_end_time ("至今").
     */
    private Object saveEntry(StandInServer.Call call, String list, String idKey, String... keys) {
        JsonObject resume = resume(call.account());
        String id = call.param(idKey);
        JsonObject entry = id == null || id.isEmpty() ? null : find(resume, list, idKey, id);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty(idKey, String.valueOf(nextId++));
            resume.getAsJsonArray(list).add(entry);
        }
        for (String key : keys) {
            entry.addProperty(key, call.param(key) == null ? "" : call.param(key));
        }
        if ("workinfo".equals(list)) {
            String end = entry.remove("work_end_time").getAsString();
            entry.addProperty("end_time", "至今".equals(end) ? "0" : end);
        }
        return "";
    }

    private Object deleteEntry(Accounts.Account account, String list, String idKey, String id) {
        JsonArray entries = resume(account).getAsJsonArray(list);
        JsonObject entry = find(account.resume, list, idKey, id);
        if (entry != null) {
            entries.remove(entry);
        }
        return "";
    }

    private Object saveAdvantage(StandInServer.Call call) {
        resume(call.account()).addProperty("advantage", call.param("advantage") == null ? "" : call.param("advantage"));
        return "";
    }

    // ---------------------------------------------------------------- tags and suggestions

    private static boolean earned(JsonObject resume, JsonObject tag) {
        String part = tag.get("part").getAsString();
        JsonElement value = resume.get(part);
        if (value.isJsonArray()) {
            return value.getAsJsonArray().size() > 0;
        }
        if (value.isJsonObject()) {
            return !string(value.getAsJsonObject(), "expect_position_id").isEmpty();
        }
        return !value.getAsString().isEmpty();
    }

    /** {list: [{name, desc, type, tag_text, button_text}], num}: an earned tag shows "已获得", the others the button to earn it. */
    private Object tagDetail(StandInServer.Call call) {
        JsonObject resume = resume(call.account());
        JsonArray list = new JsonArray();
        int num = 0;
        for (JsonElement element : data.getAsJsonArray("tags")) {
            JsonObject tag = element.getAsJsonObject();
            boolean earned = earned(resume, tag);
            num += earned ? 1 : 0;
            JsonObject row = new JsonObject();
            row.add("name", tag.get("name"));
            row.add("desc", tag.get("desc"));
            row.add("type", tag.get("type"));
            row.addProperty("tag_text", earned ? "已获得" : "");
            row.addProperty("button_text", earned ? "" : tag.get("button_text").getAsString());
            list.add(row);
        }
        JsonObject answer = object("list", list);
        answer.addProperty("num", num);
        return answer;
    }

    /** {schools|majors: [{name}]} of the names containing key, "" when none does. */
    private static Object suggest(String key, JsonArray names, String typed) {
        JsonArray found = new JsonArray();
        for (JsonElement name : names) {
            if (typed != null && !typed.isEmpty() && name.getAsString().contains(typed)) {
                found.add(object("name", name));
            }
        }
        return found.size() == 0 ? "" : object(key, found);
    }

    // ---------------------------------------------------------------- avatar upload

    /** UploadInfo: this server's /upload with a token for the account, files served under /files?name=. */
    private Object uploadInfo(StandInServer.Call call) {
        Accounts.Account account = call.account();
        String token = StandInServer.randomHex(8);
        uploadTokens.put(token, account);
        JsonObject info = new JsonObject();
        info.addProperty("uploadURL", server.url() + "/upload");
        info.addProperty("uploadToken", token);
        info.addProperty("attachmentURL", server.url() + "/files?name=");
        return info;
    }

    private String fileUrl(String name) {
        return server.url() + "/files?name=" + name;
    }

    /**
     * The multipart upload: the ak field names the account, the file in "bearfile" is kept under a
     * new name. No envelope: {result, url} or {result:false, msg}.
     */
    private Object upload(StandInServer.Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        String type = call.header("Content-Type");
        if (type != null && type.contains("boundary=")) {
            readMultipart(call.body, type.substring(type.indexOf("boundary=") + 9), parts, fileNames);
        }
        JsonObject answer = new JsonObject();
        String ak = parts.containsKey("ak") ? new String(parts.get("ak"), UTF_8) : null;
        if (ak == null || !uploadTokens.containsKey(ak)) {
            answer.addProperty("result", false);
            answer.addProperty("msg", "上传凭证无效");
        } else if (!parts.containsKey("bearfile") || parts.get("bearfile").length == 0) {
            answer.addProperty("result", false);
            answer.addProperty("msg", "没有收到文件");
        } else {
            String original = fileNames.get("bearfile");
            String ext = original != null && original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
            String name = StandInServer.randomHex(8) + ext;
            files.put(name, parts.get("bearfile"));
            answer.addProperty("result", true);
            answer.addProperty("url", name);
        }
        call.type = "application/json; charset=utf-8";
        return answer.toString().getBytes(UTF_8);
    }

    /** Splits a multipart/form-data body into its parts by field name (bytes), keeping the file names. */
    private static void readMultipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> fileNames) {
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes
        String text = new String(body, ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(text.substring(start, headersEnd).getBytes(ISO_8859_1), UTF_8);
            String name = attribute(headers, "name");
            if (name != null) {
                byte[] content = new byte[next - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(name, content);
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    fileNames.put(name, fileName);
                }
            }
            at = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    /** An uploaded file's bytes. */
    private Object file(StandInServer.Call call) {
        byte[] bytes = files.get(call.param("name"));
        if (bytes == null) {
            throw new StandInServer.Fail("10404");
        }
        call.type = "application/octet-stream";
        return bytes;
    }

    /** rid, avatar = the stored name from the upload: the resume's photo becomes that file. */
    private Object saveAvatar(StandInServer.Call call) {
        JsonObject resume = resume(call.account());
        if (!files.containsKey(call.param("avatar"))) {
            throw new StandInServer.Fail("10404");
        }
        resume.addProperty("avatar", fileUrl(call.param("avatar")));
        return "";
    }

    // ---------------------------------------------------------------- refresh, hide, export

    private Object refresh(StandInServer.Call call) {
        resume(call.account()).addProperty("refresh_time", now());
        return "";
    }

    private Object hideStatus(StandInServer.Call call) {
        resume(call.account()).addProperty("ifhidden", Integer.valueOf(call.param("ifhidden")));
        return "";
    }

    /** The resume as a Word (.docx) file: one paragraph per line of its parts. */
    private Object wordFile(StandInServer.Call call) {
        Accounts.Account account = call.account();
        JsonObject resume = resume(account);
        JsonObject basic = basic(account);
        List<String> lines = new ArrayList<>();
        lines.add(string(basic, "name") + "的简历");
        lines.add(String.join(" | ", string(basic, "sex_text"), string(basic, "age"), string(basic, "work_age_text"), account.phone,
                string(basic, "email")));
        if (!string(resume.getAsJsonObject("expectinfo"), "expect_position_id").isEmpty()) {
            JsonObject expect = expect(resume);
            lines.add("求职意向：" + string(expect, "expect_position_new") + " " + string(expect, "expect_salary_text"));
        }
        for (JsonElement element : entries(account, "workinfo")) {
            JsonObject work = element.getAsJsonObject();
            lines.add("工作经历：" + string(work, "work_start_time") + "至" + string(work, "work_end_time") + " " + string(work, "company")
                    + " " + string(work, "position") + " " + string(work, "exp_desc"));
        }
        for (JsonElement element : entries(account, "eduinfo")) {
            JsonObject edu = element.getAsJsonObject();
            lines.add("教育经历：" + string(edu, "start_time") + "至" + string(edu, "end_time") + " " + string(edu, "school") + " "
                    + string(edu, "edu_level_text") + " " + string(edu, "major"));
        }
        for (JsonElement element : entries(account, "certinfo")) {
            lines.add("证书：" + string(element.getAsJsonObject(), "cert_name") + " " + string(element.getAsJsonObject(), "cert_time"));
        }
        for (JsonElement element : entries(account, "langinfo")) {
            lines.add("语言能力：" + string(element.getAsJsonObject(), "lang_type_text") + " "
                    + string(element.getAsJsonObject(), "lang_familiarity_text"));
        }
        if (!string(resume, "advantage").isEmpty()) {
            lines.add("自我描述：" + string(resume, "advantage"));
        }
        call.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        return docx(lines);
    }

    private static byte[] docx(List<String> lines) {
        StringBuilder body = new StringBuilder();
        for (String line : lines) {
            body.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("</w:t></w:r></w:p>");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, "[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                    + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                    + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/>"
                    + "</Types>");
            put(zip, "_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                    + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/>"
                    + "</Relationships>");
            put(zip, "word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                    + "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" + body
                    + "</w:body></w:document>");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(UTF_8));
        zip.closeEntry();
    }

    // ---------------------------------------------------------------- phone

    /** phone, verify_code: the code sent to that phone; the account's phone becomes it, verified. */
    private Object verifyPhone(StandInServer.Call call) {
        Accounts.Account account = call.account();
        server.accounts.changePhone(account, call.param("phone"), call.param("verify_code"));
        if (account.resume != null) {
            account.resume.getAsJsonObject("baseinfo").addProperty("phone_verify", "1");
        }
        return "";
    }

    // ---------------------------------------------------------------- part-time resumes

    /** Every part-time resume: the talent square's freelancers and each account's own. */
    private List<JsonObject> partTimeResumes() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("part_time_resumes")) {
            all.add(element.getAsJsonObject());
        }
        for (Accounts.Account account : server.accounts.all()) {
            all.addAll(account.records("part_time_resume"));
        }
        return all;
    }

    private JsonObject partTimeResume(String ptrid) {
        for (JsonObject resume : partTimeResumes()) {
            if (resume.get("ptrid").getAsString().equals(ptrid)) {
                return resume;
            }
        }
        throw new StandInServer.Fail("10404");
    }

    /** switch "1" public / "2" hidden, ptrid of the account's own part-time resume. */
    private Object partTimeSwitch(StandInServer.Call call) {
        for (JsonObject resume : call.account().records("part_time_resume")) {
            if (resume.get("ptrid").getAsString().equals(call.param("ptrid"))) {
                resume.addProperty("status", call.param("switch"));
                resume.addProperty("status_text", "1".equals(call.param("switch")) ? "公开" : "隐藏");
                return "";
            }
        }
        throw new StandInServer.Fail("10404");
    }

    /** The row of the talent square (OrderTaking). */
    private static JsonObject row(JsonObject resume) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"ptrid", "avatar", "show_name", "title", "work_experience_text", "is_experienced", "has_case",
                "provide_services", "desc", "location", "mobile", "sex", "work_form_text"}) {
            row.add(key, resume.get(key));
        }
        return row;
    }

    /**
     * page, recommend (tab id; its keyword filters unless it is empty), keyword: the public, approved
     * part-time resumes whose title, services or description hold the keyword; 30 a page.
     */
    private Object partTimeList(StandInServer.Call call) {
        String keyword = call.param("keyword") == null ? "" : call.param("keyword");
        for (JsonElement tab : data.getAsJsonArray("part_time_recommend")) {
            if (tab.getAsJsonObject().get("id").getAsString().equals(call.param("recommend"))) {
                keyword = keyword.isEmpty() ? tab.getAsJsonObject().get("keyword").getAsString() : keyword;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject resume : partTimeResumes()) {
            String text = string(resume, "title") + string(resume, "provide_services") + string(resume, "desc");
            if ("1".equals(string(resume, "status")) && "2".equals(string(resume, "audit_status")) && text.contains(keyword)) {
                rows.add(row(resume));
            }
        }
        int perPage = 30;
        JsonArray lists = new JsonArray();
        Catalog.page(rows, call).forEach(lists::add);
        JsonObject answer = object("recommend_list", data.get("part_time_recommend"));
        answer.add("lists", lists);
        answer.addProperty("total_page", Math.max(1, (rows.size() + perPage - 1) / perPage));
        return answer;
    }

    /** {resume, service_list, case_list}; a look counts as a browse. */
    private Object partTimeDetail(StandInServer.Call call) {
        JsonObject resume = partTimeResume(call.param("ptrid"));
        resume.addProperty("browsed_num", String.valueOf(Integer.parseInt(string(resume, "browsed_num").isEmpty() ? "0"
                : string(resume, "browsed_num")) + 1));
        JsonObject answer = object("resume", row(resume));
        answer.add("service_list", resume.get("service_list"));
        answer.add("case_list", resume.get("case_list"));
        return answer;
    }

    /** ptrid: a call to a freelancer is counted on the resume. */
    private Object partTimeCall(StandInServer.Call call) {
        JsonObject resume = partTimeResume(call.param("ptrid"));
        resume.addProperty("calls", resume.has("calls") ? resume.get("calls").getAsInt() + 1 : 1);
        return "";
    }
}

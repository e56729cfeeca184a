/*
 * Stand-in for the app's real backend, which can't be had: the company detail (the company with
 * has_collected from the account's "favorite_companies", which JobDetailEndpoints' resume/collection
 * writes, its open jobs flat and grouped by team, and the share texts), a logged-in view going to
 * the end of the account's "browse_companies"; and the company's mini-program code, drawn by the
 * code image route of JobDetailEndpoints.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.StandInServer.FOREGROUND;

final class CompanyDetailEndpoints {

    static final String UNKNOWN_COMPANY = "10404";

    private final StandInServer server;
    private final Catalog catalog;

    CompanyDetailEndpoints(StandInServer server) {
        this.server = server;
        catalog = server.catalog;
        server.route(FOREGROUND + "company/detail", this::detail);
        server.route("/recruiter/api/v1/wx_qrcode/mini_company", this::miniCode);
    }

    private JsonObject company(String companyId) {
        JsonObject company = companyId == null ? null : catalog.companies.get(companyId);
        if (company == null) {
            throw new StandInServer.Fail(UNKNOWN_COMPANY);
        }
        return company;
    }

    /** GET company_id: {company, jobs: [HotJob], group_jobs: [{team_id, team_name, jobs}], share_info}. */
    private Object detail(StandInServer.Call call) {
        JsonObject company = company(call.param("company_id"));
        String companyId = company.get("company_id").getAsString();
        Accounts.Account account = call.visitor();

        JsonObject detail = company.deepCopy();
        detail.addProperty("has_collected", account != null && find(account.records("favorite_companies"), companyId) != null ? 1 : 0);
        detail.add("industry", catalog.industries.get(company.get("industry_id").getAsString()));

        List<JsonObject> open = catalog.openJobsOf(companyId);
        JsonArray jobs = new JsonArray();
        for (JsonObject job : open) {
            jobs.add(hotJob(job));
        }
        // 团队顺序分组，无团队（或团队已不在）的职位归入最后一组，组名为空
        JsonArray groups = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonObject job : open) {
            if (!hasTeam(company, job.get("team_id").getAsString())) {
                rest.add(hotJob(job));
            }
        }
        for (JsonElement element : company.getAsJsonArray("teams")) {
            JsonObject team = element.getAsJsonObject();
            JsonArray teamJobs = new JsonArray();
            for (JsonObject job : open) {
                if (job.get("team_id").getAsString().equals(team.get("team_id").getAsString())) {
                    teamJobs.add(hotJob(job));
                }
            }
            if (teamJobs.size() > 0) {
                groups.add(group(team.get("team_id").getAsString(), team.get("team_name").getAsString(), teamJobs));
            }
        }
        if (rest.size() > 0) {
            groups.add(group("0", "", rest));
        }

        JsonObject share = new JsonObject();
        share.addProperty("title", company.get("companyname").getAsString());
        share.addProperty("desc", company.get("introduction").getAsString());
        share.addProperty("url", server.url() + "/wap/company-detail?id=" + companyId);
        share.addProperty("mini_url", "pages/company/detail?id=" + companyId);
        share.addProperty("exposition", "长按识别小程序码，查看" + open.size() + "个在招职位");

        if (account != null) {
            List<JsonObject> browsed = account.records("browse_companies");
            JsonObject seen = find(browsed, companyId);
            browsed.remove(seen);
            JsonObject row = new JsonObject();
            row.addProperty("id", seen == null ? String.valueOf(nextId(browsed)) : seen.get("id").getAsString());
            row.addProperty("company_id", companyId);
            row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            browsed.add(row);
        }

        JsonObject data = new JsonObject();
        data.add("company", detail);
        data.add("jobs", jobs);
        data.add("group_jobs", groups);
        data.add("share_info", share);
        return data;
    }

    private static boolean hasTeam(JsonObject company, String teamId) {
        for (JsonElement team : company.getAsJsonArray("teams")) {
            if (team.getAsJsonObject().get("team_id").getAsString().equals(teamId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject group(String teamId, String teamName, JsonArray jobs) {
        JsonObject group = new JsonObject();
        group.addProperty("team_id", teamId);
        group.addProperty("team_name", teamName);
        group.add("jobs", jobs);
        return group;
    }

    /** HotJob (§4.4): job_mode "2" hot and "1" urgent where the job's mode says "3" and "4". */
    private JsonObject hotJob(JsonObject job) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"job_id", "company_id", "appointment", "area_id", "area_ext", "working_life", "record_schooling",
                "man_num", "team_id", "job_style", "cttime"}) {
            row.add(key, job.get(key));
        }
        String mode = job.get("mode").getAsString();
        row.addProperty("job_mode", "3".equals(mode) ? "2" : "4".equals(mode) ? "1" : "0");
        row.addProperty("salary", Catalog.salary(job));
        row.add("max_salary", job.get("max_basicsalary"));
        row.add("area_txt", catalog.areas.get(job.get("area_id").getAsString()));
        return row;
    }

    /** GET id (company id): {"url": the code image of the company's mini-program page}. */
    private Object miniCode(StandInServer.Call call) {
        String companyId = company(call.param("id")).get("company_id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url() + "/wx_qrcode/mini_job.png?path="
                + URLEncoder.encode("pages/company/detail?id=" + companyId, UTF_8));
        return data;
    }

    private static JsonObject find(List<JsonObject> list, String companyId) {
        for (JsonObject row : list) {
            if (row.has("company_id") && companyId.equals(row.get("company_id").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest number in the ids of the list's entries ("b4" counts as 4). */
    static int nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject row : list) {
            String digits = row.get("id").getAsString().replaceAll("\\D", "");
            max = Math.max(max, digits.isEmpty() ? 0 : Integer.parseInt(digits));
        }
        return max + 1;
    }
}

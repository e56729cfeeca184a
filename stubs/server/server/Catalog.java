/*
 * Stand-in for the app's real backend, which can't be had: the catalog of companies, jobs, job
 * classes, areas and industries seeded from seed.json, and the list shapes built from it (the Job
 * row of api.md §4.1 and the Company row of §4.2, company fields joined in at answer time).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

    final Map<String, JsonObject> companies = new LinkedHashMap<>();
    final Map<String, JsonObject> jobs = new LinkedHashMap<>();
    /** Every job class by id, each knowing parent_id and level (1 industry, 2 category, 3 position). */
    final Map<String, JsonObject> classes = new LinkedHashMap<>();
    final JsonArray classTree;
    final JsonObject areas;
    final JsonObject industries;

    Catalog(JsonObject seed) {
        for (JsonElement element : seed.getAsJsonArray("companies")) {
            companies.put(element.getAsJsonObject().get("company_id").getAsString(), element.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("jobs")) {
            jobs.put(element.getAsJsonObject().get("job_id").getAsString(), element.getAsJsonObject());
        }
        classTree = seed.getAsJsonArray("job_classes");
        indexClasses(classTree, "0", 1);
        areas = seed.getAsJsonObject("areas");
        industries = seed.getAsJsonObject("industries");
    }

    private void indexClasses(JsonArray list, String parentId, int level) {
        for (JsonElement element : list) {
            JsonObject node = element.getAsJsonObject();
            node.addProperty("parent_id", parentId);
            node.addProperty("level", String.valueOf(level));
            classes.put(node.get("jobclass_id").getAsString(), node);
            if (node.has("sonlist")) {
                indexClasses(node.getAsJsonArray("sonlist"), node.get("jobclass_id").getAsString(), level + 1);
            }
        }
    }

    /** The class ids from the industry down to the given class: "10101" gives [1, 101, 10101]. */
    List<String> classPath(String jobclassId) {
        List<String> path = new ArrayList<>();
        JsonObject node = classes.get(jobclassId);
        while (node != null) {
            path.add(0, node.get("jobclass_id").getAsString());
            node = classes.get(node.get("parent_id").getAsString());
        }
        return path;
    }

    /** Open jobs ("2"), in seed order. */
    List<JsonObject> openJobs() {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject job : jobs.values()) {
            if ("2".equals(job.get("state").getAsString())) {
                open.add(job);
            }
        }
        return open;
    }

    List<JsonObject> openJobsOf(String companyId) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject job : openJobs()) {
            if (companyId.equals(job.get("company_id").getAsString())) {
                open.add(job);
            }
        }
        return open;
    }

    JsonObject companyOf(JsonObject job) {
        return companies.get(job.get("company_id").getAsString());
    }

    /** "面议" when negotiable, else "min-max". */
    static String salary(JsonObject job) {
        if ("1".equals(job.get("isproworked").getAsString())) {
            return "面议";
        }
        return job.get("min_basicsalary").getAsString() + "-" + job.get("max_basicsalary").getAsString();
    }

    /** The highest monthly salary, -1 when negotiable. */
    static int maxSalary(JsonObject job) {
        return "1".equals(job.get("isproworked").getAsString()) ? -1 : job.get("max_basicsalary").getAsInt();
    }

    /** The job as a list row (§4.1): the job's own fields plus salary and area texts and its company's fields. */
    JsonObject jobRow(JsonObject job) {
        JsonObject company = companyOf(job);
        JsonObject row = job.deepCopy();
        row.addProperty("salary", salary(job));
        row.addProperty("max_salary", job.get("max_basicsalary").getAsString());
        row.addProperty("area_txt", areas.get(job.get("area_id").getAsString()).getAsString());
        row.addProperty("age", "1".equals(job.get("age_defined").getAsString())
                ? job.get("min_age").getAsString() + "-" + job.get("max_age").getAsString() + "岁" : "年龄不限");
        row.addProperty("companyname", company.get("companyname").getAsString());
        row.addProperty("brief_name", company.get("brief_name").getAsString());
        row.addProperty("isshow_briefname", company.get("isshow_briefname").getAsString());
        row.addProperty("license_state", company.get("license_state").getAsString());
        row.addProperty("enterpriseclass_id", company.get("industry_id").getAsString());
        row.addProperty("uid", company.get("uid").getAsString());
        row.addProperty("logo", company.get("logo_url").getAsString());
        row.add("company_welfare", company.get("companybenefit").deepCopy());
        row.add("companybenefit", company.get("companybenefit").deepCopy());
        row.add("companybenefit_ext", company.get("companybenefit_ext"));
        return row;
    }

    /** The company as a list row (§4.2) with its open jobs. */
    JsonObject companyRow(JsonObject company) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"company_id", "companyname", "brief_name", "logo_url", "license_state", "logo_state", "mode",
                "companybenefit_ext", "cttime", "address"}) {
            row.add(key, company.get(key));
        }
        row.add("companybenefit", company.get("companybenefit").deepCopy());
        row.add("company_benefits", company.get("companybenefit").deepCopy());
        JsonArray jobRows = new JsonArray();
        for (JsonObject job : openJobsOf(company.get("company_id").getAsString())) {
            JsonObject jobRow = new JsonObject();
            for (String key : new String[]{"job_id", "company_id", "appointment", "area_id", "area_ext", "man_num"}) {
                jobRow.add(key, job.get(key));
            }
            jobRow.addProperty("working_life", job.get("working_life").getAsString());
            jobRow.addProperty("record_schooling", job.get("record_schooling").getAsString());
            jobRow.addProperty("salary", salary(job));
            jobRow.addProperty("max_salary", job.get("max_basicsalary").getAsString());
            jobRows.add(jobRow);
        }
        row.addProperty("jobs_count", jobRows.size());
        row.add("jobs", jobRows);
        return row;
    }

    /** One page of rows: page is 1-based, perpage 30 when not sent. */
    static <T> List<T> page(List<T> all, StandInServer.Call call) {
        int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
        int perPage = call.param("perpage") == null ? 30 : Integer.parseInt(call.param("perpage"));
        int from = Math.min(all.size(), Math.max(0, (page - 1) * perPage));
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    /** A comma list parameter as ids, without the empty ones; null when it was not sent. */
    static List<String> ids(String param) {
        if (param == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (String id : param.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}

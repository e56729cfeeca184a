/*
 * Stand-in for the app's real backend, which can't be had: the Me tab's lists of the user's own
 * records (favourite jobs and companies, browsed jobs and companies, jobs chatted about), built
 * from the account's lists favorite_jobs, favorite_companies, browse_jobs, browse_companies and
 * communicated (newest "time" first), and the deletion of favourites and browse rows. A row's id names
 * its list and the entry's own id ("browse_jobs:3"): del_browse is sent no type, and a delete
 * takes out only a row of the lists its endpoint is for.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StandInServer.JOB_SEEKER;

final class MeEndpoints {

    private final Catalog catalog;

    MeEndpoints(StandInServer server) {
        catalog = server.catalog;
        server.route(JOB_SEEKER + "favorites/get_favorites_job_list", call -> list(call, "favorite_jobs"));
        server.route(JOB_SEEKER + "favorites/get_favorites_company_list", call -> list(call, "favorite_companies"));
        server.route(JOB_SEEKER + "browse/get_browse_job_list", call -> list(call, "browse_jobs"));
        server.route(JOB_SEEKER + "browse/get_browse_company_list", call -> list(call, "browse_companies"));
        server.route(JOB_SEEKER + "im/get_communicated_list", call -> list(call, "communicated"));
        server.route(JOB_SEEKER + "favorites/del_company_collection", this::deleteCollection);
        server.route(JOB_SEEKER + "browse/del_browse", call -> delete(call, "browse_jobs", "browse_companies"));
    }

    /** {infos: [CollectJob or CollectCompany], total_page}, 30 rows a page; rows of jobs or companies no longer there are left out. */
    private Object list(StandInServer.Call call, String name) {
        List<JsonObject> records = new ArrayList<>(call.account().records(name));
        records.sort(Comparator.comparing((JsonObject record) -> record.has("time") ? record.get("time").getAsString() : "").reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : records) {
            JsonObject row = name.endsWith("companies") ? companyRow(record) : jobRow(record);
            if (row != null) {
                row.addProperty("id", name + ":" + record.get("id").getAsString());
                rows.add(row);
            }
        }
        JsonArray infos = new JsonArray();
        for (JsonObject row : Catalog.page(rows, call)) {
            infos.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("infos", infos);
        data.addProperty("total_page", (rows.size() + 29) / 30);
        return data;
    }

    /** The job or company an entry is about: its cid, job_id or company_id, else its id. */
    private static String target(JsonObject record, String key) {
        for (String name : new String[]{"cid", key}) {
            if (record.has(name)) {
                return record.get(name).getAsString();
            }
        }
        return record.get("id").getAsString();
    }

    private JsonObject jobRow(JsonObject record) {
        JsonObject job = catalog.jobs.get(target(record, "job_id"));
        if (job == null) {
            return null;
        }
        JsonObject row = catalog.jobRow(job);
        row.add("cid", job.get("job_id"));
        row.addProperty("salaryinfo", Catalog.salary(job));
        row.add("area_text", row.get("area_txt"));
        return row;
    }

    private JsonObject companyRow(JsonObject record) {
        JsonObject company = catalog.companies.get(target(record, "company_id"));
        if (company == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (JsonObject job : catalog.openJobsOf(company.get("company_id").getAsString())) {
            names.add(job.get("appointment").getAsString());
        }
        JsonObject row = new JsonObject();
        row.add("cid", company.get("company_id"));
        row.add("company_id", company.get("company_id"));
        row.add("show_companyname", "1".equals(company.get("isshow_briefname").getAsString())
                ? company.get("brief_name") : company.get("companyname"));
        row.add("company_benefits", company.get("companybenefit").deepCopy());
        row.addProperty("job_count", String.valueOf(names.size()));
        row.add("mode", company.get("mode"));
        row.addProperty("job_names", String.join("、", names));
        return row;
    }

    /** type job or company, id: a favourite. */
    private Object deleteCollection(StandInServer.Call call) {
        return delete(call, "company".equals(call.param("type")) ? "favorite_companies" : "favorite_jobs");
    }

    /** Removes the entry the row id names, if it is in one of these lists; an entry already gone is no error. */
    private Object delete(StandInServer.Call call, String... names) {
        String id = call.param("id");
        int colon = id == null ? -1 : id.indexOf(':');
        if (colon > 0) {
            String name = id.substring(0, colon);
            String own = id.substring(colon + 1);
            for (String allowed : names) {
                if (allowed.equals(name)) {
                    call.account().records(name).removeIf(record -> own.equals(record.get("id").getAsString()));
                }
            }
        }
        return "";
    }
}

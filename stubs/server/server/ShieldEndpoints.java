/*
 * Stand-in for the app's real backend, which can't be had: the companies a job seeker blocks from
 * seeing the resume, kept in the account's "shields" list (entries {id, sid, company_id,
 * companyname, time}, newest last; get_main_info counts them, and a delivery to a blocked company
 * is refused): the search for companies to block, blocking, the list and unblocking.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static server.StandInServer.JOB_SEEKER;

final class ShieldEndpoints {

    static final String UNKNOWN_COMPANY = "10404";
    static final String NO_RECORD = "20601";

    private final Catalog catalog;

    ShieldEndpoints(StandInServer server) {
        catalog = server.catalog;
        server.route(JOB_SEEKER + "apply_manage/get_search_shield_company", this::search);
        server.route(JOB_SEEKER + "apply_manage/shield_company", this::shield);
        server.route(JOB_SEEKER + "apply_manage/get_shield_company_list", this::list);
        server.route(JOB_SEEKER + "apply_manage/del_shield_company", this::delete);
    }

    /** GET keyword: {"companys": [{company_id, companyname}]}, the companies not yet blocked whose name holds it; none for a blank keyword. */
    private Object search(StandInServer.Call call) {
        List<JsonObject> shields = call.account().records("shields");
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase();
        JsonArray companys = new JsonArray();
        for (JsonObject company : catalog.companies.values()) {
            String id = company.get("company_id").getAsString();
            if (!keyword.isEmpty() && find(shields, "company_id", id) == null
                    && (company.get("companyname").getAsString().toLowerCase().contains(keyword)
                    || company.get("brief_name").getAsString().toLowerCase().contains(keyword))) {
                JsonObject row = new JsonObject();
                row.addProperty("company_id", id);
                row.add("companyname", company.get("companyname"));
                companys.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("companys", companys);
        return data;
    }

    /** POST company_id = comma list: a shield entry for each company not yet blocked; 10404 (nothing kept) when one is unknown. */
    private Object shield(StandInServer.Call call) {
        List<JsonObject> shields = call.account().records("shields");
        List<String> ids = Catalog.ids(call.param("company_id"));
        if (ids == null || ids.isEmpty()) {
            throw new StandInServer.Fail(UNKNOWN_COMPANY);
        }
        for (String id : ids) {
            if (!catalog.companies.containsKey(id)) {
                throw new StandInServer.Fail(UNKNOWN_COMPANY);
            }
        }
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String id : ids) {
            if (find(shields, "company_id", id) == null) {
                String sid = String.valueOf(CompanyDetailEndpoints.nextId(shields));
                JsonObject row = new JsonObject();
                row.addProperty("id", sid);
                row.addProperty("sid", sid);
                row.addProperty("company_id", id);
                row.add("companyname", catalog.companies.get(id).get("companyname"));
                row.addProperty("time", time);
                shields.add(row);
            }
        }
        return "";
    }

    /** {"companys": [{sid, company_id, companyname}]}, newest first. */
    private Object list(StandInServer.Call call) {
        List<JsonObject> shields = new ArrayList<>(call.account().records("shields"));
        Collections.reverse(shields);
        JsonArray companys = new JsonArray();
        for (JsonObject shield : shields) {
            JsonObject row = new JsonObject();
            row.add("sid", shield.get("sid"));
            row.add("company_id", shield.get("company_id"));
            row.add("companyname", shield.get("companyname"));
            companys.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("companys", companys);
        return data;
    }

    /** GET sid: the entry is gone; 20601 when there is none. */
    private Object delete(StandInServer.Call call) {
        List<JsonObject> shields = call.account().records("shields");
        JsonObject shield = find(shields, "sid", call.param("sid"));
        if (shield == null) {
            throw new StandInServer.Fail(NO_RECORD);
        }
        shields.remove(shield);
        return "";
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject row : list) {
            if (row.has(key) && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }
}

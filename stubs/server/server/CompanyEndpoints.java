/*
 * Stand-in for the app's real backend, which can't be had: the company tab's filters (sort, the
 * district tree, industry, and nature and scale taken from the option tables) and the company list
 * with keyword, filters, sort and paging applied to the seeded companies.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StandInServer.FOREGROUND;

final class CompanyEndpoints {

    private final Catalog catalog;
    private final JsonObject filters;
    private final JsonObject totalParams;

    CompanyEndpoints(StandInServer server) {
        catalog = server.catalog;
        filters = server.seed.getAsJsonObject("company_filters");
        totalParams = server.seed.getAsJsonObject("total_params");
        server.route(FOREGROUND + "company/filters2", this::companyFilters);
        server.route(FOREGROUND + "company/companylist", this::companyList);
    }

    /**
     * {"filters": {filtersname, options: {recommend, district, industry, filter}}}: the districts are
     * "全部" and the areas, those of a district group under the group (value: its areas as a comma
     * list, with a first sub "全部" of the same value) at the place of its first area.
     */
    private Object companyFilters(StandInServer.Call call) {
        JsonArray districts = new JsonArray();
        districts.add(district("全部", "0"));
        Map<String, JsonObject> groupOf = new HashMap<>();
        for (JsonElement element : filters.getAsJsonArray("district_groups")) {
            JsonObject seed = element.getAsJsonObject();
            List<String> areaIds = new ArrayList<>();
            seed.getAsJsonArray("areas").forEach(id -> areaIds.add(id.getAsString()));
            JsonObject group = district(seed.get("name").getAsString(), String.join(",", areaIds));
            group.getAsJsonArray("subs").add(district("全部", String.join(",", areaIds)));
            for (String id : areaIds) {
                group.getAsJsonArray("subs").add(district(catalog.areas.get(id).getAsString(), id));
                groupOf.put(id, group);
            }
        }
        for (Map.Entry<String, JsonElement> area : catalog.areas.entrySet()) {
            JsonObject group = groupOf.get(area.getKey());
            if (group == null) {
                districts.add(district(area.getValue().getAsString(), area.getKey()));
            } else if (!districts.contains(group)) {
                districts.add(group);
            }
        }
        JsonArray groups = new JsonArray();
        groups.add(tableGroup("nature", "公司性质", "nature"));
        groups.add(tableGroup("scale", "公司规模", "scale"));
        JsonObject options = new JsonObject();
        options.add("recommend", filters.get("recommend"));
        options.add("district", districts);
        options.add("industry", catalog.industries);
        options.add("filter", groups);
        JsonObject filtersData = new JsonObject();
        filtersData.add("filtersname", filters.get("filtersname"));
        filtersData.add("options", options);
        JsonObject data = new JsonObject();
        data.add("filters", filtersData);
        return data;
    }

    private static JsonObject district(String name, String value) {
        JsonObject district = new JsonObject();
        district.addProperty("name", name);
        district.addProperty("value", value);
        district.add("subs", new JsonArray());
        return district;
    }

    /** A multi-select group whose labels are the non-empty entries of an option table, keyed by index. */
    private JsonObject tableGroup(String key, String name, String table) {
        JsonObject labels = new JsonObject();
        JsonArray entries = totalParams.getAsJsonArray(table);
        for (int i = 0; i < entries.size(); i++) {
            if (!entries.get(i).getAsString().isEmpty()) {
                labels.addProperty(String.valueOf(i), entries.get(i).getAsString());
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("key", key);
        group.addProperty("name", name);
        group.addProperty("multi", "1");
        group.add("labels", labels);
        return group;
    }

    /**
     * {"count", "companylist": [Company]}: keyword in the name; industry and districts ("0" = all);
     * nature and scale as comma lists; recommend 2 = newest, 3 = most open jobs, else hot and urgent
     * first in seed order.
     */
    private Object companyList(StandInServer.Call call) {
        List<JsonObject> companies = new ArrayList<>(catalog.companies.values());
        companies.removeIf(company -> !matches(company, call));
        companies.sort(order(call.param("recommend")));
        JsonArray rows = new JsonArray();
        for (JsonObject company : Catalog.page(companies, call)) {
            rows.add(catalog.companyRow(company));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", companies.size());
        data.add("companylist", rows);
        return data;
    }

    private static boolean matches(JsonObject company, StandInServer.Call call) {
        String keyword = call.param("keyword");
        if (keyword != null && !keyword.trim().isEmpty()) {
            String word = keyword.trim().toLowerCase();
            if (!company.get("companyname").getAsString().toLowerCase().contains(word)
                    && !company.get("brief_name").getAsString().toLowerCase().contains(word)) {
                return false;
            }
        }
        return oneOf(call.param("industry"), company.get("industry_id").getAsString())
                && oneOf(call.param("districts"), company.get("area_id").getAsString())
                && oneOf(call.param("nature"), company.get("nature").getAsString())
                && oneOf(call.param("scale"), company.get("scale_new").getAsString());
    }

    /** True when the comma list was not sent, is empty, holds "0" (all), or holds the value. */
    private static boolean oneOf(String param, String value) {
        List<String> ids = Catalog.ids(param);
        return ids == null || ids.isEmpty() || ids.contains("0") || ids.contains(value);
    }

    private Comparator<JsonObject> order(String recommend) {
        if ("2".equals(recommend)) {
            return Comparator.comparing((JsonObject company) -> company.get("cttime").getAsString()).reversed();
        }
        if ("3".equals(recommend)) {
            return Comparator.comparingInt((JsonObject company) -> catalog.openJobsOf(company.get("company_id").getAsString()).size()).reversed();
        }
        return Comparator.comparing((JsonObject company) -> !"3".equals(company.get("mode").getAsString()) && !"4".equals(company.get("mode").getAsString()));
    }
}

/*
 * Stand-in for the app's real backend, which can't be had: the job search endpoints (job class
 * tree, the two filter sets, the user's expected positions as home tabs, and the job list with its
 * keyword, class, filter, sort and paging applied to the seeded jobs).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.FOREGROUND;

final class JobEndpoints {

    private final Catalog catalog;
    private final JsonObject filters;
    /** The filter groups by request parameter name, labels filled in. */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();

    JobEndpoints(StandInServer server) {
        catalog = server.catalog;
        filters = server.seed.getAsJsonObject("job_filters");
        for (Map.Entry<String, JsonElement> entry : filters.getAsJsonObject("groups").entrySet()) {
            JsonObject seed = entry.getValue().getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("key", entry.getKey());
            group.add("name", seed.get("name"));
            group.add("multi", seed.get("multi"));
            JsonObject labels = seed.getAsJsonObject("labels").deepCopy();
            if (seed.has("labels_from")) {
                for (Map.Entry<String, JsonElement> label : server.seed.getAsJsonObject(seed.get("labels_from").getAsString()).entrySet()) {
                    labels.add(label.getKey(), label.getValue());
                }
            }
            group.add("labels", labels);
            groups.put(entry.getKey(), group);
        }
        server.route(FOREGROUND + "job/jobclass", this::jobClass);
        server.route(FOREGROUND + "job/filters_mark2", call -> filters("filters_mark2"));
        server.route(FOREGROUND + "job/new_filters", call -> filters("new_filters"));
        server.route(FOREGROUND + "job/expect_position_list", this::expectPositions);
        server.route(FOREGROUND + "job/joblist", this::jobList);
        server.route(FOREGROUND + "job/detail_id_list", this::detailIdList);
    }

    /** {"job_class": tree}: each list below the top starts with "全部", which stands for its parent (id and level). */
    private Object jobClass(StandInServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("job_class", classList(catalog.classTree, null));
        return data;
    }

    private static JsonArray classList(JsonArray nodes, JsonObject parent) {
        JsonArray list = new JsonArray();
        if (parent != null) {
            list.add(classNode(parent.get("jobclass_id").getAsString(), "全部", parent.get("parent_id").getAsString(),
                    parent.get("level").getAsString(), new JsonArray()));
        }
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            JsonArray sons = node.has("sonlist") ? classList(node.getAsJsonArray("sonlist"), node) : new JsonArray();
            list.add(classNode(node.get("jobclass_id").getAsString(), node.get("classname").getAsString(),
                    node.get("parent_id").getAsString(), node.get("level").getAsString(), sons));
        }
        return list;
    }

    private static JsonObject classNode(String id, String name, String parentId, String level, JsonArray sons) {
        JsonObject node = new JsonObject();
        node.addProperty("jobclass_id", id);
        node.addProperty("classname", name);
        node.addProperty("parent_id", parentId);
        node.addProperty("level", level);
        node.add("sonlist", sons);
        return node;
    }

    /** {"filters": {filtersname, options}} of filters_mark2 (area apart) or new_filters (salary_benefits apart). */
    private Object filters(String layoutName) {
        JsonObject layout = filters.getAsJsonObject(layoutName);
        JsonObject options = new JsonObject();
        options.add("recommend", filters.get("recommend"));
        if (layout.has("area")) {
            options.add("area", groups.get(layout.get("area").getAsString()));
        }
        if (layout.has("salary_benefits")) {
            options.add("salary_benefits", groupList(layout.getAsJsonArray("salary_benefits")));
        }
        options.add("filter", groupList(layout.getAsJsonArray("filter")));
        JsonObject filtersData = new JsonObject();
        filtersData.add("filtersname", layout.get("filtersname"));
        filtersData.add("options", options);
        JsonObject data = new JsonObject();
        data.add("filters", filtersData);
        return data;
    }

    private JsonArray groupList(JsonArray keys) {
        JsonArray list = new JsonArray();
        for (JsonElement key : keys) {
            list.add(groups.get(key.getAsString()));
        }
        return list;
    }

    /** {"list": [{id, name, type:"", level, s_class_id}]}: the positions of the resume's expectation; none for a visitor. */
    private Object expectPositions(StandInServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject position : expectedPositions(call.visitor())) {
            JsonObject tab = new JsonObject();
            tab.add("id", position.get("jobclass_id"));
            tab.add("name", position.get("classname"));
            tab.addProperty("type", "");
            tab.add("level", position.get("level"));
            tab.add("s_class_id", position.get("parent_id"));
            list.add(tab);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The job classes of the account's expect_position_id, in the resume's order. */
    private List<JsonObject> expectedPositions(Accounts.Account account) {
        List<JsonObject> positions = new ArrayList<>();
        if (account == null || account.resume == null || !account.resume.has("expectinfo")) {
            return positions;
        }
        for (String id : Catalog.ids(account.resume.getAsJsonObject("expectinfo").get("expect_position_id").getAsString())) {
            if (catalog.classes.containsKey(id)) {
                positions.add(catalog.classes.get(id));
            }
        }
        return positions;
    }

    /** {"joblist": [Job], "count": total, "is_similar_position": "0"|"1"}. */
    private Object jobList(StandInServer.Call call) {
        Search search = search(call);
        JsonArray rows = new JsonArray();
        for (JsonObject job : Catalog.page(search.jobs, call)) {
            rows.add(catalog.jobRow(job));
        }
        JsonObject data = new JsonObject();
        data.add("joblist", rows);
        data.addProperty("count", search.jobs.size());
        data.addProperty("is_similar_position", search.similar ? "1" : "0");
        return data;
    }

    /** The ids of the same query's page: {"jobid_list": [...], "count"}. */
    private Object detailIdList(StandInServer.Call call) {
        Search search = search(call);
        JsonArray ids = new JsonArray();
        for (JsonObject job : Catalog.page(search.jobs, call)) {
            ids.add(job.get("job_id").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("jobid_list", ids);
        data.addProperty("count", search.jobs.size());
        return data;
    }

    private static final class Search {
        final List<JsonObject> jobs;
        final boolean similar;

        Search(List<JsonObject> jobs, boolean similar) {
            this.jobs = jobs;
            this.similar = similar;
        }
    }

    /**
     * The open jobs that match keyword, job class (jobclass_id at level; an expected position with no
     * job of its own falls back to its category, parent_id, and says is_similar_position 1, which the
     * app sends back with the next pages; page 1 decides afresh), is_favorite (the categories of the
     * user's expectation) and every filter group sent, sorted by recommend.
     */
    private Search search(StandInServer.Call call) {
        List<JsonObject> jobs = catalog.openJobs();
        jobs.removeIf(job -> !matchesKeyword(catalog.jobRow(job), call.param("keyword")) || !matchesFilters(job, call));
        if ("1".equals(call.param("is_favorite"))) {
            Set<String> categories = new HashSet<>();
            for (JsonObject position : expectedPositions(call.visitor())) {
                categories.add(position.get("parent_id").getAsString());
            }
            if (!categories.isEmpty()) {
                jobs.removeIf(job -> !categories.contains(catalog.classPath(job.get("jobclass_id").getAsString()).get(1)));
            }
        }
        String classId = call.param("jobclass_id");
        boolean similar = false;
        if (classId != null && !classId.isEmpty() && !"0".equals(classId)) {
            List<JsonObject> same = new ArrayList<>(jobs);
            same.removeIf(job -> !inClass(job, classId, call.param("level")));
            String parentId = call.param("parent_id");
            boolean firstPage = call.param("page") == null || "1".equals(call.param("page"));
            similar = firstPage ? same.isEmpty() && "3".equals(call.param("level")) && catalog.classes.containsKey(String.valueOf(parentId))
                    : "1".equals(call.param("is_similar_position"));
            if (similar) {
                jobs.removeIf(job -> !inClass(job, parentId, "2"));
            } else {
                jobs = same;
            }
        }
        jobs.sort(order(call.param("recommend"), call.param("recommend_sort")));
        return new Search(jobs, similar);
    }

    /** The job's class or one of its ancestors is classId (at the given level, or any when none is sent). */
    private boolean inClass(JsonObject job, String classId, String level) {
        List<String> path = catalog.classPath(job.get("jobclass_id").getAsString());
        if (level == null || level.isEmpty()) {
            return path.contains(classId);
        }
        int index = Integer.parseInt(level) - 1;
        return index >= 0 && index < path.size() && path.get(index).equals(classId);
    }

    /** The keyword is found in the job title or the company's name. */
    private static boolean matchesKeyword(JsonObject row, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String word = keyword.trim().toLowerCase();
        for (String key : new String[]{"appointment", "companyname", "brief_name"}) {
            if (row.get(key).getAsString().toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** Each group sent as <key>=<id>,<id> keeps the jobs matching one of its ids; a "不限" label restricts nothing. */
    private boolean matchesFilters(JsonObject job, StandInServer.Call call) {
        for (Map.Entry<String, JsonObject> entry : groups.entrySet()) {
            List<String> ids = Catalog.ids(call.param(entry.getKey()));
            if (ids == null) {
                continue;
            }
            JsonObject labels = entry.getValue().getAsJsonObject("labels");
            ids.removeIf(id -> !labels.has(id) || labels.get(id).getAsString().endsWith("不限"));
            if (ids.isEmpty()) {
                continue;
            }
            boolean any = false;
            for (String id : ids) {
                any |= matches(job, entry.getKey(), id, labels.get(id).getAsString());
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private boolean matches(JsonObject job, String key, String id, String label) {
        switch (key) {
            case "area":
                return id.equals(job.get("area_id").getAsString());
            case "industry":
                return id.equals(catalog.companyOf(job).get("industry_id").getAsString());
            case "welfare":
                return job.getAsJsonArray("job_welfare").contains(new JsonPrimitive(label));
            case "salary": {
                JsonArray range = filters.getAsJsonObject("groups").getAsJsonObject("salary").getAsJsonObject("ranges").getAsJsonArray(id);
                int max = Catalog.maxSalary(job);
                return max >= 0 && job.get("min_basicsalary").getAsInt() < range.get(1).getAsInt() && max >= range.get(0).getAsInt();
            }
            default:
                return id.equals(job.get(key).getAsString());
        }
    }

    /** recommend 2 = newest first; 3 = salary, recommend_sort 1 ascending or 2 descending (negotiable last); else hot and urgent first, then newest. */
    private static Comparator<JsonObject> order(String recommend, String recommendSort) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject job) -> job.get("cttime").getAsString()).reversed();
        if ("2".equals(recommend)) {
            return newest;
        }
        if ("3".equals(recommend)) {
            Comparator<JsonObject> bySalary = Comparator.comparingInt(Catalog::maxSalary);
            if (!"1".equals(recommendSort)) {
                bySalary = bySalary.reversed();
            }
            return Comparator.comparing((JsonObject job) -> Catalog.maxSalary(job) < 0).thenComparing(bySalary);
        }
        return Comparator.comparing((JsonObject job) -> !"3".equals(job.get("mode").getAsString()) && !"4".equals(job.get("mode").getAsString()))
                .thenComparing(newest);
    }
}

/*
 * Stand-in for the app's real backend, which can't be had: the search suggestions, the hot and
 * urgent job lists, the themed job channels, the industrial parks, the Hepu channel, the career
 * news and the ad click statistics, all built from the seeded catalog (jobs, companies) and the
 * "channels" part of seed.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.COMMON;
import static server.StandInServer.FOREGROUND;

final class ChannelEndpoints {

    private static final int PER_PAGE = 30;
    /** Channel and park pages hold 10 rows each (the app sends no perpage there). */
    private static final int CHANNEL_PAGE = 10;

    private final Catalog catalog;
    private final JsonObject channels;
    /** Clicks per ad id and ad_cate ("<ad_cate>:<id>"). */
    private final Map<String, Integer> adClicks = new HashMap<>();

    ChannelEndpoints(StandInServer server) {
        catalog = server.catalog;
        channels = server.seed.getAsJsonObject("channels");
        server.route(FOREGROUND + "job/suggest1", this::suggest);
        server.route(FOREGROUND + "job/hotlist", call -> jobPage(byMode("3"), call));
        server.route(FOREGROUND + "job/fastlist", call -> jobPage(byMode("4"), call));
        server.route(FOREGROUND + "job/channel_types", this::channelTypes);
        server.route(FOREGROUND + "job/channel", this::channel);
        server.route(FOREGROUND + "park/parkview", this::parkView);
        server.route(FOREGROUND + "hepu/home", this::hePuHome);
        server.route(FOREGROUND + "hepu/joblist", this::hePuJobList);
        server.route(FOREGROUND + "information/types", this::informationTypes);
        server.route(FOREGROUND + "information/lists", this::informationLists);
        server.route(FOREGROUND + "information/detail", this::informationDetail);
        server.route(COMMON + "ads/statistics", this::adClick);
    }

    /**
     * {job_items:[{job}], job_count, company_items:[{company}], companyCount}: the distinct titles of the open
     * jobs whose title or company holds the keyword, and the companies whose name does, with their counts.
     */
    private Object suggest(StandInServer.Call call) {
        String word = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase();
        Set<String> titles = new LinkedHashSet<>();
        int jobCount = 0;
        for (JsonObject job : catalog.openJobs()) {
            JsonObject company = catalog.companyOf(job);
            if (!word.isEmpty() && (contains(job, "appointment", word) || contains(company, "companyname", word)
                    || contains(company, "brief_name", word))) {
                jobCount++;
                titles.add(job.get("appointment").getAsString());
            }
        }
        JsonArray jobItems = new JsonArray();
        for (String title : titles) {
            JsonObject item = new JsonObject();
            item.addProperty("job", title);
            jobItems.add(item);
        }
        JsonArray companyItems = new JsonArray();
        for (JsonObject company : catalog.companies.values()) {
            if (!word.isEmpty() && (contains(company, "companyname", word) || contains(company, "brief_name", word))) {
                JsonObject item = new JsonObject();
                item.add("company", company.get("companyname"));
                companyItems.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("job_items", jobItems);
        data.addProperty("job_count", jobCount);
        data.add("company_items", companyItems);
        data.addProperty("companyCount", companyItems.size());
        return data;
    }

    private static boolean contains(JsonObject object, String key, String word) {
        return object.get(key).getAsString().toLowerCase().contains(word);
    }

    /** The open jobs of a list icon mode ("3" hot, "4" urgent), newest first. */
    private List<JsonObject> byMode(String mode) {
        List<JsonObject> jobs = catalog.openJobs();
        jobs.removeIf(job -> !mode.equals(job.get("mode").getAsString()));
        jobs.sort(newest());
        return jobs;
    }

    private static Comparator<JsonObject> newest() {
        return Comparator.comparing((JsonObject job) -> job.get("cttime").getAsString()).reversed();
    }

    /** {joblist: [Job]} of page (perpage 30): there is no total, the app stops at a short page. */
    private Object jobPage(List<JsonObject> jobs, StandInServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("joblist", rows(Catalog.page(jobs, call)));
        return data;
    }

    private JsonArray rows(List<JsonObject> jobs) {
        JsonArray rows = new JsonArray();
        for (JsonObject job : jobs) {
            rows.add(catalog.jobRow(job));
        }
        return rows;
    }

    /** {channel_types: [{id, title, headerimg, imgtitle}]}. */
    private Object channelTypes(StandInServer.Call call) {
        JsonArray types = new JsonArray();
        for (JsonElement element : channels.getAsJsonArray("channel_types")) {
            JsonObject type = new JsonObject();
            for (String key : new String[]{"id", "title", "headerimg", "imgtitle"}) {
                type.add(key, element.getAsJsonObject().get(key));
            }
            types.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("channel_types", types);
        return data;
    }

    /**
     * {joblist, total_page} of the channel type: the open jobs whose fields hold one of the channel's values
     * ("match": {field: [values]}), narrowed by keyword (title or company), newest first, 10 a page.
     */
    private Object channel(StandInServer.Call call) {
        JsonObject type = byId(channels.getAsJsonArray("channel_types"), call.param("type"));
        List<JsonObject> jobs = new ArrayList<>();
        if (type != null) {
            String word = call.param("keyword") == null ? "" : call.param("keyword").trim().toLowerCase();
            for (JsonObject job : catalog.openJobs()) {
                JsonObject company = catalog.companyOf(job);
                if (matches(job, type.getAsJsonObject("match")) && (word.isEmpty() || contains(job, "appointment", word)
                        || contains(company, "companyname", word) || contains(company, "brief_name", word))) {
                    jobs.add(job);
                }
            }
        }
        jobs.sort(newest());
        JsonObject data = new JsonObject();
        data.add("joblist", rows(page(jobs, call.param("page"), CHANNEL_PAGE)));
        data.addProperty("total_page", pages(jobs.size(), CHANNEL_PAGE));
        return data;
    }

    private static boolean matches(JsonObject job, JsonObject match) {
        for (Map.Entry<String, JsonElement> entry : match.entrySet()) {
            boolean any = false;
            for (JsonElement value : entry.getValue().getAsJsonArray()) {
                any |= value.getAsString().equals(job.get(entry.getKey()).getAsString());
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, String pageParam, int perPage) {
        int page = pageParam == null ? 1 : Integer.parseInt(pageParam);
        int from = Math.min(all.size(), Math.max(0, (page - 1) * perPage));
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    private static int pages(int count, int perPage) {
        return Math.max(1, (count + perPage - 1) / perPage);
    }

    /**
     * {parks: [{id, name, headerimg_url, total_page, enterprise: [Company row]}]}: every park as a tab; the park of
     * park_type carries the requested page of its companies (with their open jobs), the others page 1.
     */
    private Object parkView(StandInServer.Call call) {
        JsonArray parks = new JsonArray();
        for (JsonElement element : channels.getAsJsonArray("parks")) {
            JsonObject seed = element.getAsJsonObject();
            List<JsonObject> companies = new ArrayList<>();
            for (JsonElement id : seed.getAsJsonArray("company_ids")) {
                companies.add(catalog.companies.get(id.getAsString()));
            }
            String pageParam = seed.get("id").getAsString().equals(call.param("park_type")) ? call.param("page") : "1";
            JsonArray enterprise = new JsonArray();
            for (JsonObject company : page(companies, pageParam, CHANNEL_PAGE)) {
                enterprise.add(catalog.companyRow(company));
            }
            JsonObject park = new JsonObject();
            park.add("id", seed.get("id"));
            park.add("name", seed.get("name"));
            park.add("headerimg_url", seed.get("headerimg_url"));
            park.addProperty("total_page", pages(companies.size(), CHANNEL_PAGE));
            park.add("enterprise", enterprise);
            parks.add(park);
        }
        JsonObject data = new JsonObject();
        data.add("parks", parks);
        return data;
    }

    /** The Hepu channel's companies: those in its areas, newest first. */
    private List<JsonObject> hePuCompanies() {
        JsonArray areas = channels.getAsJsonObject("hepu").getAsJsonArray("area_ids");
        List<JsonObject> companies = new ArrayList<>();
        for (JsonObject company : catalog.companies.values()) {
            if (areas.contains(company.get("area_id"))) {
                companies.add(company);
            }
        }
        companies.sort(Comparator.comparing((JsonObject company) -> company.get("cttime").getAsString()).reversed());
        return companies;
    }

    /**
     * {ad_main: [LinkJump], latest_enterprise: [{company_id, companyname, brief_name, logo_url, jobs_count, jobs:
     * [{appointment}]}], enterprise: [[company logo]] in pages of 4}.
     */
    private Object hePuHome(StandInServer.Call call) {
        JsonArray ads = new JsonArray();
        for (JsonElement ad : channels.getAsJsonObject("hepu").getAsJsonArray("ad_main")) {
            ads.add(HomeEndpoints.linkJump(ad.getAsJsonObject()));
        }
        JsonArray latest = new JsonArray();
        JsonArray pages = new JsonArray();
        for (JsonObject company : hePuCompanies()) {
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"company_id", "companyname", "brief_name", "logo_url"}) {
                entry.add(key, company.get(key));
            }
            List<JsonObject> open = catalog.openJobsOf(company.get("company_id").getAsString());
            entry.addProperty("jobs_count", String.valueOf(open.size()));
            if (pages.size() == 0 || pages.get(pages.size() - 1).getAsJsonArray().size() == 4) {
                pages.add(new JsonArray());
            }
            pages.get(pages.size() - 1).getAsJsonArray().add(entry.deepCopy());
            JsonArray jobs = new JsonArray();
            for (JsonObject job : open) {
                JsonObject title = new JsonObject();
                title.add("appointment", job.get("appointment"));
                jobs.add(title);
            }
            entry.add("jobs", jobs);
            if (!open.isEmpty()) {
                latest.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("ad_main", ads);
        data.add("latest_enterprise", latest);
        data.add("enterprise", pages);
        return data;
    }

    /** {joblist, total_page}: the open jobs of the Hepu companies; recommend 2 newest first, else hot and urgent first. */
    private Object hePuJobList(StandInServer.Call call) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject company : hePuCompanies()) {
            ids.add(company.get("company_id").getAsString());
        }
        List<JsonObject> jobs = catalog.openJobs();
        jobs.removeIf(job -> !ids.contains(job.get("company_id").getAsString()));
        Comparator<JsonObject> order = newest();
        if (!"2".equals(call.param("recommend"))) {
            order = Comparator.comparing((JsonObject job) -> !"3".equals(job.get("mode").getAsString())
                    && !"4".equals(job.get("mode").getAsString())).thenComparing(order);
        }
        jobs.sort(order);
        JsonObject data = new JsonObject();
        data.add("joblist", rows(page(jobs, call.param("page"), CHANNEL_PAGE)));
        data.addProperty("total_page", pages(jobs.size(), CHANNEL_PAGE));
        return data;
    }

    /** {types: [{name, subs: [{id, name, parentid}]}]}. */
    private Object informationTypes(StandInServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("types", channels.getAsJsonObject("information").get("types"));
        return data;
    }

    /** {informations: [{id, title, summary, source, publish_time, is_new}]} of the sub-type stype_id, newest first. */
    private Object informationLists(StandInServer.Call call) {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement element : channels.getAsJsonObject("information").getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("stype_id").getAsString().equals(call.param("stype_id"))) {
                articles.add(article);
            }
        }
        articles.sort(Comparator.comparing((JsonObject article) -> article.get("publish_time").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject article : Catalog.page(articles, call)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "summary", "source", "publish_time", "is_new"}) {
                row.add(key, article.get(key));
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("informations", list);
        return data;
    }

    /** {detail: {title, source, publish_time, type_text, desc}}; "" for an unknown id. */
    private Object informationDetail(StandInServer.Call call) {
        JsonObject article = byId(channels.getAsJsonObject("information").getAsJsonArray("articles"), call.param("info_id"));
        JsonObject data = new JsonObject();
        if (article == null) {
            data.addProperty("detail", "");
            return data;
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"title", "source", "publish_time", "desc"}) {
            detail.add(key, article.get(key));
        }
        for (JsonElement type : channels.getAsJsonObject("information").getAsJsonArray("types")) {
            for (JsonElement sub : type.getAsJsonObject().getAsJsonArray("subs")) {
                if (sub.getAsJsonObject().get("id").equals(article.get("stype_id"))) {
                    detail.add("type_text", sub.getAsJsonObject().get("name"));
                }
            }
        }
        data.add("detail", detail);
        return data;
    }

    /** id, ad_cate: counted, nothing to answer. */
    private Object adClick(StandInServer.Call call) {
        adClicks.merge(call.param("ad_cate") + ":" + call.param("id"), 1, Integer::sum);
        return "";
    }
}

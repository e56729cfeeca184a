/*
 * Stand-in for the app's real backend, which can't be had: the home page (banners, menu icons,
 * image tabs, top employers taken from the companies, shop adverts, occupational-circle posts),
 * the icon click count, and the images the seed links to (/img?c=<rrggbb>&w=&h=, a solid PNG).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import static server.StandInServer.FOREGROUND;

final class HomeEndpoints {

    private final Catalog catalog;
    private final JsonObject home;
    /** Taps per home icon id. */
    private final Map<String, Integer> iconClicks = new HashMap<>();

    HomeEndpoints(StandInServer server) {
        catalog = server.catalog;
        home = server.seed.getAsJsonObject("home");
        server.route(FOREGROUND + "index/home1", this::home);
        server.route(FOREGROUND + "index/home_icon_click", this::iconClick);
        server.route("/img", HomeEndpoints::image);
    }

    private Object home(StandInServer.Call call) {
        JsonArray banners = new JsonArray();
        for (JsonElement ad : home.getAsJsonArray("ad_main")) {
            banners.add(linkJump(ad.getAsJsonObject()));
        }
        JsonArray trump = new JsonArray();
        for (JsonObject company : catalog.companies.values()) {
            if ("1".equals(company.get("trump").getAsString())) {
                JsonObject entry = new JsonObject();
                entry.add("company_id", company.get("company_id"));
                entry.add("company", company.get("companyname"));
                entry.add("brief_name", company.get("brief_name"));
                entry.add("logo_url", company.get("logo_url"));
                entry.add("resume_count", company.get("resume_count"));
                trump.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("ad_main", banners);
        data.add("icons_nav", home.get("icons_nav"));
        data.add("icons_sub_nav", home.get("icons_sub_nav"));
        data.add("trump_enterprise", trump);
        data.add("findjob", home.get("findjob"));
        data.add("zgz_url", home.get("zgz_url"));
        data.add("zq_news", home.get("zq_news"));
        data.add("zq_url", home.get("zq_url"));
        return data;
    }

    /** A banner or ad in the LinkJump shape (§4.6), under every spelling of its keys that the app reads. */
    static JsonObject linkJump(JsonObject ad) {
        JsonObject item = new JsonObject();
        item.add("ad_id", ad.get("ad_id"));
        item.add("adId", ad.get("ad_id"));
        item.add("title", ad.get("title"));
        item.add("summary", ad.get("summary"));
        for (String key : new String[]{"imgurl", "imgUrl", "img_url"}) {
            item.add(key, ad.get("img"));
        }
        for (String key : new String[]{"linkurl", "linkUrl", "link_url"}) {
            item.add(key, ad.get("link"));
        }
        item.add("linktype", ad.get("linktype"));
        item.add("link_type", ad.get("linktype"));
        item.add("is_ad", ad.get("is_ad"));
        return item;
    }

    /** id = the icon tapped; counted, nothing to answer. */
    private Object iconClick(StandInServer.Call call) {
        iconClicks.merge(String.valueOf(call.param("id")), 1, Integer::sum);
        return "";
    }

    /** A w×h PNG (100×100 when not given) filled with the colour c (rrggbb, grey when not given). */
    private static Object image(StandInServer.Call call) {
        int width = call.param("w") == null ? 100 : Integer.parseInt(call.param("w"));
        int height = call.param("h") == null ? 100 : Integer.parseInt(call.param("h"));
        Color color = new Color(call.param("c") == null ? 0xCCCCCC : Integer.parseInt(call.param("c"), 16));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return StandInServer.png(image);
    }
}

/*
 * Stand-in for the app's real backend, which can't be had: the system, configuration and start
 * path endpoints (device hash, option tables, config, error codes, start ad, update check,
 * announcement, server time), answered from the seed data.
 */
package server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.StandInServer.COMMON;

final class StartEndpoints {

    private final JsonObject seed;

    StartEndpoints(StandInServer server) {
        seed = server.seed;
        server.route(COMMON + "system/dev_hash", this::devHash);
        server.route(COMMON + "param/get_total_params", call -> seed.get("total_params"));
        server.route(COMMON + "system/config", call -> seed.get("system_config"));
        server.route(COMMON + "param/get_error_codes", call -> seed.get("error_codes"));
        server.route(COMMON + "ads/get_start_ad", this::startAd);
        server.route(COMMON + "extra/get_update_info", this::updateInfo);
        server.route(COMMON + "announce/get_notice", this::announcement);
        server.route(COMMON + "system/server_timestamp", this::serverTime);
    }

    /** A new hash for each device that asks (the app asks once and keeps it). */
    private Object devHash(StandInServer.Call call) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("dev_hash", StandInServer.randomHex(16));
        return data;
    }

    private Object startAd(StandInServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("ads", seed.get("start_ads"));
        return data;
    }

    /** "" = up to date; {"update":1,"info":{...}} when the app's version name is below the latest one. */
    private Object updateInfo(StandInServer.Call call) {
        JsonObject latest = seed.getAsJsonObject("app_update");
        String ver = call.param("ver");
        if (ver == null || ver.isEmpty() || !older(ver, latest.get("ver").getAsString())) {
            return "";
        }
        JsonObject info = new JsonObject();
        info.add("update_text", latest.get("update_text"));
        info.add("url", latest.get("url"));
        info.add("update_type", latest.get("update_type"));
        JsonObject data = new JsonObject();
        data.addProperty("update", 1);
        data.add("info", info);
        return data;
    }

    /** Compares dotted versions part by part: "3.0.9" is older than "3.0.41". */
    private static boolean older(String ver, String latest) {
        String[] a = ver.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The announcement for the target, {} when there is none. */
    private Object announcement(StandInServer.Call call) {
        JsonObject notice = seed.getAsJsonObject("announcements").getAsJsonObject(String.valueOf(call.param("target")));
        return notice == null ? new JsonObject() : notice;
    }

    /** The server's clock in milliseconds, as a string (the app compares it with IM message times). */
    private Object serverTime(StandInServer.Call call) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return data;
    }
}

/*
 * Stand-in for the app's real backend, which can't be had: the push statistics. A tap on a pushed
 * notice (or on the interview pop-up's button) is reported with its push_id and counted here.
 */
package server;

import java.util.HashMap;
import java.util.Map;

import static server.StandInServer.COMMON;

final class PushEndpoints {

    private final Map<String, Integer> clicks = new HashMap<>();

    PushEndpoints(StandInServer server) {
        server.route(COMMON + "apppush/click", this::click);
    }

    /** GET push_id, platform: one more click on that push. */
    private Object click(StandInServer.Call call) {
        clicks.merge(call.param("push_id"), 1, Integer::sum);
        return "";
    }

    int clicks(String pushId) {
        return clicks.getOrDefault(pushId, 0);
    }
}

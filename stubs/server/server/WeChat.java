/*
 * Stand-in for WeChat's sign-in service (api.weixin.qq.com), which can't be had here: the two OAuth
 * answers the app asks for after WeChat hands it an authorization code, sns/oauth2/access_token
 * (code -> access_token and openid) and sns/userinfo (-> nickname, headimgurl, unionid), in WeChat's
 * own plain JSON ({errcode, errmsg} on failure), not the backend's envelope. authorize plays the
 * WeChat app: the user of that nickname (made on first use) agrees and gets a one-time code.
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

final class WeChat {

    private final Map<String, JsonObject> users = new HashMap<>();    // nickname -> user
    private final Map<String, JsonObject> codes = new HashMap<>();    // one-time code -> user
    private final Map<String, JsonObject> tokens = new HashMap<>();   // access_token -> user

    WeChat(StandInServer server) {
        server.route("/sns/oauth2/access_token", this::accessToken);
        server.route("/sns/userinfo", this::userInfo);
    }

    String authorize(String nickname) {
        JsonObject user = users.computeIfAbsent(nickname, name -> {
            JsonObject created = new JsonObject();
            created.addProperty("openid", "o" + StandInServer.randomHex(12));
            created.addProperty("nickname", name);
            created.addProperty("headimgurl", "");
            created.addProperty("unionid", "u" + StandInServer.randomHex(12));
            return created;
        });
        String code = StandInServer.randomHex(16);
        codes.put(code, user);
        return code;
    }

    /** GET appid, secret, code, grant_type=authorization_code: the code is used up. */
    private Object accessToken(StandInServer.Call call) {
        JsonObject user = codes.remove(String.valueOf(call.param("code")));
        if (user == null || !"authorization_code".equals(call.param("grant_type"))) {
            return answer(call, error(40029, "invalid code"));
        }
        String token = StandInServer.randomHex(16);
        tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("expires_in", 7200);
        data.addProperty("refresh_token", StandInServer.randomHex(16));
        data.add("openid", user.get("openid"));
        data.addProperty("scope", "snsapi_userinfo");
        data.add("unionid", user.get("unionid"));
        return answer(call, data);
    }

    /** GET access_token, openid: the user's profile. */
    private Object userInfo(StandInServer.Call call) {
        JsonObject user = tokens.get(String.valueOf(call.param("access_token")));
        if (user == null || !user.get("openid").getAsString().equals(call.param("openid"))) {
            return answer(call, error(40014, "invalid access_token"));
        }
        return answer(call, user.deepCopy());
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return error;
    }

    private static byte[] answer(StandInServer.Call call, JsonObject body) {
        call.type = "application/json; charset=utf-8";
        return body.toString().getBytes(UTF_8);
    }
}

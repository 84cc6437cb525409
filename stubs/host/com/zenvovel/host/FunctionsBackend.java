package com.zenvovel.host;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

/**
 * Stand-in routes of the function and privacy areas: the anti-cheat verdict (passes when every
 * anti-watcher plugin sent a token), the WeChat sign-in profile of an authorization code, and the
 * agreement page URLs of the app.
 */
final class FunctionsBackend {

    private FunctionsBackend() {
    }

    static void register(BackendServer server) {
        server.against("/anti/api/AgainstCheatV1", request -> {
            JSONObject data = new JSONObject(request.getString("data"));
            boolean result = data.length() > 0;
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                JSONObject plugin = data.getJSONObject(it.next());
                if (plugin.isNull("token") || plugin.getString("token").isEmpty()
                        || "tokenfailure".equals(plugin.getString("token"))) {
                    result = false;
                }
            }
            return new JSONObject().put("result", result);
        });
        server.rsa("/framework/api/socialLogin", request -> {
            String code = request.optString("auth_code");
            if (code.isEmpty()) {
                return BackendServer.error(40029, "invalid code");
            }
            String openid = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            String avatar = BackendServer.BASE + "/avatar/" + openid + ".png";
            String nickname = "wx_" + code;
            return BackendServer.ok(new JSONObject()
                    .put("openid", openid)
                    .put("nickname", nickname)
                    .put("avatar", avatar)
                    .put("social_user", new JSONObject().put("openid", openid).put("nickname", nickname)
                            .put("headimgurl", avatar).put("social_channel", request.optInt("social_channel"))));
        });
        server.rsa("/framework/api/protocolV2", request -> {
            String pages = BackendServer.BASE + "/framework/protocol/" + request.optInt("app_id") + "/";
            return BackendServer.ok(new JSONObject()
                    .put("index", pages + "index.html")
                    .put("user", pages + "user.html")
                    .put("privacy", pages + "privacy.html"));
        });
    }
}

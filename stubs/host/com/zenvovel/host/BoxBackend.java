package com.zenvovel.host;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in routes of the game box on the framework server: api/minGameConfig opens the box
 * (channel 1) and the withdrawal page; api/minGameLogin gives each player id its own mini-game
 * user and a fresh token; api/gameBoxesV2 names the box page of the asked channel;
 * api/minGameSocialLogin binds the WeChat account behind the auth code to the last logged-in
 * user (first bind of that account: is_first_bind true).
 */
final class BoxBackend {

    private final Map<String, String> users = new HashMap<>();
    private final Set<String> bound = new HashSet<>();
    private String lastUser = "0";

    private BoxBackend() {
    }

    static void register(BackendServer server) {
        BoxBackend box = new BoxBackend();
        server.rsa("/framework/api/minGameConfig", request -> BackendServer.ok(new JSONObject()
                .put("show_box", true)
                .put("box_channel", 1)
                .put("show_withdraw", true)
                .put("withdraw_url", BackendServer.BASE + "/box/withdraw.html")
                .put("social_config", new org.json.JSONArray())));
        server.rsa("/framework/api/minGameLogin", box::login);
        server.rsa("/framework/api/gameBoxesV2", request -> BackendServer.ok(new JSONObject()
                .put("box_url", BackendServer.BASE + "/box/index.html?channel=" + request.getInt("box_channel"))));
        server.rsa("/framework/api/minGameSocialLogin", box::bind);
    }

    private synchronized JSONObject login(JSONObject request) throws Exception {
        String player = request.getString("player_id");
        boolean register = !users.containsKey(player);
        if (register) {
            users.put(player, String.valueOf(100000 + users.size() + 1));
        }
        lastUser = users.get(player);
        return BackendServer.ok(new JSONObject()
                .put("user_id", lastUser)
                .put("is_register", register)
                .put("token", UUID.randomUUID().toString()));
    }

    private synchronized JSONObject bind(JSONObject request) throws Exception {
        String openid = "o" + Integer.toHexString(request.getString("auth_code").hashCode());
        boolean first = bound.add(openid);
        return BackendServer.ok(new JSONObject()
                .put("user_id", lastUser)
                .put("openid", openid)
                .put("nickname", "WeChat " + openid)
                .put("avatar", BackendServer.BASE + "/avatar/" + openid + ".png")
                .put("social_user", new JSONObject().put("openid", openid).put("user_id", lastUser)
                        .put("social_channel", request.getInt("social_channel")))
                .put("is_first_bind", first));
    }
}

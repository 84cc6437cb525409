package com.zenvovel.host;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in routes of the tracker server (paths of track.common.UrlHelper under the tracker base
 * URL) and of the server-control heartbeat (analytics ControlBeat): init (AES) hands out a fresh
 * report token, heartbeat (AES) keeps one session id per install until the client stops sending
 * it, collection (plain JSON array, gzip when large) takes the events, control beat (plain) has no
 * server-side event to hand out. What the routes received stays in the server's request record:
 * events() lists the collected events.
 */
public final class AnalyticsBackend {

    public static final String INIT = "/tracker/api/init";
    public static final String HEARTBEAT = "/tracker/api/heartbeat";
    public static final String COLLECTION = "/tracker/api/collection";
    public static final String CONTROL_BEAT = "/control/api/controlBeat";

    private AnalyticsBackend() {
    }

    static void register(BackendServer server) {
        server.aes(INIT, request -> request.optString("app_key").isEmpty()
                ? BackendServer.error(403, "no app_key")
                : BackendServer.ok(new JSONObject().put("token", UUID.randomUUID().toString())));
        server.aes(HEARTBEAT, request -> {
            String ssid = request.optString("_ssid_");
            return BackendServer.ok(new JSONObject()
                    .put("_ssid_", ssid.isEmpty() ? UUID.randomUUID().toString() : ssid));
        });
        server.plain(COLLECTION, request -> BackendServer.ok(new JSONObject()
                .put("received", request.getJSONArray("array").length())));
        server.plain(CONTROL_BEAT, request -> BackendServer.ok(new JSONObject()
                .put("events", new JSONArray())));
    }

    /**
     * Every event the collection endpoint took since the server's last reset, in arrival order.
     */
    public static List<JSONObject> events() {
        List<JSONObject> events = new ArrayList<>();
        for (BackendServer.Request request : BackendServer.get().requests(COLLECTION)) {
            JSONArray array = request.body.optJSONArray("array");
            for (int i = 0; array != null && i < array.length(); i++) {
                events.add(array.optJSONObject(i));
            }
        }
        return events;
    }
}

package com.zenvovel.host;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in routes of the SDK core on the framework server: api/init hands out a fresh init token
 * with switches that let a run go on (simulator login allowed, no server data source, so no
 * control beat); api/exception takes crash logs.
 */
final class CoreBackend {

    private CoreBackend() {
    }

    static void register(BackendServer server) {
        server.rsa("/framework/api/init", request -> BackendServer.ok(new JSONObject()
                .put("init_token", UUID.randomUUID().toString())
                .put("time", (int) (System.currentTimeMillis() / 1000))
                .put("debug", 0)
                .put("terms", "")
                .put("show_terms", 0)
                .put("af_switch", true)
                .put("simulator_login_switch", true)
                .put("analytics_params", new JSONObject()
                        .put("zenvovel", new JSONObject().put("data_source", 1).put("report_type", 1)))
                .put("max_time", 0)));
        server.rsa("/framework/api/exception", request -> BackendServer.ok(new JSONObject()));
    }
}

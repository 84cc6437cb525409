package com.zenvovel.host;

import org.json.JSONObject;

/**
 * Stand-in routes of the ad anti-fraud gate on the anti-watcher server (AgainstHttp envelope):
 * api/AgainstInit accepts the device, api/AgainstIp gives the risk level "pass", so rewarded
 * videos load. A test scripts another verdict with riskLevel(server, "reject").
 */
public final class AdsBackend {

    static final String AGAINST_INIT = "/anti/api/AgainstInit";
    static final String AGAINST_IP = "/anti/api/AgainstIp";

    private AdsBackend() {
    }

    static void register(BackendServer server) {
        server.against(AGAINST_INIT, request -> new JSONObject().put("result", true));
        riskLevel(server, "pass");
    }

    /** From now on api/AgainstIp answers this risk level (pass, reject, severe …). */
    public static void riskLevel(BackendServer server, String level) {
        server.against(AGAINST_IP, request -> new JSONObject().put("risk_level", level));
    }
}

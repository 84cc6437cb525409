package com.zenvovel.asdk.analytics.control.beat;

import java.util.Map;

/**
 * One event of the server-control answer: {"platform":int,"action":int,"params":{...}}; action 1
 * activate, 2 register, 3 purchase.
 */
public class ServerEvent {
    /**
     * Gson fills these fields; with no setters, a missing params stays null and a missing int
     * reads 0.
     */
    private int platform;
    private int action;
    private Map<String, Object> params;

    public int getPlatform() {
        return platform;
    }

    public int getAction() {
        return action;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}

/*
 * Plain holder filled by setters and read by getters, with no checks. Each setter stores the
 * reference it is given as is, so later changes to a JSONObject or JSONArray passed in show
 * through the getter. App info is a typed object, the custom and channel settings are single JSON
 * objects, and the tracker, ad and function settings are JSON arrays.
 */
package com.zenvovel.asdk.core.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The config asset zenvovel_asdk_config.json: appInfo, customParams, and each plugin kind's
 * settings (null when absent).
 */
public class AppConfigInfo {

    private AppInfo appInfo;
    private JSONObject customParams;
    /**
     * This is a single object, unlike the tracker, ad and function settings, which are arrays.
     */
    private JSONObject channelParams;
    private JSONArray trackerParams;
    private JSONArray adParams;
    private JSONArray functionParams;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public JSONObject getCustomParams() {
        return customParams;
    }

    public void setCustomParams(JSONObject customParams) {
        this.customParams = customParams;
    }

    public JSONObject getChannelParams() {
        return channelParams;
    }

    public void setChannelParams(JSONObject channelParams) {
        this.channelParams = channelParams;
    }

    public JSONArray getTrackerParams() {
        return trackerParams;
    }

    public void setTrackerParams(JSONArray trackerParams) {
        this.trackerParams = trackerParams;
    }

    public JSONArray getAdParams() {
        return adParams;
    }

    public void setAdParams(JSONArray adParams) {
        this.adParams = adParams;
    }

    public JSONArray getFunctionParams() {
        return functionParams;
    }

    public void setFunctionParams(JSONArray functionParams) {
        this.functionParams = functionParams;
    }
}

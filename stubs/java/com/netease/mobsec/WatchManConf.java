/*
 * Stand-in for NetEase YiDun's device-risk SDK (com.netease.mobsec, not served by a public
 * registry): only the members NeteasyYiDunFunction calls.
 */
package com.netease.mobsec;

import java.util.HashMap;
import java.util.Map;

/** Collection settings handed to WatchMan.init. */
public class WatchManConf {
    String channel;
    boolean collectApk;
    boolean collectSensor;
    final Map<String, String> extraData = new HashMap<>();

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCollectApk(boolean collectApk) {
        this.collectApk = collectApk;
    }

    public void setCollectSensor(boolean collectSensor) {
        this.collectSensor = collectSensor;
    }

    public void setExtraData(String key, String value) {
        extraData.put(key, value);
    }
}

package com.zenvovel.asdk.track.common;

import com.zenvovel.asdk.core.net.NetHelper;

/**
 * Tracker endpoints under the tracker base URL, which always ends in "/".
 */
public class UrlHelper {

    /**
     * Paths have no leading slash because the base already ends in "/". Each call reads the
     * current base.
     */
    public static String reportInit() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "api/init";
    }

    public static String heartbeat() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "api/heartbeat";
    }

    public static String collection() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "api/collection";
    }
}

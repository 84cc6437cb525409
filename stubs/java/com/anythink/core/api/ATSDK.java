/*
 * Stand-in for the TopOn (AnyThink) ad SDK 5.8.x entry class com.anythink.core.api.ATSDK: the ad service is not
 * rebuilt. It records the app id; after init every placement fills on load.
 * The stand-in's ad classes deliver every callback later on the main looper, as the real SDK does.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ATSDK {
    private static volatile boolean networkLogDebug;
    private static volatile String appId;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static String getSDKVersionName() {
        return "5.8.11";
    }

    /**
     * Only the app id is kept, and any non-null id counts as initialized. The context and app key
     * are ignored, whereas the real SDK uses them to start its service.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    /** The answer to a load of this placement: null when it fills, else the error to report. */
    public static AdError loadError(String placementId) {
        if (networkLogDebug) {
            Log.d("anythink", "load " + placementId);
        }
        // After init every placement fills, unlike the real SDK, where a fill depends on the ad
        // networks behind the placement.
        return appId == null ? new AdError("2001", "SDK not initialized", "", "") : null;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

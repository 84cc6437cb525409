/*
 * Stand-in for the AppsFlyer Android SDK 5.x (com.appsflyer:af-android-sdk; the served 6.x renamed
 * startTracking/trackEvent). Only the calls AppsFlyerTracker makes. Nothing is sent anywhere: each
 * tracked event is logged (tag "AppsFlyerStandIn"). The first
 * startTracking of an install answers the conversion listener as an organic first launch, as the
 * attribution service does for an install that came from no ad.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStandIn";
    private static final String PREFS = "appsflyer-data";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;
    private String devKey;
    private String customerUserId;
    private String oaid;
    private boolean collectOaid = true;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** Made once per install, "(first-use millis)-(random)", and kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = sp.getString("AF_UID", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            sp.edit().putString("AF_UID", uid).apply();
        }
        return uid;
    }

    /**
     * Only logs the flag here; in the AppsFlyer SDK this switches on the SDK's own debug logging.
     */
    public void setDebugLog(boolean debugLog) {
        Log.d(TAG, "debug log " + debugLog);
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void setCollectOaid(boolean collectOaid) {
        this.collectOaid = collectOaid;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void setOaidData(String oaid) {
        this.oaid = oaid;
    }

    /** Starts the session; the conversion answer comes on the main thread, as in the SDK. */
    public void startTracking(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            Log.e(TAG, "startTracking without a dev key");
            return;
        }
        tracking = true;
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final boolean firstLaunch = !sp.getBoolean("launched", false);
        sp.edit().putBoolean("launched", true).apply();
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>();
                data.put("af_status", "Organic");
                data.put("is_first_launch", firstLaunch);
                listener.onConversionDataSuccess(data);
            }
        });
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String line = eventName + " " + (eventValues == null ? "{}" : eventValues.toString());
        Log.d(TAG, "trackEvent " + line + " customerUserId=" + customerUserId
                + " oaid=" + (collectOaid ? "auto" : oaid) + " tracking=" + tracking);
    }
}

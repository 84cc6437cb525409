/*
 * Singleton ad dispatcher: init reads a JSON array of plugin descriptors, creates each named class
 * by reflection and keeps the instances in adMap keyed by class name. Lifecycle callbacks fan out
 * to every loaded plugin, while every show and load request goes only to currentAd, the first
 * plugin that loaded. Until init has registered at least one plugin, show and load calls do
 * nothing and this class never calls the listener.
 */
package com.zenvovel.asdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.ad.api.DefaultAd;
import com.zenvovel.asdk.core.plugins.ad.api.DefaultAdManager;
import com.zenvovel.asdk.core.plugins.ad.api.IAd;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInterstitialParam;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager extends DefaultAdManager {
    /**
     * The map is created in the private constructor, so it exists before any init or lifecycle
     * call, and lifecycle calls on an empty map simply do nothing.
     */
    private AdManager() {
        adMap = new HashMap<>();
    }

    /**
     * Holder idiom: the instance is built on the first call, when the JVM initialises
     * AdManagerHolder.
     */
    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    /**
     * Keyed by class name, so a repeated className replaces the earlier instance in the map.
     */
    private Map<String, DefaultAd> adMap;
    /**
     * Target of all show and load calls; set once to the first registered plugin and not changed
     * by later init calls.
     */
    private DefaultAd currentAd;

    public void init(JSONArray objs) {
        // A null array leaves the state unchanged; an empty array just skips the loop.
        if (objs == null || objs.length() < 0) {
            //为空，初始化失败
            return;
        }
        for (int i = 0; i < objs.length(); i++) {
            String className = null;
            DefaultAd ad = null;
            try {
                JSONObject jsonObject = objs.getJSONObject(i);
                // getString throws when the key is missing; the catch then leaves className null
                // and the entry is skipped.
                className = jsonObject.getString("className");
                if (TextUtils.isEmpty(className)){
                    continue;
                }
                // The class must be on the classpath, be a DefaultAd and have an accessible no-arg
                // constructor; otherwise the exception is caught, ad stays null and the entry is
                // dropped.
                Class<?> forName = Class.forName(className);
                ad = (DefaultAd) forName.newInstance();
                // ad is assigned before setParam, so if setParam or versionName throws, the plugin
                // is still registered below with whatever parameters it accepted.
                ad.setParam(jsonObject);
                LogUtils.printI("Plugin-Ad-Vn:" + ad.versionName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: descriptors for A, B (no className) and C give adMap {A, C} and currentAd
            // A; a later init naming C again replaces C's map entry, but currentAd stays A.
            if (ad != null && !TextUtils.isEmpty(className)) {
                adMap.put(className, ad);
                if (currentAd == null) {
                    currentAd = ad;
                }
            }
        }
    }

    @Override
    public void setParam(JSONArray objs) {
        // setParam is the DefaultAdManager entry point and simply runs init, so calling it twice
        // adds plugins rather than replacing them.
        this.init(objs);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // HashMap iteration order is unspecified, so plugins receive lifecycle callbacks in no
        // guaranteed order.
        for (IAd ad : adMap.values()) {
            ad.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context base) {
        for (IAd ad : adMap.values()) {
            ad.onAttachBaseContext(base);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IAd ad : adMap.values()) {
            ad.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IAd ad : adMap.values()) {
            ad.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IAd ad : adMap.values()) {
            ad.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onRestart(activity);
        }
    }

    @Override
    public void showSplashAd(Activity activity, ViewGroup adLayout, ASplashAdListener listener) {
        // With no plugin loaded the request is dropped without any listener callback; the same
        // null check guards every show and load method below.
        if (currentAd != null) {
            currentAd.showSplashAd(activity, adLayout, listener);
        }
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener) {
        if (currentAd != null) {
            currentAd.showInterstitialAd(listener);
        }
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String adTag) {
        if (currentAd != null) {
            currentAd.showInterstitialAd(listener, adTag);
        }
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, boolean isVideo) {
        if (currentAd != null) {
            currentAd.showInterstitialAd(listener, isVideo);
        }
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String adTag, boolean isVideo) {
        if (currentAd != null) {
            currentAd.showInterstitialAd(listener, adTag, isVideo);
        }
    }

    @Override
    public void showInterstitialAd(AAdInterstitialParam param) {
        if (currentAd != null) {
            currentAd.showInterstitialAd(param);
        }
    }

    @Override
    public void showBannerAd(ViewGroup adLayout, ABannerListener listener) {
        if (currentAd != null) {
            currentAd.showBannerAd(adLayout, listener);
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId,
                                  String userData) {
        if (currentAd != null) {
            currentAd.showRewardVideoAd(activity, listener, userId, userData);
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId,
                                  String userData, String scene) {
        if (currentAd != null) {
            currentAd.showRewardVideoAd(activity, listener, userId, userData, scene);
        }
    }

    @Override
    public void loadNativeAd(Activity activity, int layout, ANativeAdListener listener) {
        if (currentAd != null) {
            currentAd.loadNativeAd(activity, layout, listener);
        }
    }

    @Override
    public void loadNativeAd(Activity activity, int layout, ANativeAdListener listener, Map<String, Object> args) {
        if (currentAd != null) {
            currentAd.loadNativeAd(activity, layout, listener, args);
        }
    }

    @Override
    public String versionName() {
        // Fixed version string of this dispatcher, separate from each plugin's own versionName
        // logged in init.
        return "ZenvovelAd_2.3.1";
    }

    private static final class AdManagerHolder {
        private static final AdManager instance = new AdManager();
    }
}

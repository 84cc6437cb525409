/*
 * Implements IAdManager the same way DefaultAd implements IAd: every method it overrides has an
 * empty body except versionName, which returns an empty string. It has no fields and calls no
 * listeners, so manager-level code can run without an ad backend. Any flow that waits on a splash,
 * interstitial or reward callback gets none.
 */
package com.zenvovel.asdk.core.plugins.ad.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdInterstitialParam;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 默认的空实现
 */
public class DefaultAdManager implements IAdManager {

    /**
     * Both setParam overloads drop their JSON, and nothing is stored for later calls.
     */
    @Override
    public void setParam(JSONObject jsonObject) {

    }

    @Override
    public void setParam(JSONArray jsonArray) {

    }

    /**
     * Permission results are not forwarded anywhere.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The lifecycle hooks from here to onConfigurationChanged do nothing. They may be called in
     * any order, with any Activity or with null.
     */
    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onInitApiSuc() {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Reports an empty version string rather than null.
     */
    @Override
    public String versionName() {
        return "";
    }

    /**
     * The container stays empty and the listener is never called.
     */
    @Override
    public void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener listener) {

    }

    @Override
    public void showBannerAd(ViewGroup container, ABannerListener listener) {

    }

    /**
     * Neither native load overload hands an ANativeAd to its listener.
     */
    @Override
    public void loadNativeAd(Activity activity, int layout, ANativeAdListener listener) {

    }

    @Override
    public void loadNativeAd(Activity activity, int layout, ANativeAdListener listener, Map<String, Object> extra) {

    }

    /**
     * All five interstitial overloads are empty, and a listener held inside AAdInterstitialParam
     * is never read either.
     */
    @Override
    public void showInterstitialAd(AInterstitialListener listener) {

    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String scenario) {

    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, boolean isVideo) {

    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String scenario, boolean isVideo) {

    }

    @Override
    public void showInterstitialAd(AAdInterstitialParam param) {

    }

    /**
     * No reward or error callback follows either reward video overload.
     */
    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String userData) {

    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String userData, String scene) {

    }


}

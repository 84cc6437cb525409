package com.zenvovel.asdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvovel.asdk.ad.AdManager;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInterstitialParam;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;

import java.util.Map;

/**
 * Static facade for ads; every call goes to the AdManager singleton, which forwards only to the
 * first ad plugin that loaded and does nothing if none loaded.
 */
public class ZenvovelAd {

    /**
     * 展示开屏广告
     *
     * @param activity Activity
     * @param adLayout 广告承载布局
     * @param listener 广告加载监听器
     */
    public static void showSplashAd(Activity activity, ViewGroup adLayout, ASplashAdListener listener) {
        // No callback fires when no ad plugin is configured, because AdManager drops the call
        // silently; the listener may never be invoked.
        AdManager.getInstance().showSplashAd(activity, adLayout, listener);
    }

    /**
     * 展示插屏广告
     *
     * @param listener 监听器，可接受回调状态
     */
    public static void showInterstitialAd(AInterstitialListener listener) {
        // Overloads differ only in which of adTag and isVideo they pass; the defaults for the
        // omitted values are chosen by the ad plugin.
        AdManager.getInstance().showInterstitialAd(listener);
    }

    public static void showInterstitialAd(AInterstitialListener listener, String adTag) {
        AdManager.getInstance().showInterstitialAd(listener, adTag);
    }

    public static void showInterstitialAd(AInterstitialListener listener, boolean isVideo) {
        AdManager.getInstance().showInterstitialAd(listener, isVideo);
    }

    public static void showInterstitialAd(AInterstitialListener listener, String adTag,
                                          boolean isVideo) {
        AdManager.getInstance().showInterstitialAd(listener, adTag, isVideo);
    }

    //通过参数对象展示插屏广告
    public static void showInterstitialAd(AAdInterstitialParam data) {
        AdManager.getInstance().showInterstitialAd(data);
    }


    /**
     * 展示横幅广告
     *
     * @param adLayout 广告承载布局
     * @param listener 监听器，可接受回调状态
     */
    public static void showBannerAd(ViewGroup adLayout, ABannerListener listener) {
        // The banner is attached to adLayout, so the layout must already be in the view hierarchy.
        AdManager.getInstance().showBannerAd(adLayout, listener);
    }

    /**
     * 展示激励广告
     *
     * @param activity 上下文
     * @param listener 监听器，可接受回调状态
     */
    public static void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener,
                                         String userId, String userData) {
        // userId and userData are forwarded unchanged; any checking is left to the ad plugin.
        AdManager.getInstance().showRewardVideoAd(activity, listener, userId, userData);
    }

    /**
     *
     * 带 scene 参数的展示激励广告
     *
     * @param activity 上下文
     * @param listener 监听器，可接受回调状态
     * @param userId 用户 ID
     * @param userData 自定义数据
     * @param scene 场景
     */
    public static void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener,
                                         String userId, String userData, String scene) {
        AdManager.getInstance().showRewardVideoAd(activity, listener, userId, userData, scene);
    }

    //加载原生信息流广告
    public static void loadNativeAd(Activity activity, int layout, ANativeAdListener listener) {
        // layout is the resource id of the native ad view and is passed through without checks.
        AdManager.getInstance().loadNativeAd(activity, layout, listener);
    }

    //加载原生信息流广告
    public static void loadNativeAd(Activity activity, int layout, ANativeAdListener listener, Map<String, Object> args) {
        // args carries extra plugin-specific options; its keys are read by the ad plugin.
        AdManager.getInstance().loadNativeAd(activity, layout, listener, args);
    }
}

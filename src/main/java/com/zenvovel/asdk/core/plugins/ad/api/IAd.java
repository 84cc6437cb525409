/*
 * Declares the ad plugin contract on top of IPlugin. It covers splash and banner display into a
 * caller-given container, native ad loading against a layout resource, and interstitial and reward
 * video display, each taking its own listener type. DefaultAd implements it with empty bodies.
 */
package com.zenvovel.asdk.core.plugins.ad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdInterstitialParam;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;
import com.zenvovel.asdk.core.plugins.api.IPlugin;

import java.util.Map;

/**
 * 广告插件接口
 */
public interface IAd extends IPlugin {

    /**
     * 显示开屏广告
     */
    void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener listener);

    /**
     * 显示横幅广告
     */
    void showBannerAd(ViewGroup container, ABannerListener listener);

    /**
     * 加载原生广告
     */
    void loadNativeAd(Activity activity, int layout, ANativeAdListener listener);

    /**
     * Adds a map of extra options to the native load request.
     */
    void loadNativeAd(Activity activity, int layout, ANativeAdListener listener, Map<String, Object> extra);


    /**
     * 显示插屏广告
     */
    void showInterstitialAd(AInterstitialListener listener);

    /**
     * The interstitial overloads here and below add a scenario string, a video flag or both to the
     * listener-only form.
     */
    void showInterstitialAd(AInterstitialListener listener, String scenario);

    void showInterstitialAd(AInterstitialListener listener, boolean isVideo);

    void showInterstitialAd(AInterstitialListener listener, String scenario, boolean isVideo);

    /**
     * Bundles the scenario, video flag, full-screen flag and listener in one object. It is the
     * only overload that can carry the full-screen flag.
     */
    void showInterstitialAd(AAdInterstitialParam param);


    /**
     * 显示激励视频
     *
     * @param userId 用户 ID
     */
    void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String userData);

    /**
     * 显示激励视频
     *
     * @param userId   用户 ID
     * @param userData 自定义数据
     * @param scene    场景
     */
    void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String userData, String scene);

}

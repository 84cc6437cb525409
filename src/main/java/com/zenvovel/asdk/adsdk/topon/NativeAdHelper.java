/*
 * Wraps a TopOn ATNative placement and turns each loaded native ad into a ready-to-use
 * ATNativeAdView. The constructor wires three listeners: a network listener, an event listener and
 * a dislike listener. load() starts a request. When the request succeeds, the network listener
 * renders the ad through a new NativeAdRender with the configured layout, attaches the event and
 * dislike listeners to that ad, and hands the view to the ANativeAdListener. Every callback
 * forwards to that listener and reports an analytics event. setLayout and setaNativeAdListener
 * must both run before load, because the load callbacks read both and call the listener without a
 * null check.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativeAdHelper {
    /**
     * Created in the constructor after the network listener. That listener reads this field only
     * from its callbacks, and by then the field is assigned.
     */
    private ATNative atNative;
    private ANativeAdListener aNativeAdListener;
    private ATNativeNetworkListener atNativeNetworkListener;
    private ATNativeEventListener atNativeEventListener;
    private ATNativeDislikeListener dislikeInteractionCallback;
    /**
     * Layout resource id given to each new NativeAdRender when a load succeeds. It stays 0 until
     * setLayout is called, and a change affects only ads loaded afterwards.
     */
    private int layout;

    /**
     * Adds the ad type, description and platform keys to the given map and returns that same map,
     * so the caller's map is changed in place. Same-named entries are overwritten. A null map is
     * replaced by a new one, so putNativeInfo(null, "x") gives a map with exactly three entries.
     */
    private Map<String, Object> putNativeInfo(Map<String, Object> map, String eventDesc) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("a_adType", "Native");
        map.put("a_eventDesc", eventDesc);
        map.put("a_platform", "topOn");
        return map;
    }

    public NativeAdHelper(Activity activity, final String nativeId) {
        atNativeNetworkListener = new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtils.d("onNativeAdLoaded:" + nativeId);
                NativeAd nativeAd = atNative.getNativeAd();
                // If the callback fires but no ad can be taken, another request is made and this
                // round reaches the listener with neither onAdLoaded nor a failure.
                if (nativeAd == null) {
                    //没有可用的广告时重新发起请求
                    atNative.makeAdRequest();
                    LogUtils.d("renderAdView,nativeAd == null,return");
                    return;
                }

                // A fresh view and renderer for every loaded ad, so each ad gets its own inflated
                // layout and its own click list. renderAdView fills the renderer's click list, so
                // prepare, which reads getClickView, has to come after it.
                final ATNativeAdView nativeAdView = new ATNativeAdView(activity);
                NativeAdRender nativeAdRender = new NativeAdRender(layout, aNativeAdListener, nativeId);
                //渲染Ad的View
                nativeAd.renderAdView(nativeAdView, nativeAdRender);
                //将渲染好的Ad view与广告创建联系
                nativeAd.prepare(nativeAdView, nativeAdRender.getClickView(), null);
                // The event and dislike listeners are fields assigned later in the constructor.
                // They are read here at callback time, when both are already set.
                nativeAd.setNativeEventListener(atNativeEventListener);
                nativeAd.setDislikeCallbackListener(dislikeInteractionCallback);

                //将渲染好的nativeAdView回调给使用方
                aNativeAdListener.onAdLoaded(nativeAdView);
                // The loaded event carries only the placement id. It lacks the type, description
                // and platform keys that the other events get from putNativeInfo.
                Map<String, Object> eventMap = new HashMap<>();
                eventMap.put("a_topOnPlacementId", nativeId);
                AnalyticsHelper.onAdEvent("ad_native_loaded", eventMap);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtils.printE("onNativeAdLoadFail:" + adError);
                adError.printStackTrace();
                aNativeAdListener.onNativeAdLoadedFailed(AAdEntityHelper.getAAdError(adError));
                // The error and placement id are turned into a map first, and the shared native
                // keys are added on top of it.
                AnalyticsHelper.onAdEvent("ad_native_failed", putNativeInfo(AAdEntityHelper.adErrorToMap(adError, nativeId),
                        "加载失败"));
            }
        };
        // The network listener is bound here for every request this ATNative makes, including the
        // retry inside onNativeAdLoaded.
        atNative = new ATNative(activity, nativeId, atNativeNetworkListener);

        atNativeEventListener = new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                LogUtils.d("onAdImpressed:" + atAdInfo);
                // Unlike the load callbacks, the event callbacks allow a null listener and still
                // send their analytics event.
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdImpressed(atNativeAdView, AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_native_show", putNativeInfo(AAdEntityHelper.atAdInfoToMap(atAdInfo),
                        "广告展示"));
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                LogUtils.d("onAdClicked:" + atAdInfo);
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdClicked(atNativeAdView, AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_native_click", putNativeInfo(AAdEntityHelper.atAdInfoToMap(atAdInfo),
                        "广告被点击"));
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                LogUtils.d("onAdVideoStart");
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdVideoStart(atNativeAdView);
                }
                // Video start and end events have no ad info, so their map holds only the three
                // keys from putNativeInfo.
                AnalyticsHelper.onAdEvent("ad_native_play_start", putNativeInfo(null,
                        "视频播放开始"));
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                LogUtils.d("onAdVideoEnd");
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdVideoEnd(atNativeAdView);
                }
                AnalyticsHelper.onAdEvent("ad_native_play_end", putNativeInfo(null,
                        "视频播放结束"));
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                // Progress goes only to the listener; no analytics event is sent for it.
                LogUtils.d("onAdVideoProgress:progress=" + progress);
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdVideoProgress(atNativeAdView, progress);
                }
            }
        };

        //Via this callback, users can get the ad information corresponding to the user unsubscribed Ad.
        dislikeInteractionCallback = new ATNativeDislikeListener() {

            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                LogUtils.d("onAdCloseButtonClick:" + atAdInfo);
                if (aNativeAdListener != null) {
                    aNativeAdListener.onAdDislikeButtonClick(atNativeAdView, AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_native_dislike_btn_click", putNativeInfo(AAdEntityHelper.atAdInfoToMap(atAdInfo),
                        "广告的关闭按钮被点击"));
            }
        };

    }

    /**
     * 加载原生广告到ATNativeAdView中
     */
    public NativeAdHelper load() {
        atNative.makeAdRequest();
        return this;
    }

    public NativeAdHelper load(Map<String, Object> setting) {
        // The settings are applied before the request is made, so this request is made with them
        // in place.
        atNative.setLocalExtra(setting);
        atNative.makeAdRequest();
        return this;
    }

    /**
     * Returns this for chaining, e.g. new NativeAdHelper(a,
     * id).setLayout(l).setaNativeAdListener(x).load().
     */
    public NativeAdHelper setaNativeAdListener(ANativeAdListener aNativeAdListener) {
        this.aNativeAdListener = aNativeAdListener;
        return this;
    }

    public NativeAdHelper setLayout(int layout) {
        this.layout = layout;
        return this;
    }
}

/*
 * Wraps one TopOn interstitial per instance. It starts a load as soon as the constructor runs and
 * again after each close, so an ad is usually ready for the next show. Each TopOn event is logged
 * and forwarded, converted by AAdEntityHelper, to the AInterstitialListener last passed to show;
 * events before that are only logged. Both show methods display the ad if one is ready. Otherwise
 * they only start a load, and the ad is not shown automatically when that load completes.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdHelper {
    /**
     * Values meant for the insertType argument; the constructor does not check what it receives.
     */
    public static final String INSERT_TYPE_PICTURE = "picture";
    public static final String INSERT_TYPE_VIDEO = "video";

    private ATInterstitial mInterstitialAd;
    private ATInterstitialListener atInterstitialListener;
    private AInterstitialListener aInterstitialListener;
    /**
     * Kept because TopOn's show needs an Activity, and it is the same Activity the ad was created
     * with.
     */
    private Activity activity;
    private String insertType;

    public InterstitialAdHelper(Activity activity, final String interstitialId, final String insertType) {
        this.activity = activity;
        this.insertType = insertType;
        mInterstitialAd = new ATInterstitial(activity, interstitialId);
        // The listener is created once and reused for every load. It reads aInterstitialListener
        // at each event, so a later show redirects all events that follow.
        atInterstitialListener = new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtils.d("onInterstitialAdLoaded:" + interstitialId);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdLoaded();
                }
                Map<String, Object> map = new HashMap<>();
                map.put("a_topOnPlacementId", interstitialId);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtils.printE("onInterstitialAdLoadFail:" + adError);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdLoadFail(AAdEntityHelper.getAAdError(adError));
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                LogUtils.d("onInterstitialAdClicked:" + atAdInfo);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdClicked(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                LogUtils.d("onInterstitialAdShow:" + atAdInfo);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdShow(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                LogUtils.d("onInterstitialAdClose:" + atAdInfo);
                // Loading before the close is forwarded starts the next ad at once, so a following
                // show can find it ready.
                mInterstitialAd.load();
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdClose(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                LogUtils.d("onInterstitialAdVideoStart:" + atAdInfo);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdVideoStart(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                LogUtils.d("onInterstitialAdVideoEnd:" + atAdInfo);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdVideoEnd(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtils.d("onInterstitialAdVideoError:" + adError);
                if (aInterstitialListener != null) {
                    aInterstitialListener.onInterstitialAdVideoError(AAdEntityHelper.getAAdError(adError));
                }
            }
        };
        mInterstitialAd.setAdListener(atInterstitialListener);
        mInterstitialAd.load();
    }

    private Map<String, Object> putInsertInfo(Map<String, Object> map, String desc) {
        map.put("a_adType", "Interstitial");
        map.put("a_eventDesc", desc);
        map.put("a_insert_type", insertType);
        map.put("a_platform", "topOn");
        return map;
    }

    /**
     * 插段广告
     *
     * @param aInterstitialListener
     */
    public void show(AInterstitialListener aInterstitialListener) {
        // When no ad is ready this call shows nothing. The load only prepares an ad for a later
        // show, and the listener set here receives the loaded or load-failed event.
        this.aInterstitialListener = aInterstitialListener;
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        } else {
            mInterstitialAd.load();
        }
    }

    public void show(AInterstitialListener aInterstitialListener, String page) {
        // Same flow as the show above, except that page is passed as the second argument of
        // TopOn's show.
        this.aInterstitialListener = aInterstitialListener;
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity, page);
        } else {
            mInterstitialAd.load();
        }
    }
}

/*
 * Receives an interstitial's events: load, click, show and close, plus video start, end and error
 * for video ads.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

/**
 * Interstitial ad callbacks (picture and video).
 */
public interface AInterstitialListener {
    void onInterstitialAdLoaded();

    /**
     * Failures pass an AAdError; the other events pass the ad's AAdInfo, except the bare loaded
     * call.
     */
    void onInterstitialAdLoadFail(AAdError error);

    void onInterstitialAdClicked(AAdInfo adInfo);

    void onInterstitialAdShow(AAdInfo adInfo);

    void onInterstitialAdClose(AAdInfo adInfo);

    void onInterstitialAdVideoStart(AAdInfo adInfo);

    void onInterstitialAdVideoEnd(AAdInfo adInfo);

    void onInterstitialAdVideoError(AAdError error);
}

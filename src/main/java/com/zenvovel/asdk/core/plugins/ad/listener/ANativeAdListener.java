/*
 * Receives a native ad's events, most with the view they concern, from load and impression to
 * clicks, video playback and the dislike button.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import android.view.View;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;
import com.zenvovel.asdk.core.plugins.ad.entity.ANativeAd;

/**
 * Native ad callbacks; renderAdView fills the loaded ad into the game's own layout.
 */
public interface ANativeAdListener {
    void renderAdView(View view, ANativeAd nativeAd);

    void onAdLoaded(View view);

    void onNativeAdLoadedFailed(AAdError error);

    void onAdImpressed(View view, AAdInfo adInfo);

    void onAdClicked(View view, AAdInfo adInfo);

    void onAdVideoStart(View view);

    void onAdVideoEnd(View view);

    /**
     * Reports playback progress as an int alongside the view; no unit is fixed here.
     */
    void onAdVideoProgress(View view, int progress);

    void onAdDislikeButtonClick(View view, AAdInfo adInfo);
}

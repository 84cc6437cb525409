/*
 * Receives a splash ad's events: load, no ad with its error, show, click and dismiss.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

/**
 * Splash ad callbacks.
 */
public interface ASplashAdListener {
    void onAdLoaded();

    void onNoAdError(AAdError error);

    void onAdShow(AAdInfo adInfo);

    void onAdClick(AAdInfo adInfo);

    void onAdDismiss(AAdInfo adInfo);
}

/*
 * Receives a reward video's events: load, playback start, end and failure, close, click and the
 * reward itself.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

/**
 * Reward video ad callbacks.
 */
public interface ARewardVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AAdError error);

    void onRewardedVideoAdPlayStart(AAdInfo adInfo);

    void onRewardedVideoAdPlayEnd(AAdInfo adInfo);

    /**
     * Carries both the error and the ad's info, unlike the load failure, which has the error only.
     */
    void onRewardedVideoAdPlayFailed(AAdError error, AAdInfo adInfo);

    void onRewardedVideoAdClosed(AAdInfo adInfo);

    /**
     * A callback of its own, apart from play end and close.
     */
    void onReward(AAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(AAdInfo adInfo);
}

/*
 * Stand-in for the TopOn (AnyThink) ad SDK's rewarded video com.anythink.rewardvideo.api.ATRewardVideoAd (see
 * com.anythink.core.api.ATSDK): a load fills the placement; a show of a filled ad plays it through at once
 * (play start, reward, play end, close). Callbacks come later on the main looper.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private volatile boolean loading;
    private volatile boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /** Kept for the ad's server-side reward callback (user_id, user_custom_data). */
    public void setLocalExtra(Map<String, Object> localExtra) {
        // This map is stored but never read, so no server-side reward callback is made. The real
        // SDK passes user_id and user_custom_data on to it.
        this.localExtra = localExtra;
    }

    public void load() {
        loading = true;
        AdError error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            loading = false;
            if (error == null) {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }

    public void show(Activity activity) {
        show(activity, "");
    }

    public void show(Activity activity, String scenario) {
        ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo", scenario);
        if (!ready) {
            ATSDK.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("4003", "No ad ready", "", ""), info));
            return;
        }
        ready = false;
        // The whole play runs in one task without the user. The real ad waits for the video to
        // finish and for the user to close it.
        ATSDK.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}

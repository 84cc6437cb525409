/*
 * Stand-in for the TopOn (AnyThink) ad SDK's interstitial com.anythink.interstitial.api.ATInterstitial (see
 * com.anythink.core.api.ATSDK): a load fills the placement; a show of a filled ad shows it and closes it at once.
 * Callbacks come later on the main looper.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private volatile boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdError error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            if (error == null) {
                ready = true;
                listener.onInterstitialAdLoaded();
            } else {
                listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        show(activity, "");
    }

    public void show(Activity activity, String scenario) {
        if (!ready) {
            ATSDK.post(() -> listener.onInterstitialAdVideoError(new AdError("4003", "No ad ready", "", "")));
            return;
        }
        // The show and the close arrive together in one task, with no video callbacks. A real
        // interstitial closes only when the user dismisses it.
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "Interstitial", scenario);
        ATSDK.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }
}

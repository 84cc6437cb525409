/*
 * Stand-in for the TopOn (AnyThink) ad SDK's splash ad com.anythink.splashad.api.ATSplashAd (see
 * com.anythink.core.api.ATSDK): a load fills the placement in time; show puts a plain view into the container,
 * reports the show, then dismisses it and removes the view. Callbacks come later on the main looper.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            if (error == null) {
                listener.onAdLoaded(false);
            } else {
                listener.onNoAdError(error);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        View ad = new View(activity);
        ad.setBackgroundColor(Color.DKGRAY);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ATAdInfo info = new ATAdInfo(placementId, "Splash", "");
        // The splash is dismissed in the same task that reports the show, and onAdLoadTimeout
        // never fires. The real splash stays up for its countdown.
        ATSDK.post(() -> {
            listener.onAdShow(info);
            container.removeView(ad);
            listener.onAdDismiss(info, null);
        });
    }
}

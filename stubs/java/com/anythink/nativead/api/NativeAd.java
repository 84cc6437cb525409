/*
 * Stand-in for the TopOn (AnyThink) ad SDK's loaded native ad com.anythink.nativead.api.NativeAd (see com.anythink.core.api.ATSDK):
 * renders through the given renderer into the ad view; prepare makes the click views report clicks and reports one
 * impression later on the main looper.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final CustomNativeAd customNativeAd;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId, CustomNativeAd customNativeAd) {
        this.customNativeAd = customNativeAd;
        this.info = new ATAdInfo(placementId, "Native", "");
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        View view = renderer.createView(adView.getContext(), info.getNetworkFirmId());
        adView.addView(view);
        renderer.renderAdView(view, customNativeAd);
    }

    public void prepare(ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View v : clickViews) {
            v.setOnClickListener(c -> {
                if (eventListener != null) {
                    eventListener.onAdClicked(adView, info);
                }
            });
        }
        ATSDK.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(adView, info);
            }
        });
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * This listener is stored but never called, because no close button exists here. The real SDK
     * calls it when the user taps close.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }
}

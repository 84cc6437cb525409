/*
 * Stand-in for the TopOn (AnyThink) ad SDK's banner view com.anythink.banner.api.ATBannerView (see
 * com.anythink.core.api.ATSDK): a load fills the placement; a filled banner reports a show each time it is
 * attached to a window. Callbacks come later on the main looper.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loaded;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            loaded = true;
            listener.onBannerLoaded();
            if (isAttachedToWindow()) {
                listener.onBannerShow(new ATAdInfo(placementId, "Banner", ""));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !destroyed) {
            ATAdInfo info = new ATAdInfo(placementId, "Banner", "");
            ATSDK.post(() -> listener.onBannerShow(info));
        }
    }

    /**
     * This only stops callbacks from a load that is still pending. The view stays attached, and a
     * later attach still reports a show, whereas the real destroy releases the ad.
     */
    public void destroy() {
        destroyed = true;
    }
}

/*
 * Stand-in for the TopOn (AnyThink) ad SDK's native loader com.anythink.nativead.api.ATNative (see com.anythink.core.api.ATSDK):
 * a request fills the placement with one NativeAd, handed out once by getNativeAd. Callbacks come later on the
 * main looper.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Kept for the request (the shell passes key_width / key_height). */
    public void setLocalExtra(Map<String, Object> localExtra) {
        // This map is stored but never read, so the width and height in it have no effect. The
        // real SDK sizes the ad from them.
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        AdError error = ATSDK.loadError(placementId);
        ATSDK.post(() -> {
            if (error == null) {
                loaded = new NativeAd(placementId, new CustomNativeAd("ad " + placementId));
                listener.onNativeAdLoaded();
            } else {
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}

/*
 * A mutable holder that bundles the arguments of the single-object showInterstitialAd overload: a
 * scenario string, video and full-screen flags, and the listener. Unset fields stay null or false.
 */
package com.zenvovel.asdk.core.plugins.ad.entity;

import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;

public class AAdInterstitialParam {
    private String scenario;
    private boolean isVideo;
    private boolean isFullScreen;
    private AInterstitialListener listener;

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public AInterstitialListener getListener() {
        return listener;
    }

    /**
     * Stores the listener reference as given, with no copy made.
     */
    public void setListener(AInterstitialListener listener) {
        this.listener = listener;
    }

}

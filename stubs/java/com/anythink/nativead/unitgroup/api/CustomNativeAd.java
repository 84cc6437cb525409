/*
 * Stand-in for the TopOn (AnyThink) ad SDK's native ad content com.anythink.nativead.unitgroup.api.CustomNativeAd
 * (see com.anythink.core.api.ATSDK): a self-rendered ad with a title and no images (nothing is fetched).
 */
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only a title; icon, media and logo getters give null and text getters give empty strings,
 * so a renderer has no media to bind.
 */
public class CustomNativeAd {
    private final String title;

    public CustomNativeAd(String title) {
        this.title = title;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return "";
    }

    public String getCallToActionText() {
        return "";
    }

    public String getAdFrom() {
        return "TopOn";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public List<String> getImageUrlList() {
        return new ArrayList<>();
    }

    public Double getStarRating() {
        return 5.0;
    }

    public boolean isNativeExpress() {
        return false;
    }
}

/*
 * Receives a banner's events: load success or failure, then show, click and close with the ad's
 * info.
 */
package com.zenvovel.asdk.core.plugins.ad.listener;

import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;

/**
 * Banner ad callbacks.
 */
public interface ABannerListener {
    void onBannerLoaded();

    void onBannerFailed(AAdError error);

    void onBannerClicked(AAdInfo adInfo);

    void onBannerShow(AAdInfo adInfo);

    void onBannerClose(AAdInfo adInfo);

    /**
     * Auto-refresh outcomes come through this pair, apart from the first load's callbacks.
     */
    void onBannerAutoRefreshed(AAdInfo adInfo);

    void onBannerAutoRefreshFail(AAdError error);
}

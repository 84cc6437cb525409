/*
 * Wraps one TopOn banner view per instance. The constructor creates the view for a placement id,
 * attaches a listener and starts loading at once. The listener logs each TopOn event and forwards
 * it, converted by AAdEntityHelper, to the ABannerListener last passed to show. Events that arrive
 * before show are only logged. show puts the view into a container, onBannerClose takes it out of
 * its parent, and onDestroy destroys it.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;

import java.util.HashMap;
import java.util.Map;

public class BannerAdHelper {

    private ATBannerView mBannerView;
    private ATBannerListener atBannerListener;
    /**
     * Set by show and read by every callback at the moment of the event. It is null until the
     * first show.
     */
    private ABannerListener aBannerListener;

    public BannerAdHelper(Activity activity, final String bannerId) {

        mBannerView = new ATBannerView(activity);
        mBannerView.setPlacementId(bannerId);

        // The listener reads aBannerListener on each event, so a later show redirects every event
        // that follows.
        atBannerListener = new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                LogUtils.d("onBannerLoaded:" + bannerId);
                if (aBannerListener != null) {
                    aBannerListener.onBannerLoaded();
                }
                Map<String, Object> map = new HashMap<>();
                map.put("a_topOnPlacementId", bannerId);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtils.printE("onBannerFailed," + adError);
                if (aBannerListener != null) {
                    aBannerListener.onBannerFailed(AAdEntityHelper.getAAdError(adError));
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                LogUtils.d("onBannerClicked:" + atAdInfo);
                if (aBannerListener != null) {
                    aBannerListener.onBannerClicked(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                LogUtils.d("onBannerShow:" + atAdInfo);
                if (aBannerListener != null) {
                    aBannerListener.onBannerShow(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                LogUtils.d("onBannerClose:" + atAdInfo);
                if (aBannerListener != null) {
                    aBannerListener.onBannerClose(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                // The null and parent checks let a close event arrive safely when the view was
                // never added or has already been removed.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                LogUtils.d("onBannerAutoRefreshed:" + atAdInfo);
                if (aBannerListener != null) {
                    aBannerListener.onBannerAutoRefreshed(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogUtils.d("onBannerAutoRefreshFail:" + adError);
                if (aBannerListener != null) {
                    aBannerListener.onBannerAutoRefreshFail(AAdEntityHelper.getAAdError(adError));
                }
            }

        };

        mBannerView.setBannerAdListener(atBannerListener);
        mBannerView.loadAd();
    }

    private Map<String, Object> putBannerInfo(Map<String, Object> map, String desc) {
        map.put("a_adType", "Banner");
        map.put("a_eventDesc", desc);
        map.put("a_platform", "topOn");
        return map;
    }

    /**
     * Banner广告
     *
     * @param adContainer
     * @param aBannerListener
     */
    public void show(final ViewGroup adContainer, ABannerListener aBannerListener) {
        // The listener is stored before the parent check, so calling show again with the same
        // container only swaps the listener.
        LogUtils.d("show");
        this.aBannerListener = aBannerListener;
        //如果不在layout中，请直接代码中addView:
        if (mBannerView.getParent() == adContainer) {
            return;
        }
        // A null container only records the listener. The view stays where it is. A new container
        // takes the banner from the one it was in.
        if (adContainer != null) {
            // Android does not allow adding a view that still has a parent, so the view is removed
            // from its old container first.
            if (mBannerView.getParent() != null) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            adContainer.addView(mBannerView);
        }
    }

    /**
     * Only the view is destroyed; the stored listener stays set.
     */
    public void onDestroy() {
        if (mBannerView != null)
            mBannerView.destroy();
    }
}

/*
 * Wraps one TopOn splash placement and relays its events to the caller. The constructor builds one
 * ATSplashAdListener that forwards each SDK callback to the caller's ASplashAdListener, after
 * AAdEntityHelper converts the SDK info or error. show() stores the activity, container and
 * listener, creates a new ATSplashAd and starts its load. When the load finishes within its
 * timeout, the listener shows the ad into the stored container. Because the callbacks read the
 * fields that show() writes, show() is the only way to start a request, and each call replaces the
 * ad object.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;

import java.util.HashMap;
import java.util.Map;

public class SplashAdHelper {
    /**
     * Built once per helper and passed to every ATSplashAd that show() creates, so all loads
     * report through the same callbacks.
     */
    private ATSplashAdListener atSplashAdListener;
    private String splashId;
    private Activity activity;
    private ViewGroup viewGroup;
    /**
     * May be null; each callback checks it before forwarding, so a null listener just drops the
     * events.
     */
    private ASplashAdListener aSplashAdListener;
    private ATSplashAd atSplashAd;


    /**
     * 构造方法
     */
    public SplashAdHelper(String splashId) {
        this.splashId = splashId;
        // The anonymous listener captures the constructor's splashId for its log lines and reads
        // the other fields at callback time.
        atSplashAdListener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                LogUtils.d("onAdLoaded:" + splashId + ",isTimeout" + isTimeout);
                if (!isTimeout) {//开屏广告加载时长没有超过最大超时时间，可以调用show进行展示
                    // Fields set in show() are read here, so show() must run before any callback
                    // fires; a timed-out load is never shown, and only a shown one reports
                    // onAdLoaded below.
                    atSplashAd.show(activity, viewGroup);
                } else {//开屏广告加载时长超时
                    LogUtils.printE("onAdLoaded：闪屏广告加载超时");
                }
                if(!isTimeout && aSplashAdListener!=null){
                    aSplashAdListener.onAdLoaded();
                }

                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("a_topOnPlacementId", splashId);
                extraInfo.put("is_timeout", isTimeout);

            }

            @Override
            public void onNoAdError(AdError adError) {
                // A failed load reaches the caller as onNoAdError with the SDK error converted by
                // AAdEntityHelper; no show is attempted.
                LogUtils.printE("onNoAdError:" + adError);
                if(aSplashAdListener!=null){
                    aSplashAdListener.onNoAdError(AAdEntityHelper.getAAdError(adError));
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LogUtils.d("onAdShow:" + atAdInfo);
                if(aSplashAdListener!=null){
                    aSplashAdListener.onAdShow(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                LogUtils.d("onAdClick:" + atAdInfo);
                if(aSplashAdListener!=null){
                    aSplashAdListener.onAdClick(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                // Only the ad info is forwarded; the IATSplashEyeAd argument is not used.
                LogUtils.d("onAdDismiss:" + atAdInfo);
                if(aSplashAdListener!=null){
                    aSplashAdListener.onAdDismiss(AAdEntityHelper.getAAdInfo(atAdInfo));

                }
            }

            @Override
            public void onAdLoadTimeout() {
                LogUtils.printE("onAdLoadTimeout");
                if(aSplashAdListener!=null){
                    // A timeout is reported through the same onNoAdError path as a failed load,
                    // with a fixed error whose codes are "-1".
                    aSplashAdListener.onNoAdError(AAdEntityHelper.getAAdError("-1","TopOn闪屏广告加载超时","-1","TopOn闪屏广告加载超时"));
                }
            }
        };
    }

    private Map<String, Object> putSplashInfo(Map<String, Object> extraInfo, String desc) {
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }
        extraInfo.put("a_adType", "Splash");
        extraInfo.put("a_eventDesc", desc);
        extraInfo.put("a_platform", "topOn");
        return extraInfo;
    }

    /**
     * 展示闪屏广告
     */
    public void show(Activity activity, ViewGroup splashContainer, ASplashAdListener aSplashAdListener){
        this.activity=activity;
        this.viewGroup=splashContainer;
        this.aSplashAdListener=aSplashAdListener;
        // Each call creates a new ad bound to the shared listener and overwrites the previous
        // reference, which onAdLoaded then shows.
        atSplashAd = new ATSplashAd(activity, splashId, atSplashAdListener);
        // The load is asynchronous; its outcome arrives later in onAdLoaded, onNoAdError or
        // onAdLoadTimeout.
        atSplashAd.loadAd();//加载闪屏广告素材
    }




}

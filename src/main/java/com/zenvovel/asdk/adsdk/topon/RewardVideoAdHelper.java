/*
 * Wraps a TopOn ATRewardVideoAd placement. One listener, set in the constructor, forwards each SDK
 * callback to an optional ARewardVideoAdListener and logs an analytics event. Every load goes
 * through checkAndLoad, which asks AdChecker before calling load. show plays a ready ad at once.
 * Otherwise it records the activity and scene, starts a checked load and arms loadSucShow, which
 * onRewardedVideoAdLoaded uses up to show the ad. After an ad closes, a new checked load starts
 * unless one is already running, so another ad is prepared for the next show.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.zenvovel.asdk.ad.check.AdChecker;
import com.zenvovel.asdk.ad.check.LoadAdCheckCallback;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdHelper {
    private ATRewardVideoAd mRewardVideoAd;
    private ATRewardVideoListener atRewardVideoListener;
    /**
     * Set by show when no ad is ready and cleared only in onRewardedVideoAdLoaded. It stays set
     * after a failed check or a failed load. The next successful load, whatever started it, then
     * still shows the ad.
     */
    private boolean loadSucShow = false;
    /**
     * The Activity and scene id of the show call that set loadSucShow; a null scene id shows
     * without one.
     */
    private Activity showActivity;
    private String showSceneId;
    /**
     * Optional. Every callback checks it for null before using it.
     */
    private ARewardVideoAdListener rewardVideoAdListener;

    /**
     * Adds the ad type, description and platform keys to the given map, overwriting same-named
     * entries, and returns that same map. A null map is replaced by a new one.
     */
    private Map<String, Object> putRewardVideoInfo(Map<String, Object> map, String eventDesc) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("a_adType", "RewardedVideo");
        map.put("a_eventDesc", eventDesc);
        map.put("a_platform", "topOn");
        return map;
    }


    public RewardVideoAdHelper(Activity activity, final String rewardVideoId) {
        mRewardVideoAd = new ATRewardVideoAd(activity, rewardVideoId);
        atRewardVideoListener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.d("onRewardedVideoAdLoaded:" + rewardVideoId);
                // The flag is cleared before showing, so a second loaded callback does not show
                // again. A null scene id selects the one-argument show, the same one
                // show(Activity) uses.
                if (loadSucShow) {
                    loadSucShow = false;
                    if (showSceneId == null) {
                        mRewardVideoAd.show(showActivity);
                    } else {
                        mRewardVideoAd.show(showActivity, showSceneId);
                    }
                }
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdLoaded();
                }
                Map<String, Object> eventMap = new HashMap<>();
                eventMap.put("a_topOnPlacementId", rewardVideoId);
                AnalyticsHelper.onAdEvent("ad_reward_loaded", putRewardVideoInfo(eventMap, "加载成功"));

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtils.printE("onRewardedVideoAdFailed,errorCode:" + adError.printStackTrace());
                if (rewardVideoAdListener != null) {

                    rewardVideoAdListener.onRewardedVideoAdFailed(AAdEntityHelper.getAAdError(adError));
                }
                AnalyticsHelper.onAdEvent("ad_reward_failed", putRewardVideoInfo(AAdEntityHelper.adErrorToMap(adError, rewardVideoId), "失败"));
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                LogUtils.d("onRewardedVideoAdPlayStart:" + atAdInfo);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdPlayStart(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                // putRewardVideoInfo adds its keys to this same map in place, so
                // onRewardVideoAdShow also receives the type, description and platform keys.
                Map<String, Object> eventMap = AAdEntityHelper.atAdInfoToMap(atAdInfo);
                AnalyticsHelper.onAdEvent("ad_reward_play_start", putRewardVideoInfo(eventMap, "开始播放"));
                AnalyticsHelper.onRewardVideoAdShow(eventMap);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                LogUtils.d("onRewardedVideoAdPlayEnd:" + atAdInfo);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdPlayEnd(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                // As with play start, the watch-complete call gets the map after the shared keys
                // have been added.
                Map<String, Object> eventMap = AAdEntityHelper.atAdInfoToMap(atAdInfo);
                AnalyticsHelper.onAdEvent("ad_reward_play_end", putRewardVideoInfo(eventMap, "播放完成"));
                AnalyticsHelper.onRewardVideoAdWatchComplete(eventMap);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtils.printE("onRewardedVideoAdPlayFailed:errorCode:" + adError.printStackTrace() + ",entity:" + atAdInfo);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdPlayFailed(AAdEntityHelper.getAAdError(adError), AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                // Error fields go in first and ad info is merged over them, so a key present in
                // both keeps the ad-info value. The shared keys are added last.
                Map<String, Object> eventMap = AAdEntityHelper.adErrorToMap(adError, rewardVideoId);
                eventMap.putAll(AAdEntityHelper.atAdInfoToMap(atAdInfo));
                AnalyticsHelper.onAdEvent("ad_reward_play_failed", putRewardVideoInfo(eventMap, "播放失败"));
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                LogUtils.d("onRewardedVideoAdClosed:" + atAdInfo);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdClosed(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                // Starts a reload after close so another ad is prepared. The reload is skipped
                // while the SDK reports a load in progress, and skipped entirely when
                // checkAdStatus returns null.
                ATAdStatusInfo atAdStatusInfo = mRewardVideoAd.checkAdStatus();
                if (atAdStatusInfo != null) {
                    if (!atAdStatusInfo.isLoading()) {
                        checkAndLoad();
                    }
                }
                AnalyticsHelper.onAdEvent("ad_reward_close", putRewardVideoInfo(AAdEntityHelper.atAdInfoToMap(atAdInfo), "关闭广告"));
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                LogUtils.d("onReward:" + atAdInfo);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onReward(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_reward_reward", putRewardVideoInfo(AAdEntityHelper.atAdInfoToMap(atAdInfo), "下发激励"));
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                LogUtils.d("onRewardedVideoAdPlayClicked:" + atAdInfo);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdPlayClicked(AAdEntityHelper.getAAdInfo(atAdInfo));
                }
                AnalyticsHelper.onAdEvent("ad_reward_click", putRewardVideoInfo(AAdEntityHelper.atAdInfoToMap(atAdInfo), "激励视频点击"));
            }
        };
        mRewardVideoAd.setAdListener(atRewardVideoListener);

    }

    /**
     * Only onSuccess calls load. On failure the listener receives onRewardedVideoAdFailed built
     * from the checker's code and message, no analytics event is sent, and any pending show stays
     * armed.
     */
    public void checkAndLoad() {
        AdChecker.getInstance().checkLoadAd(new LoadAdCheckCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("RewardVideoAd load check success");
                mRewardVideoAd.load();
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.printE("RewardVideoAd load check fail,code=" + code + ",msg=" + msg);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardedVideoAdFailed(new AAdError.Builder()
                            .code(String.valueOf(code))
                            .msg(msg)
                            .platformCode("checkLoadAd fail")
                            .platformMsg("-2")
                            .build());
                }
            }
        });
    }

    /**
     * Builds a fresh map holding the user id and custom data under the two keys shown and gives it
     * to the SDK as local extra. Null values are stored as given.
     */
    public RewardVideoAdHelper setUserData(String id, String customData) {
        // 透传用户id和自定义数据
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", id);
        localExtra.put("user_custom_data", customData);
        mRewardVideoAd.setLocalExtra(localExtra);
        return this;
    }


    public RewardVideoAdHelper setListener(ARewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
        return this;
    }

    /**
     * A ready ad is shown at once. Otherwise the activity is stored with a null scene id and a
     * checked load starts. For example, a first show on a new helper finds no ad ready, loads, and
     * onRewardedVideoAdLoaded then calls show(activity).
     */
    public void show(Activity activity) {
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            showActivity = activity;
            showSceneId = null;
            checkAndLoad();
            loadSucShow = true;
        }

    }


    /**
     * Show reward video ad
     * 显示激励广告，重载方法，开发者可以自定义场景id
     *
     * @param sceneId 场景id
     */
    public void show(Activity activity, String sceneId) {
        // Same flow as show(Activity), but the scene id is stored too, so the loaded callback uses
        // the two-argument show. A later show call overwrites the stored activity and scene, so
        // only the latest pending request is shown.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity, sceneId);
        } else {
            showActivity = activity;
            showSceneId = sceneId;
            checkAndLoad();
            loadSucShow = true;
        }
    }
}

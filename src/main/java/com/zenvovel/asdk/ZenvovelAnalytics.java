/*
 * Static entry points for analytics: attribution identifiers set here go to the AppMsgHelper
 * singleton, while every event call is handed unchanged to the TrackerManager singleton. The class
 * holds no state of its own, so each method is a one-line delegation and any filtering, batching
 * or sending happens behind those singletons. Event methods take one of three inputs: EventData
 * for the shared game events, SdkUserInfo for SDK account events, or an event name plus a Map or
 * Bundle for library-specific and ad events.
 */
package com.zenvovel.asdk;

import android.os.Bundle;

import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.util.AppMsgHelper;

import java.util.Map;

public class ZenvovelAnalytics {
    /**
     * 媒体归因
     */
    public static void setCustomerId(String customerId, String adName) {
        // customerId and adName are stored together in one call, so both must be supplied at once;
        // neither value is checked here.
        AppMsgHelper.getInstance().setCustomerId(customerId, adName);
    }

    /**
     * Deprecated but still working: the uid is passed straight to AppMsgHelper like the other
     * identifier setters.
     */
    @Deprecated
    public static void setAppsFlyerUID(String uid) {
        AppMsgHelper.getInstance().setAppsFlyerUID(uid);
    }

    /**
     * firebase 的 instanceId
     */
    @Deprecated
    public static void setFireBaseAppInstanceId(String instanceId) {
        AppMsgHelper.getInstance().setFirebaseAppInstanceId(instanceId);
    }

    /**
     * appsFlyer CustomerUserId
     */
    @Deprecated()
    public static void setCustomerUserId(String customerUserId) {
        AppMsgHelper.getInstance().setCustomerUserId(customerUserId);
    }

    //###############################################################
    //##### Zenvovel 提供基础事件接口 通过 EventData 传递事件数据
    //###############################################################

    //游戏内注册事件
    public static void onGameRegistration(EventData data) {
        // Like every EventData method below, the data object is forwarded as-is; which fields it
        // must carry is decided by TrackerManager.
        TrackerManager.getInstance().onGameRegistration(data);
    }

    //进入游戏事件
    public static void onEnterGame(EventData data) {
        TrackerManager.getInstance().onEnterGame(data);
    }

    /**
     * Level-up uses the same EventData path as the other game events, so only the TrackerManager
     * method differs.
     */
    public static void onLevelUp(EventData data) {
        TrackerManager.getInstance().onLevelUp(data);
    }

    public static void onTutorialCompleted(EventData data) {
        TrackerManager.getInstance().onTutorialCompleted(data);
    }

    //成就事件
    public static void onAchievementUnlock(EventData data) {
        TrackerManager.getInstance().onAchievementUnlock(data);
    }

    //支付成功事件
    public static void onPaySuccess(EventData data) {
        TrackerManager.getInstance().onPaySuccess(data);
    }

    //充值请求事件
    public static void onPayRequest(EventData data) {
        // Sends only the request event; a completed payment is reported separately through
        // onPaySuccess.
        TrackerManager.getInstance().onPayRequest(data);
    }

    //通用事件上报接口
    public static void onEvent(EventData data) {
        TrackerManager.getInstance().onEvent(data);
    }

    //实时上报事件
    public static void onRealTimeEvent(EventData data) {
        // Goes to a separate TrackerManager method from onEvent, so real-time events can take a
        // different route than general events.
        TrackerManager.getInstance().onRealTimeEvent(data);
    }

    //SDK 注册事件
    public static void onSdkRegistration(SdkUserInfo info) {
        // Takes SdkUserInfo instead of EventData, as onSdkLogin does, since these describe the SDK
        // account rather than a game event.
        TrackerManager.getInstance().onSdkRegistration(info);
    }

    //SDK 登陆事件
    public static void onSdkLogin(SdkUserInfo info) {
        TrackerManager.getInstance().onSdkLogin(info);
    }
    ///###############################################################
    ///##### AppsFlyer 提供单独的事件上报接口 通过 Map 存储对应的需求数据。
    ///###############################################################
    public static void onAFEvent(String eventName, Map<String, Object> extInfo) {
        // The event name and map are passed through untouched; nothing here validates keys or
        // values.
        TrackerManager.getInstance().onAFEvent(eventName, extInfo);
    }

    ///###############################################################
    ///##### Firebase 提供单独的事件上报接口 通过 Bundle 存储对应的需求数据。
    ///###############################################################
    public static void onFirebaseEvent(String eventName, Bundle eventBundle) {
        // Uses a Bundle instead of a Map, the only event method here that does.
        TrackerManager.getInstance().onFirebaseEvent(eventName, eventBundle);
    }
    ///###############################################################
    ///##### AdSDK 自定义上报接口
    ///###############################################################
    public static void onAdEvent(String eventName, Map<String, Object> extInfo) {
        TrackerManager.getInstance().onAdEvent(eventName, extInfo);
    }

    /**
     * The reward-video show and watch-complete events are separate calls, each forwarding its map
     * unchanged.
     */
    public static void onRewardVideoAdShow(Map<String, Object> extInfo) {
        TrackerManager.getInstance().onRewardVideoAdShow(extInfo);
    }

    public static void onRewardVideoAdWatchComplete(Map<String, Object> extInfo) {
        TrackerManager.getInstance().onRewardVideoAdWatchComplete(extInfo);
    }
}

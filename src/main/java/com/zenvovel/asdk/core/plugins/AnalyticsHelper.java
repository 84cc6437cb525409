/*
 * Static entry points that forward analytics events (account, gameplay, payment, ad and custom
 * events) to the tracker plugin held by the PluginManager singleton. Each method first asks
 * existTrackerManager whether a tracker is registered and, if so, fetches it again and passes the
 * arguments through unchanged. Calls are dropped without any log or error in three cases: init
 * never ran, init returned early on missing config, or the tracker class failed to load by
 * reflection. Nothing is queued for later.
 */
package com.zenvovel.asdk.core.plugins;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import java.util.List;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * 判断ITrackerManager是否存在
     *
     * @return true：存在
     */
    public static boolean existTrackerManager() {
        // Looks up the map entry keyed by the tracker plugin's class name, so this is true only
        // after PluginManager.init has loaded that class and its getInstance returned an instance.
        // The ITrackerManager cast inside getTrackerManager runs here too, so a registered plugin
        // that does not implement that interface throws ClassCastException from this check.
        return PluginManager.getInstance().getTrackerManager() != null;
    }

    /**
     * sdk注册
     */
    public static void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        // Same guard-then-forward pattern as every method below: the arguments, null included,
        // reach the plugin as given, with no checks in this class.
        if (existTrackerManager()) {
            // The manager is looked up twice, once in the check and once here; this is only
            // consistent because pluginMap entries are added during init and never removed.
            PluginManager.getInstance().getTrackerManager().onSdkRegistration(sdkUserInfo);
        }
    }

    /**
     * sdk登陆
     */
    public static void onSdkLogin(SdkUserInfo sdkUserInfo) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onSdkLogin(sdkUserInfo);
        }
    }

    /**
     * 账号登出
     */
    public static void onLogoutSuccess(SdkUserInfo sdkUserInfo) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onLogoutSuccess(sdkUserInfo);
        }
    }

    /**
     * 游戏注册
     */
    public static void onGameRegistration(EventData eventData) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onGameRegistration(eventData);
        }
    }

    /**
     * 进入游戏
     */
    public static void onEnterGame(EventData eventData) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onEnterGame(eventData);
        }
    }

    /**
     * 玩家升级
     */
    public static void onLevelUp(EventData eventData) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onLevelUp(eventData);
        }
    }

    /**
     * 教程完成
     */
    public static void onTutorialCompleted(EventData eventData) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onTutorialCompleted(eventData);
        }
    }

    /**
     * 游戏内成就
     */
    public static void onAchievementUnlock(EventData eventData) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onAchievementUnlock(eventData);
        }
    }

    /**
     * 充值请求
     */
    public static void onPayRequest(EventData eventData) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onPayRequest(eventData);
        }
    }

    /**
     * 充值成功
     */
    public static void onPaySuccess(EventData eventData) {
        if (existTrackerManager()) {
            // Game-reported payment as a single EventData; onPaySuccessForSdk below takes a list
            // of SdkPaySuccess records instead, and the two go to separate tracker methods.
            PluginManager.getInstance().getTrackerManager().onPaySuccess(eventData);
        }
    }

    /**
     * sdk支付成功
     *
     * @param paySuccessList
     */
    public static void onPaySuccessForSdk(List<SdkPaySuccess> paySuccessList) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onPaySuccessForSdk(paySuccessList);
        }
    }

    /**
     * 游戏自定义事件
     */
    public static void onEvent(EventData eventData) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onEvent(eventData);
        }
    }

    /**
     * 游戏实时事件
     */
    public static void onRealTimeEvent(EventData eventData) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onRealTimeEvent(eventData);
        }
    }

    /**
     * 退出游戏,退出程序
     */
    public static void onExit() {
        if (existTrackerManager()) {
            // Without a tracker nothing is sent on exit; this method does not end the app itself.
            PluginManager.getInstance().getTrackerManager().onExit();
        }
    }

    /**
     * 提交AF事件
     *
     * @param event    事件
     * @param eventMap 属性
     */
    public static void onAFEvent(String event, Map<String, Object> eventMap) {
        if (existTrackerManager()) {
            // The event name and map are passed through as they are; this class neither copies nor
            // checks the map.
            PluginManager.getInstance().getTrackerManager().onAFEvent(event, eventMap);
        }
    }

    /**
     * 广告事件
     *
     * @param adType ad类型
     * @param info   广告信息
     */
    public static void onAdEvent(String adType, Map<String, Object> info) {
        if (existTrackerManager()) {
            // adType is a free string chosen by the caller; no set of allowed values is checked
            // here.
            PluginManager.getInstance().getTrackerManager().onAdEvent(adType, info);
        }
    }

    /**
     * 广告展示请求之后
     */
    public static void onRewardVideoAdShow(Map<String, Object> infoMap) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onRewardVideoAdShow(infoMap);
        }
    }

    /**
     * 广告观看完毕
     */
    public static void onRewardVideoAdWatchComplete(Map<String, Object> infoMap) {
        if (existTrackerManager()) {
            PluginManager.getInstance().getTrackerManager().onRewardVideoAdWatchComplete(infoMap);
        }
    }

    /**
     * 直接提交统计事件
     *
     * @param eventData
     */
    public static void onDirectEvent(EventData eventData) {
        if (existTrackerManager()) {
            // Routed to the tracker's onDirectEvent rather than onEvent; how the two differ is
            // decided by the tracker plugin, not here.
            PluginManager.getInstance().getTrackerManager().onDirectEvent(eventData);
        }
    }

}

/*
 * Declares the tracker callbacks a plugin manager receives beyond IPluginManager, matching
 * ITracker method for method except that it has no onFirebaseEvent. DefaultTrackerManager
 * implements all of them as no-ops.
 */
package com.zenvovel.asdk.core.plugins.analytics.api;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.plugins.api.IPluginManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public interface ITrackerManager extends IPluginManager {

    void onSdkRegistration(SdkUserInfo userInfo);

    void onSdkLogin(SdkUserInfo userInfo);

    void onLogoutSuccess(SdkUserInfo userInfo);

    void onEvent(EventData eventData);

    void onDirectEvent(EventData eventData);

    void onRealTimeEvent(EventData eventData);

    void onServerEvent(JSONArray eventArray);

    void onGameRegistration(EventData eventData);

    void onEnterGame(EventData eventData);

    void onLevelUp(EventData eventData);

    void onTutorialCompleted(EventData eventData);

    void onAchievementUnlock(EventData eventData);

    void onPayRequest(EventData eventData);

    void onPaySuccess(EventData eventData);

    /**
     * Payment successes arrive as a list, so one call may carry zero or several.
     */
    void onPaySuccessForSdk(List<SdkPaySuccess> paySuccessList);

    void onExit();

    /**
     * Parameter names match ITracker.onAdEvent, while DefaultTracker names them eventType and
     * adParam; only the types bind implementations.
     */
    void onAdEvent(String eventId, Map<String, Object> properties);

    void onAFEvent(String eventName, Map<String, Object> afParams);

    void onAFConversionDataSuccess(String eventName, Map<String, Object> afParams);

    void onRewardVideoAdShow(Map<String, Object> properties);

    void onRewardVideoAdWatchComplete(Map<String, Object> properties);
}

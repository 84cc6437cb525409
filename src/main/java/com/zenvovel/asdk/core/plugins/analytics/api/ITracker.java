/*
 * Declares the callbacks a single tracker plugin receives beyond IPlugin. Account events arrive
 * with SdkUserInfo, game and payment events with EventData, and batches as a List or JSONArray. Ad
 * and third-party SDK events arrive as a name with a Map or Bundle. DefaultTracker gives each an
 * empty body except onAdEvent.
 */
package com.zenvovel.asdk.core.plugins.analytics.api;

import android.os.Bundle;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.plugins.api.IPlugin;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public interface ITracker extends IPlugin {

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

    void onPaySuccessForSdk(List<SdkPaySuccess> paySuccessList);

    void onAFConversionDataSuccess(String eventName, Map<String, Object> afParams);

    void onExit();


    void onAdEvent(String eventId, Map<String, Object> properties);

    void onAFEvent(String eventName, Map<String, Object> afParams);

    /**
     * Only this interface declares a Bundle-based callback; ITrackerManager has no counterpart, so
     * a manager typed by that interface cannot forward it.
     */
    void onFirebaseEvent(String eventName, Bundle params);


    void onRewardVideoAdShow(Map<String, Object> properties);

    void onRewardVideoAdWatchComplete(Map<String, Object> properties);
}

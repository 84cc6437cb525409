/*
 * Provides a do-nothing base for the tracker plugin contract: every lifecycle, account, payment,
 * game and third-party callback has an empty body and versionName returns an empty string, so a
 * subclass overrides only what it handles. The one callback with logic is onAdEvent. It rejects a
 * null or empty event type with an error log, and otherwise forwards to reportAdEvent only while
 * adEventSwitch is true. Since reportAdEvent is empty here too, ad events go nowhere unless a
 * subclass both turns the switch on and overrides reportAdEvent.
 */
package com.zenvovel.asdk.core.plugins.analytics.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultTracker implements ITracker {

    /**
     * Gate read by onAdEvent on every call; it starts false, so ad events are dropped until a
     * subclass or same-package class sets it to true.
     */
    protected boolean adEventSwitch = false;

    @Override
    public String versionName() {
        return "";
    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

    }

    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Both setParam overloads ignore their configuration, so a subclass that needs settings must
     * override the overload it is given.
     */
    @Override
    public void setParam(JSONObject param) {

    }

    @Override
    public void setParam(JSONArray param) {

    }

    // Subclasses override this to report ad events once adEventSwitch is on
    public void reportAdEvent(String eventType, Map<String, Object> args) {
        //do nothing
    }

    @Override
    public void onInitApiSuc() {

    }

    @Override
    public void onEvent(EventData eventData) {

    }

    @Override
    public void onDirectEvent(EventData eventData) {

    }

    @Override
    public void onRealTimeEvent(EventData eventData) {

    }

    @Override
    public void onServerEvent(JSONArray eventArray) {

    }

    @Override
    public void onGameRegistration(EventData eventData) {

    }

    @Override
    public void onEnterGame(EventData eventData) {

    }

    @Override
    public void onLevelUp(EventData eventData) {

    }

    @Override
    public void onTutorialCompleted(EventData eventData) {

    }

    @Override
    public void onAchievementUnlock(EventData eventData) {

    }

    @Override
    public void onPayRequest(EventData eventData) {

    }

    @Override
    public void onPaySuccess(EventData eventData) {

    }

    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> paySuccessList) {

    }

    @Override
    public void onSdkLogin(SdkUserInfo userInfo) {

    }

    @Override
    public void onSdkRegistration(SdkUserInfo userInfo) {

    }

    @Override
    public void onLogoutSuccess(SdkUserInfo userInfo) {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onAdEvent(String eventType, Map<String, Object> adParam) {
        // TextUtils.isEmpty is true for both null and "", so either is logged and dropped before
        // the switch is checked; this happens even when the switch is off.
        if (TextUtils.isEmpty(eventType)) {
            LogUtils.e("eventType is empty,return");
            return;
        }
        // adParam is passed on as is and may be null, since only eventType is checked.
        if (adEventSwitch) {
            reportAdEvent(eventType, adParam);
        }
    }

    /**
     * Firebase events are not routed through the switch or reportAdEvent; they are discarded.
     */
    @Override
    public void onFirebaseEvent(String eventName, Bundle params) {
        //do nothing
    }

    /**
     * AF events likewise bypass the onAdEvent path and are discarded.
     */
    @Override
    public void onAFEvent(String eventType, Map<String, Object> args) {
        //do nothing
    }

    @Override
    public void onAFConversionDataSuccess(String eventType, Map<String, Object> args) {

    }

    @Override
    public void onRewardVideoAdShow(Map<String, Object> properties) {

    }

    @Override
    public void onRewardVideoAdWatchComplete(Map<String, Object> properties) {

    }
}

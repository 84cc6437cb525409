/*
 * Gives every method of the tracker manager contract an empty body, with versionName returning an
 * empty string, so calling any of them has no effect and keeps no state. Unlike DefaultTracker it
 * has no adEventSwitch and no forwarding: its onAdEvent neither checks the event id nor reports
 * anything. It also has no onFirebaseEvent, which ITrackerManager does not declare.
 */
package com.zenvovel.asdk.core.plugins.analytics.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * No fields, so nothing carries over from one call to the next.
 */
public class DefaultTrackerManager implements ITrackerManager {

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
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void setParam(JSONObject param) {

    }

    @Override
    public void setParam(JSONArray param) {

    }

    @Override
    public void onExit() {

    }

    /**
     * Accepts a null or empty eventId without logging, unlike DefaultTracker.onAdEvent, because
     * the body does nothing.
     */
    @Override
    public void onAdEvent(String eventId, Map<String, Object> properties) {

    }

    @Override
    public void onAchievementUnlock(EventData eventData) {

    }

    /**
     * A null, empty or large list is ignored alike; nothing is iterated.
     */
    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> paySuccessList) {

    }

    /**
     * The JSONArray is not read, so malformed entries raise no JSONException here.
     */
    @Override
    public void onServerEvent(JSONArray eventArray) {

    }

    @Override
    public void onSdkRegistration(SdkUserInfo userInfo) {

    }

    @Override
    public void onSdkLogin(SdkUserInfo userInfo) {

    }

    @Override
    public void onLogoutSuccess(SdkUserInfo userInfo) {

    }

    /**
     * Each EventData callback below drops its argument; none inspects fields, so null is accepted.
     */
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
    public void onPayRequest(EventData eventData) {

    }

    @Override
    public void onPaySuccess(EventData eventData) {

    }

    @Override
    public void onAFEvent(String eventName, Map<String, Object> afParams) {

    }

    @Override
    public void onAFConversionDataSuccess(String eventName, Map<String, Object> afParams) {

    }

    /**
     * The reward video callbacks ignore their property maps, null included.
     */
    @Override
    public void onRewardVideoAdShow(Map<String, Object> properties) {

    }

    @Override
    public void onRewardVideoAdWatchComplete(Map<String, Object> properties) {

    }


    /**
     * Init success is not recorded, so later calls behave the same before and after it.
     */
    @Override
    public void onInitApiSuc() {

    }

    /**
     * Activity lifecycle callbacks keep no reference to the Activity passed in.
     */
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
}

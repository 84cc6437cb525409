/*
 * Connects the Zenvovel tracking library to the SDK's DefaultTracker callbacks. Application create
 * initialises ZenvovelTracker, and activity and permission callbacks call GameTracker's start
 * methods. Each analytics callback converts its data through TrackerInfoUtils and forwards it to
 * the matching GameTracker method. SDK login stores the uid that later roles carry, and exit
 * clears it and shuts the tracker down. Payments are not reported for the stage H5 pay type, and
 * pay requests are also skipped when a union plugin exists.
 */
package com.zenvovel.asdk.trackersdk.zenvovel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.tracker.GameTracker;

import java.util.Map;

import org.json.JSONObject;

public class ZenvovelDefaultTracker extends DefaultTracker {

    @Override
    public void setParam(JSONObject param) {
        // A null param returns before anything changes: adEventSwitch stays as it was and the base
        // class never sees the call.
        if (param == null) {
            LogUtils.d("param is null,return");
            return;
        }
        // Sets the inherited adEventSwitch before the base class processes the param.
        adEventSwitch = true;
        LogUtils.d("setParam");
        super.setParam(param);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // ZenvovelTracker must be initialised here, before any GameTracker call from the activity
        // callbacks below.
        ZenvovelTracker.getInstance().init(application);
        LogUtils.d("onApplicationOnCreate,ZenvovelTracker.init");
    }

    @Override
    public void onCreate(Activity activity) {
        // GameTracker receives onActive, onStart and onCreate in that order before the base class
        // handles the activity.
        GameTracker.onActive();
        GameTracker.onStart();
        GameTracker.onCreate();
        LogUtils.d("onCreate,GameTracker.onActive&onStart");
        super.onCreate(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        // A restart repeats only onStart, without onActive or onCreate, and the base class is not
        // called.
        GameTracker.onStart();
        LogUtils.d("onRestart,GameTracker.onStart");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, final String[] permissions, int[] grantResults) {
        LogUtils.d("onRequestPermissionsResult");
        try {
            // Calls onStart at most once per result, and only when READ_PHONE_STATE is among the
            // granted permissions. Any exception, such as grantResults being shorter than
            // permissions, is printed and swallowed, so the base class is still reached.
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    GameTracker.onStart();
                    LogUtils.d("Manifest.permission.READ_PHONE_STATE is granted,GameTracker.onStart");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        // Registration does not store the uid; only login does.
        GameTracker.onSdkRegistration(TrackerInfoUtils.getSdkInfo(sdkUserInfo));
        LogUtils.d("onSdkRegistration");
    }

    @Override
    public void onSdkLogin(SdkUserInfo sdkUserInfo) {
        // The uid is stored before the login event, so roles built for this and later game events
        // carry it.
        TrackerInfoUtils.setSdkUid(sdkUserInfo.getUid());
        GameTracker.onSdkLogin(TrackerInfoUtils.getSdkInfo(sdkUserInfo));
        LogUtils.d("onSdkLogin");
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onGameRegistration(EventData eventData) {
        GameTracker.onGameRegistration(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onGameRegistration");
    }

    @Override
    public void onEnterGame(EventData eventData) {
        GameTracker.onEnterGame(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onEnterGame");
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onLevelUp(EventData eventData) {
        GameTracker.onLevelUp(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onLevelUp");
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onTutorialCompleted(EventData eventData) {
        GameTracker.onTutorialCompleted(TrackerInfoUtils.getTutorialCompleted(eventData));
        LogUtils.d("onTutorialCompleted");
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onAchievementUnlock(EventData eventData) {
        GameTracker.onAchievementUnlock(TrackerInfoUtils.getAchievementUnlocked(eventData));
        LogUtils.d("onAchievementUnlock");
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onPayRequest(EventData eventData) {
        // Both checks run before PayInfo is built.
        if (isStageH5Pay()) {
            LogUtils.d("stage h5 pay,not report onPayRequest");
            return;
        }
        if (PluginManager.getInstance().isExistUnion()) {
            LogUtils.d("union pay,not report onPayRequest");
            return;
        }
        GameTracker.onPayRequest(TrackerInfoUtils.getPayInfo(eventData));
        LogUtils.d("onPayRequest");
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onPaySuccess(EventData eventData) {
        // Only the H5 check applies here, so with a union plugin present a success is reported
        // even though its request was not.
        if (isStageH5Pay()) {
            LogUtils.d("stage h5 pay,not report onPaySuccess");
            return;
        }
        GameTracker.onPaySuccess(TrackerInfoUtils.getPayInfo(eventData));
        LogUtils.d("onPaySuccess");
    }

    // Payments of the "stage_h5_pay" type are not reported by this tracker
    private boolean isStageH5Pay() {
        // Calling equals on the literal means a missing custom param, which is null, counts as not
        // H5 instead of throwing.
        return "stage_h5_pay".equals(AppParamsHelper.getInstance().getCustomParam("GAME_PAY_TYPE"));
    }

    @Override
    public void onEvent(EventData eventData) {
        GameTracker.onEvent(TrackerInfoUtils.getUserDefinedEvent(eventData));
        LogUtils.d("onEvent");
    }

    @Override
    public void onRealTimeEvent(EventData eventData) {
        GameTracker.onRealTimeEvent(TrackerInfoUtils.getUserDefinedEvent(eventData));
        LogUtils.d("onRealTimeEvent");
    }

    @Override
    public void reportAdEvent(String event_type, Map<String, Object> eventMap){
        LogUtils.d(event_type+ MapWrapper.printMap(eventMap));
        // The event type serves as both type and name, and the map is attached as-is, without
        // filtering or copying and without role info.
        UserDefinedEvent definedEvent = new UserDefinedEvent(event_type, event_type);
        definedEvent.setUserDefinedParams(eventMap);
        GameTracker.onEvent(definedEvent);
    }

    @Override
    public void onExit() {
        // The uid is cleared before the tracker exits, so any role built afterwards carries null.
        TrackerInfoUtils.setSdkUid(null);
        ZenvovelTracker.getInstance().exit();
        LogUtils.d("onExit");
    }

    @Override
    public void onAFConversionDataSuccess(String event, Map<String, Object> map) {
        LogUtils.d(event);
        // Conversion data is sent like an ad event, with the event string as both type and name
        // and the map attached unchanged.
        UserDefinedEvent definedEvent = new UserDefinedEvent(event, event);
        definedEvent.setUserDefinedParams(map);
        GameTracker.onEvent(definedEvent);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onDirectEvent(EventData eventData) {
        // Uses the same conversion as onEvent but goes through GameTracker's direct-event path.
        GameTracker.onDirectEvent(TrackerInfoUtils.getUserDefinedEvent(eventData));
        LogUtils.d("onDirectEvent");
    }

    @Override
    public String versionName() {
        // Fixed version string reported for this tracker.
        return "ZenvovelTrackerSDK_2.5.4";
    }
}

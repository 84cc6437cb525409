/*
 * Fans out SDK lifecycle, account, payment, ad and analytics callbacks to tracker plugins that are
 * loaded by reflection from a JSON configuration. setParam must run first. It fills trackerMap,
 * and every other override just iterates that map's values, so a callback made before it reaches
 * no tracker. Game events that carry role data go to UnionHelper before the trackers see them.
 * onCreate also queues an init-API callback that may start the server control heartbeat, and
 * onExit stops it. One lazily created instance is shared through getInstance.
 */
package com.zenvovel.asdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvovel.asdk.analytics.control.beat.ControlBeat;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.UnionHelper;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackerManager extends DefaultTrackerManager {


    /*
     * 用HashMap存储启用的Tracker，以类名为键
     * */
    Map<String, DefaultTracker> trackerMap = new HashMap<>();

    /**
     * The JVM initialises this nested class, and so creates the instance, only on the first
     * getInstance call. Class initialisation runs once even across threads, so only one manager is
     * ever built.
     */
    private static final class TrackerHolder {
        private static final TrackerManager instance = new TrackerManager();
    }

    /**
     * Private, so getInstance is the only way to reach the manager. ServerControlTracker uses that
     * shared instance to broadcast its real-time events.
     */
    private TrackerManager() {
    }

    public static TrackerManager getInstance() {
        return TrackerManager.TrackerHolder.instance;
    }

    /**
     * Each array element must be an object whose className names a DefaultTracker subclass with an
     * accessible no-argument constructor. That class is instantiated, given its own JSON object
     * and stored under the name. A bad element is logged and skipped without stopping the loop:
     * not an object, no className, an unknown class, or the wrong type. A repeated className
     * replaces the earlier tracker, in the same array or a later call, and trackers from earlier
     * calls are kept.
     */
    @Override
    public void setParam(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() < 0) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            DefaultTracker t = null;
            String className = null;

            try {
                JSONObject json = jsonArray.getJSONObject(i);
                className = json.getString("className");
                if (TextUtils.isEmpty(className)) {
                    continue;
                }

                // newInstance also fails, and is caught below, when the class is abstract or its
                // no-argument constructor is not accessible.
                t = (DefaultTracker) Class.forName(className).newInstance();
                t.setParam(json);
                LogUtils.printI("Plugin-Tracker-Vn:" + t.versionName());
            } catch (Exception e) {
                e.printStackTrace();
                t = null;
            }

            // A tracker whose setParam or versionName threw is null here and is not registered.
            if (t == null || TextUtils.isEmpty(className)) {
                continue;
            }

            // Keyed by fully qualified class name, so at most one tracker per class is active.
            trackerMap.put(className, t);
        }
    }

    /**
     * Dispatch methods like this one call trackers in HashMap order, not in the order of the
     * configuration array. An exception from one tracker is not caught here, so the remaining
     * trackers are skipped and the exception reaches the caller.
     */
    @Override
    public void onInitApiSuc() {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onInitApiSuc();
        }
    }

    /**
     * Only trackers registered before this call receive the Application. ServerControlTracker
     * keeps it for all of its stored flags.
     */
    @Override
    public void onApplicationOnCreate(Application application) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context base) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onAttachBaseContext(base);
        }
    }

    @Override
    public void onSdkRegistration(SdkUserInfo userInfo) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onSdkRegistration(userInfo);
        }
    }

    @Override
    public void onSdkLogin(SdkUserInfo userInfo) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onSdkLogin(userInfo);
        }
    }

    /**
     * Role info goes to UnionHelper before any tracker runs, so it is submitted even if a tracker
     * then throws.
     */
    @Override
    public void onGameRegistration(EventData event) {
        UnionHelper.submitRoleInfoByEvent(event); // 优先上报融合用户信息

        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onGameRegistration(event);
        }
    }

    @Override
    public void onLogoutSuccess(SdkUserInfo sdkUserInfo) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onLogoutSuccess(sdkUserInfo);
        }
    }

    @Override
    public void onEnterGame(EventData event) {
        UnionHelper.submitRoleInfoByEvent(event);

        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onEnterGame(event);
        }
    }

    @Override
    public void onLevelUp(EventData event) {
        UnionHelper.submitRoleInfoByEvent(event);

        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onLevelUp(event);
        }
    }

    @Override
    public void onTutorialCompleted(EventData event) {
        UnionHelper.submitRoleInfoByEvent(event);

        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onTutorialCompleted(event);
        }
    }

    @Override
    public void onAchievementUnlock(EventData event) {
        UnionHelper.submitRoleInfoByEvent(event);

        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onAchievementUnlock(event);
        }
    }

    @Override
    public void onPayRequest(EventData event) {
        UnionHelper.submitRoleInfoByEvent(event);

        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onPayRequest(event);
        }
    }

    /**
     * When PluginManager reports a union SDK, neither UnionHelper nor any tracker sees this event.
     * Otherwise each tracker call is wrapped, so one failing tracker does not keep the payment
     * from reaching the rest.
     */
    @Override
    public void onPaySuccess(EventData event) {
        if (PluginManager.getInstance().isExistUnion()) { //如果存在融合SDK，不在此上报
            return;
        }

        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            try {
                tracker.onPaySuccess(event);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike onPaySuccess, this runs whether or not a union SDK is present, with the same
     * per-tracker isolation.
     */
    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> list) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            try {
                tracker.onPaySuccessForSdk(list);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onEvent(EventData event) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onEvent(event);
        }
    }

    /**
     * ServerControlTracker calls this to broadcast its rpt_ad events. Every registered tracker
     * receives them, including the sending tracker when it is registered here.
     */
    @Override
    public void onRealTimeEvent(EventData eventData) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onRealTimeEvent(eventData);
        }
    }

    /**
     * Every tracker gets the same array. ServerControlTracker subclasses drop it unless their
     * chosen data source is 2.
     */
    @Override
    public void onServerEvent(JSONArray jsonArray) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            try {
                tracker.onServerEvent(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onExit() {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onExit();
        }

        // onCreate may start the control heartbeat whatever the channel is, so it is stopped for
        // every channel.
        ControlBeat.getInstance().stop(); // 停止服务器控制信息心跳
    }

    @Override
    public void onAFEvent(String eventType, Map<String, Object> eventValue) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onAFEvent(eventType, eventValue);
        }
    }

    public void onFirebaseEvent(String eventType, Bundle eventValue) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onFirebaseEvent(eventType, eventValue);
        }
    }

    @Override
    public void onAFConversionDataSuccess(String afConversionParam, Map<String, Object> sdkParams) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onAFConversionDataSuccess(afConversionParam, sdkParams);
        }
    }

    @Override
    public void onAdEvent(String key, Map<String, Object> eventData) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onAdEvent(key, eventData);
        }
    }

    @Override
    public void onRewardVideoAdShow(Map<String, Object> eventData) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onRewardVideoAdShow(eventData);
        }
    }

    @Override
    public void onRewardVideoAdWatchComplete(Map<String, Object> eventData) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onRewardVideoAdWatchComplete(eventData);
        }
    }

    @Override
    public void onDirectEvent(EventData eventData) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onDirectEvent(eventData);
        }
    }

    @Override
    public void onResume(Activity activity) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Trackers get the Activity first. The heartbeat decision is then deferred to a callback on
     * InitApi, so it waits for the init request's outcome.
     */
    @Override
    public void onCreate(Activity activity) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onCreate(activity);
        }

        // On success the heartbeat starts only when CoreCacheHelper reports a server data source.
        // onFail does nothing, so a failed init leaves the heartbeat off.
        AbstractNetApi.Callback callback = new AbstractNetApi.Callback() {
            @Override
            protected void onSuccess() {
                if (CoreCacheHelper.getInstance().hasServerDataSource()) {
                    ControlBeat.getInstance().start();
                    LogUtils.d("有服务器数据源，开启服务器控制信息心跳");
                } else {
                    LogUtils.d("无服务器数据源，不开启服务器控制信息心跳");
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) {

            }
        };
        callback.setType(AbstractNetApi.Callback.TYPE_FAIL_RETAIN);
        // A new callback is added on every onCreate call, so an Activity created twice queues two
        // of them.
        InitApi.getInstance().addCallback(callback);
    }

    @Override
    public void onDestroy(Activity activity) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        Collection<DefaultTracker> trackers = trackerMap.values();
        for (DefaultTracker tracker : trackers) {
            tracker.onRestart(activity);
        }
    }

    /**
     * A fixed identifier for this manager, separate from the per-tracker versionName values logged
     * in setParam.
     */
    @Override
    public String versionName() {
        return "ZenvovelAnalytics_2.7.1";
    }
}

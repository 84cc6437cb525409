/*
 * Turns game and SDK lifecycle calls into event maps built by EventWrapper and hands them to
 * EventReporter, either through push with a boolean second argument or, for onDirectEvent only,
 * through EventReporter.onDirectEvent. Activation and start reporting both wait for a MiitHelper
 * MSA callback and then queue a Task on EventHandler, so their events are built off the caller's
 * path. Activation is reported once, guarded by the activate-created flag held in ZenvovelTracker.
 * Other methods build and push synchronously on the calling thread.
 */
package com.zenvovel.asdk.track.tracker;

import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.msa.MsaCallback;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.EventWrapper;
import com.zenvovel.asdk.track.entity.game.AchievementUnlocked;
import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.RoleInfo;
import com.zenvovel.asdk.track.entity.game.TutorialCompleted;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.entity.sdk.SdkInfo;
import com.zenvovel.asdk.track.heartbeat.TrackerHeartbeat;

import java.util.HashMap;
import java.util.Map;

/**
 * ZenvovelTracker对外埋点上报
 */
public class GameTracker {

    /**
     * 激活相关事件：
     * 1、设备激活事件，仅在第一次激活时上报一次
     * 2、设备信息：push, 仅在第一次激活时上报一次。device_info 字段
     */
    public static void onActive() {
        // Skips registering a callback at all once activation has been recorded; reportActive
        // checks the same flag again because several callbacks can be registered before any task
        // runs.
        if (ZenvovelTracker.getInstance().isActivateEventCreated()) {
            return;
        }
        MiitHelper.getInstance().registerMsaCallback(new MsaCallback() {
            @Override
            public void onSupport(MsaIds ids) {
                reportActive();
            }
        });
    }

    private static void reportActive() {

        // Inside the task the flag is set before anything is pushed, so if onActive was called
        // twice and queued two tasks, the second sees the flag and returns without sending
        // duplicates.
        EventHandler.instance().executeTask(new Task() {
            @Override
            public void action() {
                if (ZenvovelTracker.getInstance().isActivateEventCreated()) {
                    return;
                }
                ZenvovelTracker.getInstance().activateEventCreated();
                Map<String, Object> activeEvent = EventWrapper.activeEvent();
                // The device info event is pushed right after the activation event, both with
                // true, and only on the run that set the flag.
                EventReporter.instance().push(activeEvent, true);
                UserDefinedEvent deviceInfo = createDeviceInfo();
                Map<String, Object> userDefined = EventWrapper.userDefined(deviceInfo);
                EventReporter.instance().push(userDefined, true);
            }
        });
    }

    private static UserDefinedEvent createDeviceInfo() {
        // Event name and id are both "device_info"; the params map carries that one key, holding
        // whatever AppMsgHelper reports.
        UserDefinedEvent event = new UserDefinedEvent("device_info", "device_info");
        Map<String, Object> map = new HashMap<>();
        map.put("device_info", AppMsgHelper.getInstance().getDeviceInfo());
        event.setUserDefinedParams(map);
        return event;
    }

    /**
     * No reported-once flag is checked here, so each onCreate call queues a new package list
     * event.
     */
    private static void reportPackageList() {
        EventHandler.instance().executeTask(new Task() {
            @Override
            public void action() {
                UserDefinedEvent plist = new UserDefinedEvent("plist", "plist");
                Map<String, Object> userDefinedParams = new HashMap<>();
                userDefinedParams.put("plist", AppMsgHelper.getInstance().getPlist());
                // The same plist and "v2" pair is sent to AppsFlyer by AppsFlyerTracker.
                userDefinedParams.put("version", "v2");
                plist.setUserDefinedParams(userDefinedParams);
                Map<String, Object> params = EventWrapper.userDefined(plist);
                EventReporter.instance().push(params, true);
            }
        });
    }

    /**
     * start事件在MiitHelper回调中上报
     */
    public static void onStart() {

        // Not guarded by any flag: each onStart call registers its own callback and yields one
        // start event when that callback fires.
        MiitHelper.getInstance().registerMsaCallback(new MsaCallback() {
            @Override
            public void onSupport(MsaIds ids) {
                EventHandler.instance().executeTask(new Task() {
                    @Override
                    void action() {
                        Map<String, Object> map = EventWrapper.start();
                        EventReporter.instance().push(map, true);
                    }
                });
            }
        });
    }

    /**
     * SDK注册事件
     */
    public static void onSdkRegistration(SdkInfo sdkInfo) {
        Map<String, Object> sdkRegistrationEvent = EventWrapper.sdkRegistration(sdkInfo);
        EventReporter.instance().push(sdkRegistrationEvent, true);
    }

    /**
     * SDK登陆事件
     */
    public static void onSdkLogin(SdkInfo sdkInfo) {
        Map<String, Object> sdkLoginEvent = EventWrapper.sdkLogin(sdkInfo);
        EventReporter.instance().push(sdkLoginEvent, true);
    }

    /**
     * 游戏注册事件
     */
    public static void onGameRegistration(RoleInfo roleInfo) {
        Map<String, Object> gameRegistration = EventWrapper.gameRegistrationEvent(roleInfo);
        EventReporter.instance().push(gameRegistration, true);
    }

    /**
     * 进入游戏事件
     *
     * @param roleInfo 角色信息
     */
    public static void onEnterGame(RoleInfo roleInfo) {
        // The role is stored on the heartbeat before the enter event is pushed, so later
        // heartbeats carry this role.
        TrackerHeartbeat.getInstance().setRoleInfo(roleInfo);
        Map<String, Object> enterGame = EventWrapper.enterGameEvent(roleInfo);
        EventReporter.instance().push(enterGame, true);
    }

    /**
     * 角色升级事件
     *
     * @param roleInfo 角色信息
     */
    public static void onLevelUp(RoleInfo roleInfo) {
        Map<String, Object> levelUp = EventWrapper.levelUp(roleInfo);
        // Level-up, tutorial, achievement and onEvent push with false, unlike the registration,
        // login, enter and pay events.
        EventReporter.instance().push(levelUp, false);
    }

    /**
     * 游戏引导完成事件
     */
    public static void onTutorialCompleted(TutorialCompleted completed) {
        Map<String, Object> tutorialCompleted = EventWrapper.tutorialCompleted(completed);
        EventReporter.instance().push(tutorialCompleted, false);
    }

    /**
     * 成就解锁事件
     */
    public static void onAchievementUnlock(AchievementUnlocked achievementUnlocked) {
        Map<String, Object> achievementUnlock = EventWrapper.achievementUnlock(achievementUnlocked);
        EventReporter.instance().push(achievementUnlock, false);
    }

    /**
     * 发起支付事件
     */
    public static void onPayRequest(PayInfo payInfo) {
        // Mutates the caller's PayInfo: stage 1 marks the request, and onPaySuccess overwrites it
        // with 2 on the same object if reused.
        payInfo.setPayStage(1);
        Map<String, Object> payEvent = EventWrapper.payEvent(payInfo);
        EventReporter.instance().push(payEvent, true);
    }

    /**
     * 支付成功事件
     */
    public static void onPaySuccess(PayInfo payInfo) {
        // Stage 2 marks success; the rest of the map comes from the same payEvent wrapper as the
        // request.
        payInfo.setPayStage(2);
        Map<String, Object> payEvent = EventWrapper.payEvent(payInfo);
        EventReporter.instance().push(payEvent, true);
    }

    /**
     * 自定义游戏事件,延时上报
     */
    public static void onEvent(UserDefinedEvent eventInfo) {
        Map<String, Object> userDefined = EventWrapper.userDefined(eventInfo);
        EventReporter.instance().push(userDefined, false);
    }

    /**
     * 自定义游戏事件,实时上报
     */
    public static void onRealTimeEvent(UserDefinedEvent eventInfo) {
        Map<String, Object> userDefined = EventWrapper.userDefined(eventInfo);
        EventReporter.instance().push(userDefined, true);
    }

    /**
     * Skips push and its flag, handing the map straight to EventReporter.onDirectEvent.
     */
    public static void onDirectEvent(UserDefinedEvent eventInfo) {
        Map<String, Object> userDefined = EventWrapper.userDefined(eventInfo);
        //直接上报
        EventReporter.instance().onDirectEvent(userDefined);
    }

    /**
     * Only queues the package list report; activation and start have their own entry points.
     */
    public static void onCreate() {
        reportPackageList();
    }
}

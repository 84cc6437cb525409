/*
 * Turns SDK and game data objects into flat maps ready for reporting. Each public factory builds
 * an inner event bean and copies role, pay, resource or SDK user fields into it. It then hands the
 * bean to mergeUserDefined, which converts it to a map, adds its customer ids and puts any extra
 * caller parameters under a nested udea key. All methods are static and keep no state.
 */
package com.zenvovel.asdk.track.common;

import com.zenvovel.asdk.core.util.ObjectToMapUtils;
import com.zenvovel.asdk.track.entity.game.AchievementUnlocked;
import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.ResourceChange;
import com.zenvovel.asdk.track.entity.game.RoleInfo;
import com.zenvovel.asdk.track.entity.game.TutorialCompleted;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.entity.inner.AchievementUnlockEvent;
import com.zenvovel.asdk.track.entity.inner.ActiveEvent;
import com.zenvovel.asdk.track.entity.inner.BaseEvent;
import com.zenvovel.asdk.track.entity.inner.PayEvent;
import com.zenvovel.asdk.track.entity.inner.ResourceChangeEvent;
import com.zenvovel.asdk.track.entity.inner.RoleEvent;
import com.zenvovel.asdk.track.entity.inner.SdkLoginEvent;
import com.zenvovel.asdk.track.entity.inner.SdkRegistrationEvent;
import com.zenvovel.asdk.track.entity.inner.StartEvent;
import com.zenvovel.asdk.track.entity.inner.TutorialCompletedEvent;
import com.zenvovel.asdk.track.entity.sdk.SdkInfo;

import java.util.HashMap;
import java.util.Map;

public class EventWrapper {


    /**
     * Built-in events carry no caller parameters, so their maps never contain udea.
     */
    public static Map<String, Object> activeEvent() {
        return mergeUserDefined(new ActiveEvent(), null);
    }

    public static Map<String, Object> start() {
        return mergeUserDefined(new StartEvent(), null);
    }

    public static Map<String, Object> sdkRegistration(SdkInfo sdkInfo) {
        SdkRegistrationEvent sdkRegistrationEvent = new SdkRegistrationEvent();
        sdkRegistrationEvent.setUid(sdkInfo.getUid());
        sdkRegistrationEvent.setUsername(sdkInfo.getUsername());
        return mergeUserDefined(sdkRegistrationEvent, null);
    }

    public static Map<String, Object> sdkLogin(SdkInfo sdkInfo) {
        SdkLoginEvent sdkLoginEvent = new SdkLoginEvent();
        sdkLoginEvent.setUid(sdkInfo.getUid());
        sdkLoginEvent.setUsername(sdkInfo.getUsername());
        return mergeUserDefined(sdkLoginEvent, null);
    }

    public static Map<String, Object> gameRegistrationEvent(RoleInfo roleInfo) {
        // Type and name are the same fixed string for each of the three role events; only
        // userDefined lets the caller choose them.
        RoleEvent roleEvent = new RoleEvent("game_registration", "game_registration");
        roleEvent.mergeRole(roleInfo);
        return mergeUserDefined(roleEvent, roleInfo.getUserDefinedParams());
    }

    public static Map<String, Object> enterGameEvent(RoleInfo roleInfo) {
        RoleEvent roleEvent = new RoleEvent("game_entrance", "game_entrance");
        roleEvent.mergeRole(roleInfo);
        return mergeUserDefined(roleEvent, roleInfo.getUserDefinedParams());
    }

    public static Map<String, Object> levelUp(RoleInfo roleInfo) {
        RoleEvent roleEvent = new RoleEvent("game_level_up", "game_level_up");
        roleEvent.mergeRole(roleInfo);
        return mergeUserDefined(roleEvent, roleInfo.getUserDefinedParams());
    }

    public static Map<String, Object> tutorialCompleted(TutorialCompleted tutorialCompleted) {
        TutorialCompletedEvent tutorialCompletedEvent = new TutorialCompletedEvent();
        // Role fields come from the RoleInfo nested in the tutorial object rather than from a
        // separate argument, as with the achievement, pay and resource events below.
        RoleInfo roleInfo = tutorialCompleted.getRoleInfo();
        tutorialCompletedEvent.mergeRole(roleInfo);
        tutorialCompletedEvent.setG_comp_id(tutorialCompleted.getCompletedId());
        tutorialCompletedEvent.setG_comp_s_id(tutorialCompleted.getCompletedSubId());
        return mergeUserDefined(tutorialCompletedEvent, tutorialCompleted.getUserDefinedParams());
    }

    public static Map<String, Object> achievementUnlock(AchievementUnlocked achievementUnlocked) {
        AchievementUnlockEvent achievementUnlockEvent = new AchievementUnlockEvent();
        RoleInfo roleInfo = achievementUnlocked.getRoleInfo();
        achievementUnlockEvent.mergeRole(roleInfo);
        achievementUnlockEvent.setG_unlock_id(achievementUnlocked.getUnlockId());
        achievementUnlockEvent.setG_unlock_type(achievementUnlocked.getUnlockType());
        return mergeUserDefined(achievementUnlockEvent, achievementUnlocked.getUserDefinedParams());
    }

    public static Map<String, Object> payEvent(PayInfo payInfo) {
        PayEvent payEvent = new PayEvent();
        RoleInfo roleInfo = payInfo.getRoleInfo();
        payEvent.mergeRole(roleInfo);
        payEvent.mergePay(payInfo);
        return mergeUserDefined(payEvent, payInfo.getUserDefinedParams());
    }

    public static Map<String, Object> resourceChange(ResourceChange resourceChange) {
        ResourceChangeEvent resourceChangeEvent = new ResourceChangeEvent();
        RoleInfo roleInfo = resourceChange.getRoleInfo();
        resourceChangeEvent.mergeRole(roleInfo);
        resourceChangeEvent.mergeChange(resourceChange);
        return mergeUserDefined(resourceChangeEvent, resourceChange.getUserDefinedParams());
    }

    public static Map<String, Object> userDefined(UserDefinedEvent userDefinedEvent) {
        // Event type and name come straight from the caller, unlike the fixed strings used by the
        // role events above.
        RoleEvent roleEvent = new RoleEvent(userDefinedEvent.getEventType(), userDefinedEvent.getEventName());
        roleEvent.mergeRole(userDefinedEvent.getRoleInfo());
        return mergeUserDefined(roleEvent, userDefinedEvent.getUserDefinedParams());
    }


    /**
     * Builds the final map in three layers: bean fields first, then customer ids, which replace
     * bean entries with the same key, then caller parameters. A null or empty userDefined adds
     * nothing.
     */
    private static Map<String, Object> mergeUserDefined(BaseEvent baseEvent, Map<String, Object> userDefined) {

        final Map<String, Object> mMapEvent = ObjectToMapUtils.beanToMap(baseEvent);

        //set customerIds
        Map<String, String> customerIds = baseEvent.obtainCustomerIds();
        mMapEvent.putAll(customerIds);
        Map<String, Object> tmpMap = new HashMap<>();
        if (userDefined != null && userDefined.size() > 0) {
            HashMap<String, Object> map = new HashMap<>(userDefined);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Keys already in the event map are dropped, never overwritten. Example: the event
                // has event_type and the caller passes event_type=x and level=5; only level=5 ends
                // up in udea.
                if (!mMapEvent.containsKey(entry.getKey())) {
                    tmpMap.put(entry.getKey(), entry.getValue());
                }
            }
            // If every caller key clashed, no udea entry is added at all.
            if (!tmpMap.isEmpty()) {
                mMapEvent.put("udea", tmpMap);
            }
        }
        return mMapEvent;
    }

}

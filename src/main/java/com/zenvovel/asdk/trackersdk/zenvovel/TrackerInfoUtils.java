/*
 * Converts the analytics plugin's EventData and SdkUserInfo into the track library's game
 * entities: roles, SDK info, tutorial, achievement and payment records, and user-defined events.
 * Role fields are copied one by one, and level, power and balance values are parsed into numbers
 * through NumberUtil. Event-specific fields are read from the event params by fixed keys. The
 * remaining params become user-defined params, after getUserDefinedParams drops the keys listed
 * for that event type. A static sdkUid, set by the tracker on SDK login and cleared on exit, is
 * copied into the roles built here.
 */
package com.zenvovel.asdk.trackersdk.zenvovel;

import com.zenvovel.asdk.core.plugins.analytics.common.AEventParamKey;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.NumberUtil;
import com.zenvovel.asdk.track.entity.game.AchievementUnlocked;
import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.RoleInfo;
import com.zenvovel.asdk.track.entity.game.TutorialCompleted;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.entity.sdk.SdkInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerInfoUtils {

    /**
     * Shared by all static builders and read at build time, so a role built before login or after
     * exit carries a null uid.
     */
    private static String sdkUid;

    /**
     * Public variant, used for registration, enter-game and level-up. It always sets the uid, even
     * when EventData has no role info, and copies role fields only when they are present. All
     * event params are attached unfiltered, giving null when there are none.
     */
    public static RoleInfo getRoleInfo(EventData eventData) {
        com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo dRoleInfo = eventData.getRoleInfo();
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setUid(sdkUid);
        if (dRoleInfo != null) {
            roleInfo.setUserId(dRoleInfo.getUserId());
            roleInfo.setUsername(dRoleInfo.getUserName());
            roleInfo.setRoleId(dRoleInfo.getRoleId());
            roleInfo.setRoleName(dRoleInfo.getRoleName());
            roleInfo.setServerId(dRoleInfo.getServerId());
            roleInfo.setServerName(dRoleInfo.getServerName());
            // Level and VIP level are parsed to Integer, and power and balances to Long;
            // NumberUtil decides what a value that does not parse becomes.
            roleInfo.setRoleLevel(NumberUtil.parseIntegerObject(dRoleInfo.getRoleLevel()));
            roleInfo.setRoleVipLevel(NumberUtil.parseIntegerObject(dRoleInfo.getVipLevel()));
            roleInfo.setRolePower(NumberUtil.parseLongObject(dRoleInfo.getRolePower()));
            roleInfo.setBalance1(NumberUtil.parseLongObject(dRoleInfo.getBalance1()));
            roleInfo.setBalance2(NumberUtil.parseLongObject(dRoleInfo.getBalance2()));
            roleInfo.setBalance3(NumberUtil.parseLongObject(dRoleInfo.getBalance3()));
            roleInfo.setBalance4(NumberUtil.parseLongObject(dRoleInfo.getBalance4()));
        }
        // A null list means no key is excluded, so every param is copied.
        roleInfo.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), null));
        return roleInfo;
    }

    /**
     * Private variant, embedded in the tutorial, achievement, pay and custom events. With no role
     * data it returns an empty RoleInfo without even the uid. It never sets user-defined params,
     * because those go on the wrapping event instead.
     */
    private static RoleInfo getRoleInfo(com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo dRoleInfo) {
        RoleInfo roleInfo = new RoleInfo();
        if (dRoleInfo == null) {
            return roleInfo;
        }
        roleInfo.setUid(sdkUid);
        roleInfo.setUserId(dRoleInfo.getUserId());
        roleInfo.setUsername(dRoleInfo.getUserName());
        roleInfo.setRoleId(dRoleInfo.getRoleId());
        roleInfo.setRoleName(dRoleInfo.getRoleName());
        roleInfo.setServerId(dRoleInfo.getServerId());
        roleInfo.setServerName(dRoleInfo.getServerName());
        roleInfo.setRoleLevel(NumberUtil.parseIntegerObject(dRoleInfo.getRoleLevel()));
        roleInfo.setRoleVipLevel(NumberUtil.parseIntegerObject(dRoleInfo.getVipLevel()));
        roleInfo.setRolePower(NumberUtil.parseLongObject(dRoleInfo.getRolePower()));
        roleInfo.setBalance1(NumberUtil.parseLongObject(dRoleInfo.getBalance1()));
        roleInfo.setBalance2(NumberUtil.parseLongObject(dRoleInfo.getBalance2()));
        roleInfo.setBalance3(NumberUtil.parseLongObject(dRoleInfo.getBalance3()));
        roleInfo.setBalance4(NumberUtil.parseLongObject(dRoleInfo.getBalance4()));
        return roleInfo;
    }

    public static SdkInfo getSdkInfo(SdkUserInfo sdkUserInfo) {
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.setUid(sdkUserInfo.getUid());
        sdkInfo.setUsername(sdkUserInfo.getUserName());
        return sdkInfo;
    }

    public static TutorialCompleted getTutorialCompleted(EventData eventData) {
        TutorialCompleted tutorialCompleted = new TutorialCompleted(getRoleInfo(eventData.getRoleInfo()));
        // getUserDefinedParams below drops whatever keys AEventParamKey.COMPLETED_LIST holds from
        // the copy, so the keys read here end up only in their dedicated fields if that list names
        // them.
        tutorialCompleted.setCompletedId(MapWrapper.getStr("completedId", eventData.getEventParams()));
        tutorialCompleted.setCompletedSubId(MapWrapper.getStr("completedSubId", eventData.getEventParams()));
        tutorialCompleted.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), AEventParamKey.COMPLETED_LIST));
        return tutorialCompleted;
    }

    public static AchievementUnlocked getAchievementUnlocked(EventData eventData) {
        AchievementUnlocked achievementUnlocked = new AchievementUnlocked(getRoleInfo(eventData.getRoleInfo()));
        // Same pattern as the tutorial builder, with UNLOCK_LIST as the excluded key set.
        achievementUnlocked.setUnlockType(MapWrapper.getStr("unlockType", eventData.getEventParams()));
        achievementUnlocked.setUnlockId(MapWrapper.getStr("unlockId", eventData.getEventParams()));
        achievementUnlocked.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), AEventParamKey.UNLOCK_LIST));
        return achievementUnlocked;
    }

    public static PayInfo getPayInfo(EventData eventData) {
        PayInfo payInfo = new PayInfo(getRoleInfo(eventData.getRoleInfo()));
        payInfo.setProductId(MapWrapper.getStr("product_id", eventData.getEventParams()));
        payInfo.setProductName(MapWrapper.getStr("product_name", eventData.getEventParams()));
        // Price, count, currency amount and pay channel are read as Integers and the rest as
        // strings; these keys are snake_case, unlike the camelCase tutorial and achievement keys.
        payInfo.setProductPrice(MapWrapper.getInteger("product_price", eventData.getEventParams()));
        payInfo.setProductNum(MapWrapper.getInteger("product_num", eventData.getEventParams()));
        payInfo.setCurrencyAmount(MapWrapper.getInteger("currency_amount", eventData.getEventParams()));
        payInfo.setCurrencyType(MapWrapper.getStr("currency_type", eventData.getEventParams()));
        payInfo.setCpOrderId(MapWrapper.getStr("cp_order_id", eventData.getEventParams()));
        payInfo.setSdkOrderId(MapWrapper.getStr("sdk_order_id", eventData.getEventParams()));
        payInfo.setChannelOrderId(MapWrapper.getStr("channel_order_id", eventData.getEventParams()));
        payInfo.setPayChannel(MapWrapper.getInteger("pay_channel", eventData.getEventParams()));
        // PAY_LIST names the keys removed from the user-defined copy; every other param is passed
        // through.
        payInfo.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), AEventParamKey.PAY_LIST));
        return payInfo;
    }

    public static UserDefinedEvent getUserDefinedEvent(EventData eventData) {
        // Type and name come straight from EventData, role info uses the private builder, and all
        // params are passed through unfiltered.
        UserDefinedEvent event = new UserDefinedEvent(eventData.getEventType(), eventData.getEventName());
        event.setRoleInfo(getRoleInfo(eventData.getRoleInfo()));
        event.setUserDefinedParams(getUserDefinedParams(eventData.getEventParams(), null));
        return event;
    }

    // Copies the params, leaving out keys that appear in the given list; null when there are no params
    private static Map<String, Object> getUserDefinedParams(Map<String, Object> map, List<String> list) {

        // A null or empty map yields null rather than an empty map. Otherwise the result is always
        // a new HashMap, so adding or removing keys does not touch the caller's map, although the
        // values are shared. For example, {"product_id":"p1","level":"3"} with a list containing
        // "product_id" gives {"level":"3"}.
        if (map != null && map.size() > 0) {
            Map<String, Object> mapTO = new HashMap<>();
            if (list != null && list.size() > 0) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // Each entry costs a linear scan of the list; a null or empty list takes the
                    // plain putAll branch instead.
                    if (list.contains(entry.getKey())) {
                        continue;
                    }
                    mapTO.put(entry.getKey(), entry.getValue());
                }
                return mapTO;
            } else {
                mapTO.putAll(map);
                return mapTO;
            }
        }
        return null;
    }

    public static String getSdkUid() {
        return sdkUid;
    }

    /**
     * Called with the login uid by the tracker on SDK login and with null on exit.
     */
    public static void setSdkUid(String sdkUid) {
        TrackerInfoUtils.sdkUid = sdkUid;
    }
}

/*
 * Static facade over the game box: each method passes its arguments straight through. withdrawal
 * goes to showWithdrawal, and clear goes to BoxCacheHelper, not GameBoxHelper.
 */
package com.zenvovel.asdk.box;

import android.app.Activity;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.gamebox.GameBoxHelper;

import java.util.Map;

/**
 * Static entry of the game box, called by ZenvovelBoxFunction; each call goes to GameBoxHelper.
 */
public class ZenvovelBoxSdk {

    public static void setPlayerId(String playerId) {
        GameBoxHelper.setPlayerId(playerId);
    }

    public static void showBox(Activity activity) {
        GameBoxHelper.showBox(activity);
    }

    public static void withdrawal(Activity activity) {
        GameBoxHelper.showWithdrawal(activity);
    }

    public static void bindAccountReq(Activity activity, Map<String, Object> jsonMap, String authTag) {
        GameBoxHelper.bindAccountReq(activity, jsonMap, authTag);
    }

    /**
     * Clears the box's cached data through the cache helper's single instance.
     */
    public static void clear() {
        BoxCacheHelper.getInstance().clear();
    }
}

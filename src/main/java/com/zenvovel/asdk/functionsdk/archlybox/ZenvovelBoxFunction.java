/*
 * Plugs a box SDK into the default function flow. setParam registers this instance with
 * FunctionManager as the current box function before the default parameter handling; the player
 * id, box, withdrawal, account binding and destroy calls reach ZenvovelBoxSdk ahead of the
 * DefaultFunction versions.
 */
package com.zenvovel.asdk.functionsdk.archlybox;

import android.app.Activity;

import com.zenvovel.asdk.box.ZenvovelBoxSdk;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.function.FunctionManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Forwards each call to ZenvovelBoxSdk first, then to the default handling.
 */
public class ZenvovelBoxFunction extends DefaultFunction {

    @Override
    public void setParam(JSONObject param) {
        LogUtils.d("setParam");
        // Registration comes before super.setParam, so FunctionManager already holds this instance
        // while the default parameter handling runs.
        FunctionManager.getInstance().setCurBoxFunction(this);
        super.setParam(param);
    }

    @Override
    public void setPlayerId(String playerId) {
        ZenvovelBoxSdk.setPlayerId(playerId);
        super.setPlayerId(playerId);
    }

    @Override
    public void showGameBox(Activity activity) {
        ZenvovelBoxSdk.showBox(activity);
        super.showGameBox(activity);
    }

    @Override
    public void withdrawal(Activity activity) {
        ZenvovelBoxSdk.withdrawal(activity);
        super.withdrawal(activity);
    }

    @Override
    public void bindAccountReq(Activity activity, Map<String, Object> accountInfo, String sign) {
        ZenvovelBoxSdk.bindAccountReq(activity, accountInfo, sign);
        super.bindAccountReq(activity, accountInfo, sign);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Box SDK state is cleared before DefaultFunction's own teardown runs.
        ZenvovelBoxSdk.clear();
        super.onDestroy(activity);
    }

    @Override
    public String versionName() {
        // Fixed string that identifies this plugin.
        return "ZenvovelBoxFunction_2.1.1_R1";
    }

}

/*
 * Game-box features for the host app: each call forwards to the FunctionManager singleton, and
 * bind-account results are tied together by the fixed tag "cp_bind_account" shared by bindAccount
 * and setBindAccountListener.
 */
package com.zenvovel.asdk;

import android.app.Activity;

import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.function.auth.listener.BindAccountListener;

public class ZenvovelBox {
    public static void showBox(Activity activity) {
        FunctionManager.getInstance().showGameBox(activity);
    }

    public static void withdrawal(Activity activity) {
        FunctionManager.getInstance().withdrawal(activity);
    }

    /**
     * 盒子游戏中的玩家 Id
     */
    public static void setPlayerId(String playerId) {
        FunctionManager.getInstance().setPlayerId(playerId);
    }

    /**
     * 盒子游戏与 SDK 账号进行关联绑定
     */
    public static void bindAccount(Activity activity, int actId) {
        // The tag is the same literal used in setBindAccountListener, so the listener stored under
        // it is the one linked to this request.
        FunctionManager.getInstance().bindAccount(activity, actId, "cp_bind_account");
    }

    public static void setBindAccountListener(BindAccountListener listener) {
        FunctionListenerHelper.getInstance().putBindAccountListener("cp_bind_account",listener);
    }
}

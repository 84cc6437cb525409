/*
 * Declares the per-plugin function contract layered on IPlugin. It covers the game box, token,
 * withdrawal, player id and account authorization or binding, plus hooks that register authorize,
 * bind account, share and anti watcher items.
 */
package com.zenvovel.asdk.core.plugins.function.api;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.api.IPlugin;
import com.zenvovel.asdk.core.plugins.function.entity.GridCallback;
import com.zenvovel.asdk.core.plugins.function.listener.AuthorizeCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;

import java.util.Map;

public interface IFunction extends IPlugin {

    void showGameBox(Activity activity);

    void getToken(TokenCallback callback);

    void withdrawal(Activity activity);

    void setPlayerId(String playerId);

    void reqAuthorizeInfo(Map<String, Object> param, String authTag);

    void bindAccountReq(Activity activity, Map<String, Object> param, String authTag);

    void onClientAuthorize(String authTag);

    /**
     * DefaultFunction returns callbacks from these two getters that forward into onClientAuthorize
     * and reqAuthorizeInfo.
     */
    GridCallback getBindAccountCallback();

    AuthorizeCallback getAuthorizeCallback();

    void addAuthorizeItem();

    void addBindAccountItem();

    void addShareItem();

    void addAntiWatcherItem();
}

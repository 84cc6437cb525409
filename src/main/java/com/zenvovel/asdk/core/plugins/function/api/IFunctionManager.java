/*
 * Declares the manager-level contract on top of IPluginManager. It covers the same game box,
 * token, withdrawal and player id actions as IFunction, plus sharing, anti status checks and item
 * registration that take the item objects directly.
 */
package com.zenvovel.asdk.core.plugins.function.api;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.api.IPluginManager;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;

import java.util.Map;

public interface IFunctionManager extends IPluginManager {

    void showGameBox(Activity activity);

    /**
     * Takes a TokenGetCallback, a different type from the TokenCallback that IFunction.getToken
     * takes.
     */
    void getToken(TokenGetCallback callback);

    void withdrawal(Activity activity);

    void setPlayerId(String playerId);

    void share(Activity activity, ShareParams shareParams);

    /**
     * Both take an int requestCode alongside the authTag, which the matching IFunction methods do
     * not receive.
     */
    void bindAccount(Activity activity, int requestCode, String authTag);

    void authorize(Activity activity, int requestCode, String authTag);

    void authorizeReq(Map<String, Object> param, String authTag);

    /**
     * Unlike IFunction.bindAccountReq, this method takes no Activity.
     */
    void bindAccountReq(Map<String, Object> param, String authTag);

    void addBindAccountItem(GridItem item);

    void addShareItem(ShareItem item);

    void checkAntiStatus(CheckStatusInfo info, CheckAntiStatusCallback callback);

    void setCurBoxFunction(IFunction function);
}

/*
 * Mirrors the channel plugin's calls on the manager side. It adds getUnionParam and the two notify
 * methods, names the real-name check isSupportEnterRealName, and its pay takes no pre-order
 * result.
 */
package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.api.IPluginManager;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;

import org.json.JSONObject;

/**
 * The union plugin manager (com.zenvovel.asdk.union.UnionManager), used through UnionHelper.
 */
public interface IUnionManager extends IPluginManager {

    /**
     * Returns the union parameters as one JSONObject.
     */
    JSONObject getUnionParam();

    void login(Activity activity);

    void logout(Activity activity);

    void freeLogin(Activity activity);

    boolean isSupportFreeLogin();

    void enterRealName(Activity activity);

    boolean isSupportEnterRealName();

    boolean isSupportQueryRealNameInfo();

    void queryRealNameInfo(QueryRealNameInfoCallback callback);

    /**
     * Takes only the order and role; the PreOrderResult that IUnion.pay needs is not passed here.
     */
    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);

    void submitRoleInfoByEvent(EventData eventData);

    /**
     * These two report that a logout or an exit has succeeded, separate from logout and exit,
     * which request the action.
     */
    void notifyLogoutSuc();

    void notifyExitSuc();

    void exit(Activity activity);

    boolean isSupportExitDialog();

    boolean isSupportUserCenter();

    void enterUserCenter(Activity activity);

    BindUserInfo[] getBindInfo();

    boolean isSupportBind();

    void bind(int type);
}

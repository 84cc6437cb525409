/*
 * Declares what a channel plugin provides on top of the plugin lifecycle: login, logout and free
 * login, real-name entry and query, payment, role reporting, exit, user center and account
 * binding. Several of these actions are paired with an isSupport query.
 */
package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.api.IPlugin;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;

/**
 * A union (channel) plugin: login, real name, payment and the channel's own dialogs.
 */
public interface IUnion extends IPlugin {

    void login(Activity activity);

    void logout(Activity activity);

    void freeLogin(Activity activity);

    boolean isSupportFreeLogin();

    boolean isSupportRealName();

    void enterRealName(Activity activity);

    boolean isSupportQueryRealNameInfo();

    void queryRealNameInfo(QueryRealNameInfoCallback callback);

    /**
     * Takes a PreOrderResult besides the order and role, unlike the manager's pay.
     */
    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult);

    void submitRoleInfoByEvent(EventData eventData);

    void exit(Activity activity);

    boolean isSupportExitDialog();

    boolean isSupportUserCenter();

    void enterUserCenter(Activity activity);

    BindUserInfo[] getBindInfo();

    boolean isSupportBind();

    /**
     * The type codes are not defined in this interface.
     */
    void bind(int type);
}

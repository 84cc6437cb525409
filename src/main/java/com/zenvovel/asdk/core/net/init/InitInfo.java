/*
 * Builds the init request body from two singletons: AppParamsHelper gives the app, sub-app,
 * channel, analytics channel and sub-pack ids, and AppMsgHelper gives the install id, package
 * name, app and SDK versions and the OAID.
 */
package com.zenvovel.asdk.core.net.init;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

/**
 * Body of the init request (api/init): the app's ids and this install; field names are the JSON
 * keys.
 */
public class InitInfo {

    /**
     * Each initializer runs when the object is constructed, so an instance keeps the values of
     * that moment; a later change in a helper needs a new InitInfo.
     */
    private int app_id = AppParamsHelper.getInstance().getAppId();
    private int sub_app_id = AppParamsHelper.getInstance().getSubAppId();
    private int channel = AppParamsHelper.getInstance().getChannel();
    private int analytic_channel = AppParamsHelper.getInstance().getAnalyticChannel();
    private String sub_pack_id = AppParamsHelper.getInstance().getSubPackId();
    private String install_id = AppMsgHelper.getInstance().getInstallId();
    private String package_name = AppMsgHelper.getInstance().getPackageName();
    private String app_version = AppMsgHelper.getInstance().getAppVersion();
    private String sdk_version = AppMsgHelper.getInstance().getAsdkVersion();
    private String oaid = AppMsgHelper.getInstance().getOaid();
}

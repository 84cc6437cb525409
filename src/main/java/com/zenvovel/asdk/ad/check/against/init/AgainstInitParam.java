/*
 * Snapshot of app, SDK, install and device identifiers, passed as the param of the init request.
 * Every field is filled in the constructor from AppMsgHelper and AppParamsHelper, except deviceOs,
 * which is fixed to "android". The class has no getters or setters, so its values can only change
 * by building a new instance.
 */
package com.zenvovel.asdk.ad.check.against.init;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

public class AgainstInitParam {
    private String packageName;
    private String appVersion;
    private String clientIp;
    private String deviceOs;
    private String sdkVersion;
    private String installId;
    private int stageAppId;
    private int stageSubAppId;
    private int stageChannelId;
    private int stageAnalyticId;
    private String deviceId;
    private String androidId;
    private String oaid;

    /**
     * Values are read once, when the object is built. A later change in IP or identifiers only
     * shows up in a new instance.
     */
    public AgainstInitParam() {
        packageName = AppMsgHelper.getInstance().getPackageName();
        appVersion = AppMsgHelper.getInstance().getAppVersion();
        clientIp = AppMsgHelper.getInstance().getIp();
        deviceOs = "android";
        sdkVersion = AppMsgHelper.getInstance().getAsdkVersion();
        installId = AppMsgHelper.getInstance().getInstallId();
        stageAppId = AppParamsHelper.getInstance().getAppId();
        stageSubAppId = AppParamsHelper.getInstance().getSubAppId();
        stageChannelId = AppParamsHelper.getInstance().getChannel();
        stageAnalyticId = AppParamsHelper.getInstance().getAnalyticChannel();
        deviceId = AppMsgHelper.getInstance().getDeviceId();
        androidId = AppMsgHelper.getInstance().getAndroidId();
        oaid = AppMsgHelper.getInstance().getOaid();
    }
}

/*
 * Identifiers sent with the risk check request. These are the same fields as AgainstInitParam,
 * plus actionId, which is fixed to "advertise". All values are read in the constructor from
 * AppMsgHelper and AppParamsHelper, and deviceOs is fixed to "android". The class has no
 * accessors, so an instance cannot be changed after it is built.
 */
package com.zenvovel.asdk.ad.check.against.ip;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

public class AgainstIpParam {
    private String actionId;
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
     * AdChecker.requestAgainstIp builds a new instance for each check, so each request carries the
     * values current at that moment.
     */
    public AgainstIpParam() {
        actionId = "advertise";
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

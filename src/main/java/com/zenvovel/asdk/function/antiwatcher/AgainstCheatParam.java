/*
 * Captures the request body for an anti-cheat check at construction time. It takes app, device and
 * package identifiers from the AppMsgHelper and AppParamsHelper singletons and the event and open
 * id from a CheckStatusInfo. The authorize data map is serialized to a JSON string.
 */
package com.zenvovel.asdk.function.antiwatcher;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.GsonHelper;

import java.util.Map;

public class AgainstCheatParam {
    private String actionId;
    private String appVersion;
    private String data;
    private String deviceID;
    private String installID;
    private int stageAppId;
    private int stageSubAppId;
    private int stagePackId;
    /**
     * Unlike the other stage ids this one is a String, and stagePackId beside it is filled from
     * getAnalyticChannel.
     */
    private String stageSubPackId;
    private String packageName;
    private String sdkVersion;
    private String androidId;
    private String wechatOpenId;
    private String oaid;

    /**
     * checkStatusInfo is dereferenced and must be non-null; authorizeData is only handed to Gson
     * for serialization into data.
     */
    public AgainstCheatParam(CheckStatusInfo checkStatusInfo, Map<String, Object> authorizeData) {
        packageName = AppMsgHelper.getInstance().getPackageName();
        actionId = checkStatusInfo.getEvent();
        appVersion = AppMsgHelper.getInstance().getAppVersion();
        data = GsonHelper.createCustomGson().toJson(authorizeData);
        deviceID = AppMsgHelper.getInstance().getDeviceId();
        installID = AppMsgHelper.getInstance().getInstallId();
        stageAppId = AppParamsHelper.getInstance().getAppId();
        stageSubAppId = AppParamsHelper.getInstance().getSubAppId();
        stagePackId = AppParamsHelper.getInstance().getAnalyticChannel();
        stageSubPackId = AppParamsHelper.getInstance().getSubPackId();
        sdkVersion = AppMsgHelper.getInstance().getAsdkVersion();
        androidId = AppMsgHelper.getInstance().getAndroidId();
        oaid = AppMsgHelper.getInstance().getOaid();
        wechatOpenId = checkStatusInfo.getOpenId();
    }
}

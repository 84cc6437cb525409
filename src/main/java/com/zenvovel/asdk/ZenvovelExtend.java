package com.zenvovel.asdk;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

/**
 * 对外提供的拓展功能类
 */
public class ZenvovelExtend {
    /**
     * 获取 AppId
     */
    public static int getAppId() {
        // Values come from the loaded configuration, so they are only meaningful after
        // ZenvovelCore.init.
        return AppParamsHelper.getInstance().getAppId();
    }

    /**
     * 获取 SubAppId
     */
    public static int getSubAppId() {
        return AppParamsHelper.getInstance().getSubAppId();
    }

    /**
     * 获取 Channel
     */
    public static int getChannel() {
        return AppParamsHelper.getInstance().getChannel();
    }

    /**
     * 获取 AnalyticChannel
     */
    public static int getAnalyticChannel() {
        return AppParamsHelper.getInstance().getAnalyticChannel();
    }

    /**
     * 获取 SubPackId
     */
    public static String getSubPackId() {
        return AppParamsHelper.getInstance().getSubPackId();
    }

    /**
     * 获取 收集到的 DeviceId
     */
    public static String getDeviceId() {
        // Device identifiers may be empty if they were not collected, for example when permission
        // was denied.
        return AppMsgHelper.getInstance().getDeviceId();
    }

    /**
     * 获取 收集到的 IMEI1
     */
    public static String getImei1() {
        return AppMsgHelper.getInstance().getImei1();
    }

    /**
     * 获取 收集到的 IMEI2
     */
    public static String getImei2() {
        return AppMsgHelper.getInstance().getImei2();
    }

    /**
     * 获取 收集到的 OAID
     */
    public static String getOaid() {
        return AppMsgHelper.getInstance().getOaid();
    }

    /**
     * 获取 收集到的 InstallId
     */
    public static String getInstallId() {
        return AppMsgHelper.getInstance().getInstallId();
    }

    public static String getMac() {
        return AppMsgHelper.getInstance().getMac();
    }

    public static String getAndroidId() {
        return AppMsgHelper.getInstance().getAndroidId();
    }

    /**
     * 获取自定义参数配置信息
     */
    public static String getCustomParam(String key) {
        // Returns the custom parameter stored under key in the app configuration.
        return AppParamsHelper.getInstance().getCustomParam(key);
    }
}

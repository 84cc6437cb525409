/*
 * Holds the SDK's runtime app parameters in a lazily created singleton. Callers fill an
 * AppParamsCreator and pass it to initAppParams, which copies every creator field into the helper.
 * Getters then serve those values. Two exceptions: getChannel joins in a sub-channel set
 * separately through setSubChannel, and getCustomParam looks keys up in the stored custom JSON
 * object. subChannel and the subPackId setter live outside the creator, so a later initAppParams
 * call overwrites subPackId but leaves subChannel as it was.
 */
package com.zenvovel.asdk.core.config;

import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.NumberUtil;

import org.json.JSONObject;

/**
 * @desc app信息参数获取/设置的帮助类
 */

public class AppParamsHelper {

    /**
     * The holder pattern lets the JVM create the single instance on first access to getInstance.
     */
    private static class AppParamsHelperHolder {
        private final static AppParamsHelper instance = new AppParamsHelper();
    }

    public static AppParamsHelper getInstance() {
        return AppParamsHelperHolder.instance;
    }


    /**
     * Before initAppParams runs, the int fields read as 0, the strings as null, and the booleans
     * as false.
     */
    private AppParamsHelper() {
    }

    /**
     * app id
     */
    private int appId;
    /**
     * 产品的子id
     */
    private int subAppId;
    /**
     * 分发渠道
     */
    private int channel;
    /**
     * 安全验证
     */
    private String appKey;
    /**
     * 统计平台渠道
     */
    private int analyticChannel;

    private boolean debug = false;

    /**
     * 是否打印
     */
    private boolean logDebug = false;


    private boolean oversea = false;
    /**
     * 子渠道号配置
     */
    private String subChannel = "";

    /**
     * sub_pack_id 包渠道号配置(SDK 内部使用)
     */
    private String subPackId;

    /**
     * 自定义参数
     */
    private JSONObject customParams;


    /**
     * 初始化SDK配置参数
     */
    public void initAppParams(AppParamsCreator creator) {
        // The fields are copied one by one, so changing the creator afterwards has no effect here.
        // customParams is stored as the same JSONObject reference, though, so changes to that
        // object do show through.
        this.appId = creator.appId;
        this.subAppId = creator.subAppId;
        this.channel = creator.channel;
        this.appKey = creator.appKey;
        this.analyticChannel = creator.analyticChannel;
        this.debug = creator.debug;
        this.logDebug = creator.logDebug;
        this.subPackId = creator.subPackId;
        this.oversea = creator.oversea;
        this.customParams = creator.customParams;
    }

    public int getAppId() {
        return appId;
    }

    public int getSubAppId() {
        return subAppId;
    }

    /**
     * An empty subChannel, which is the default until setSubChannel runs, returns the main channel
     * unchanged.
     */
    public int getChannel() {
        if (TextUtils.isEmpty(subChannel)) {
            return channel;
        }
        int mainChannel = channel;
        // The channels are joined as decimal text rather than added. For example, channel 100 with
        // subChannel "5" gives "1005", which parses to 1005. If the joined digits are not a valid
        // int, the result depends on NumberUtil.parseInteger.
        return NumberUtil.parseInteger(mainChannel + subChannel);
    }

    public void setSubChannel(int subChannel) {
        LogUtils.d("subChannel=" + subChannel);
        // The int is stored as its decimal string. A negative value such as -5 would give text
        // like "100-5" in getChannel.
        this.subChannel = subChannel + "";
    }

    public int getAnalyticChannel() {
        return analyticChannel;
    }

    /**
     * 获取渠道的  appKey
     */
    public String getAppKey() {
        return this.appKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public boolean isOversea() {
        return oversea;
    }



    public String getSubPackId() {
        return subPackId;
    }

    /**
     * 修改 subPackId值
     */
    public void setSubPackId(String subPackId) {
        this.subPackId = subPackId;
    }

    /**
     * 获取自定义参数的值
     */
    public String getCustomParam(String key) {
        // An empty or null key is rejected with an error log and returns null.
        if (TextUtils.isEmpty(key)) {
            LogUtils.printE("key不能为空");
            return null;
        }
        // optString returns an empty string for a missing key, so a key whose value is an empty
        // string is also reported as absent and returns null.
        if (customParams == null || TextUtils.isEmpty(customParams.optString(key))) {
            LogUtils.d("自定义参数不存在：" + key);
            return null;
        }
        // optString converts non-string values to text, so a numeric value 5 comes back as "5".
        return customParams.optString(key);
    }

    /**
     * 设置SDK 参数 构造类
     */
    public static final class AppParamsCreator {
        private int appId;
        private int subAppId;
        private int channel;
        private String appKey;
        private int analyticChannel;
        private boolean debug;
        private boolean logDebug;
        private boolean oversea;
        private String subPackId;
        private JSONObject customParams;

        public AppParamsCreator() {
        }

        public AppParamsCreator appId(int val) {
            appId = val;
            return this;
        }

        public AppParamsCreator subAppId(int val) {
            subAppId = val;
            return this;
        }

        public AppParamsCreator channel(int val) {
            channel = val;
            return this;
        }

        public AppParamsCreator appKey(String val) {
            appKey = val;
            return this;
        }

        public AppParamsCreator analyticChannel(int val) {
            analyticChannel = val;
            return this;
        }

        public AppParamsCreator debug(boolean val) {
            debug = val;
            return this;
        }

        public AppParamsCreator logDebug(boolean val) {
            logDebug = val;
            return this;
        }

        public AppParamsCreator oversea(boolean val) {
            oversea = val;
            return this;
        }

        public AppParamsCreator subPackId(String val) {
            subPackId = val;
            return this;
        }

        public AppParamsCreator customParams(JSONObject val) {
            customParams = val;
            return this;
        }

        /**
         * create returns the same builder rather than a copy. The values are fixed only when
         * initAppParams copies them.
         */
        public AppParamsCreator create() {
            return this;
        }
    }


}

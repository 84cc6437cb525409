/*
 * A plain bean for the "appInfo" section of the config JSON. AppConfigUtils fills it with Gson, so
 * the JSON key names must match these field names exactly. The class has an implicit no-argument
 * constructor, so Gson runs the field initialisers, and a key missing from the JSON keeps its
 * default. For example, logDebug and oversea stay false and analyticChannel stays -1, while int
 * fields without an initialiser stay 0 and strings stay null. The setters let code override values
 * after parsing.
 */
package com.zenvovel.asdk.core.config;

/**
 * @desc app参数信息
 */
public class AppInfo {
    /**
     * 是否是调试模式
     */
    private boolean debug;

    /**
     * 是否显示日志
     */
    private boolean logDebug = false;

    /**
     * 是否海外方案
     */
    private boolean oversea = false;



    /**
     * 主渠道号
     * int型
     */
    private int channel;

    /**
     * SDK 业务对接的 App ID
     */
    private int subAppId;
    /**
     * 统计平台渠道，默认 -1
     * int型
     */
    private int analyticChannel = -1;

    /**
     * app分包标识
     */
    private String subPackId;

    /**
     * 框架接口请求地址
     */
    private String frameworkBaseUrl;
    /**
     * 埋点上传地址
     */
    private String trackerBaseUrl;
    /**
     * 服务器控制地址
     */
    private String serverControlBaseUrl;
    /**
     * 防沉迷服务地址
     */
    private String antiWatcherBaseUrl;

    /**
     * debug has no initialiser, so it is false when the JSON leaves it out.
     */
    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public void setLogDebug(boolean logDebug) {
        this.logDebug = logDebug;
    }

    public boolean isOversea() {
        return oversea;
    }

    public void setOversea(boolean oversea) {
        this.oversea = oversea;
    }

    /**
     * channel and subAppId are 0 when their keys are absent, so 0 cannot be told apart from a
     * missing value.
     */
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(int subAppId) {
        this.subAppId = subAppId;
    }

    /**
     * -1 means the JSON had no analyticChannel key, or explicitly set -1.
     */
    public int getAnalyticChannel() {
        return analyticChannel;
    }

    public void setAnalyticChannel(int analyticChannel) {
        this.analyticChannel = analyticChannel;
    }

    /**
     * subPackId is null when absent, not an empty string.
     */
    public String getSubPackId() {
        return subPackId;
    }

    public void setSubPackId(String subPackId) {
        this.subPackId = subPackId;
    }

    /**
     * Each of the four base URL strings stays null when its key is missing, so callers that build
     * requests from them need a value in the config.
     */
    public String getFrameworkBaseUrl() {
        return frameworkBaseUrl;
    }

    public void setFrameworkBaseUrl(String frameworkBaseUrl) {
        this.frameworkBaseUrl = frameworkBaseUrl;
    }

    public String getTrackerBaseUrl() {
        return trackerBaseUrl;
    }

    public void setTrackerBaseUrl(String trackerBaseUrl) {
        this.trackerBaseUrl = trackerBaseUrl;
    }

    public String getServerControlBaseUrl() {
        return serverControlBaseUrl;
    }

    public void setServerControlBaseUrl(String serverControlBaseUrl) {
        this.serverControlBaseUrl = serverControlBaseUrl;
    }

    public String getAntiWatcherBaseUrl() {
        return antiWatcherBaseUrl;
    }

    public void setAntiWatcherBaseUrl(String antiWatcherBaseUrl) {
        this.antiWatcherBaseUrl = antiWatcherBaseUrl;
    }

    @Override
    public String toString() {
        // Every field is printed, and strings are wrapped in single quotes, so a null URL appears
        // as 'null'.
        return "AppInfo{" +
                "debug=" + debug +
                ", logDebug=" + logDebug +
                ", oversea=" + oversea +
                ", channel=" + channel +
                ", subAppId=" + subAppId +
                ", analyticChannel=" + analyticChannel +
                ", subPackId='" + subPackId + '\'' +
                ", frameworkBaseUrl='" + frameworkBaseUrl + '\'' +
                ", trackerBaseUrl='" + trackerBaseUrl + '\'' +
                ", serverControlBaseUrl='" + serverControlBaseUrl + '\'' +
                ", antiWatcherBaseUrl='" + antiWatcherBaseUrl + '\'' +
                '}';
    }
}

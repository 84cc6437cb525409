/*
 * Holds the init answer's data behind getters only: server time, the user's init token, the debug,
 * terms and switch flags, per-channel analytics params and the daily maximum time. Each getter
 * returns its field unchanged, so an absent key reads as 0, false or null.
 */
package com.zenvovel.asdk.core.net.init;

import java.util.Map;

/**
 * The data of the init answer (api/init); field names are the JSON keys.
 */
public class InitResult {

    /**
     * 服务器的时间
     */
    private int time;

    /**
     * 当前用户的初始化 token
     */
    private String init_token;

    /**
     * 调试标识
     */
    private int debug;

    /**
     * 用户协议地址信息
     */
    private String terms;

    /**
     * 是否展示用户协议
     */
    private int show_terms;

    /**
     * AF 开关
     */
    private boolean af_switch;

    /**
     * 是否允许模拟器登录
     */
    private boolean simulator_login_switch;

    /**
     * 各数据上报渠道的配置参数
     */
    private Map<String, Map<String, Object>> analytics_params;

    /**
     * 当日最大时长
     */
    private int max_time;

    public int getTime() {
        return time;
    }

    public String getInit_token() {
        return init_token;
    }

    public int getDebug() {
        return debug;
    }

    public String getTerms() {
        return terms;
    }

    /**
     * An int flag, unlike af_switch and simulator_login_switch, which are booleans.
     */
    public int getShow_terms() {
        return show_terms;
    }

    public boolean isAf_switch() {
        return af_switch;
    }

    public boolean isSimulator_login_switch() {
        return simulator_login_switch;
    }

    /**
     * The outer key is a reporting channel and the inner map holds that channel's params; the map
     * is returned as stored, not copied.
     */
    public Map<String, Map<String, Object>> getAnalytics_params() {
        return analytics_params;
    }

    public int getMax_time() {
        return max_time;
    }
}

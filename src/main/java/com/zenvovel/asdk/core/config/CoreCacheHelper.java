/*
 * Caches the fields of the init response in a lazily created singleton. setInitSuc copies the
 * InitResult fields, works out whether the app should exit on a simulator, and marks init as
 * successful. The getters then expose those values to the rest of the SDK. hasServerDataSource and
 * getAnalyticsParam read the per-channel analytics parameter maps from the same response. clear
 * resets the init flag and most fields, so a new setInitSuc call is needed before the cached
 * values are valid again.
 */
package com.zenvovel.asdk.core.config;

import com.zenvovel.asdk.core.net.init.InitResult;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.SimulatorCheck;

import java.util.Map;

/**
 * @desc SDK缓存信息
 */

public class CoreCacheHelper {

    private CoreCacheHelper() {

    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * once.
     */
    private static class CoreCacheHelperHolder {
        private final static CoreCacheHelper instance = new CoreCacheHelper();
    }

    public static CoreCacheHelper getInstance() {
        return CoreCacheHelperHolder.instance;
    }


    /**
     * 初始化接口是否成功
     */
    private boolean initSuc = false;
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
     * 模拟器退出游戏：true 退出，false：不退出
     */
    private boolean simulatorExitApp = false;

    /**
     * 各数据上报渠道的配置参数
     */
    private Map<String, Map<String, Object>> analyticsParams;

    /**
     * 当日最大时长
     */
    private int today_max_time;

    /**
     * 保存接口返回数据
     */
    public void setInitSuc(InitResult data) {
        // A null result is ignored, and any values already cached, including initSuc, stay as they
        // were.
        if (data == null) {
            return;
        }
        time = data.getTime();
        init_token = data.getInit_token();
        debug = data.getDebug();
        terms = data.getTerms();
        show_terms = data.getShow_terms();
        af_switch = data.isAf_switch();
        // 模拟器上且服务端不允许模拟器登录时退出
        simulatorExitApp = SimulatorCheck.isSimulator() && !data.isSimulator_login_switch();
        analyticsParams = data.getAnalytics_params();
        // initSuc is set before today_max_time is assigned, so code that reads the flag in between
        // could still see the previous maximum time.
        this.initSuc = true;
        today_max_time = data.getMax_time();
    }

    public boolean isInitSuc() {
        return initSuc;
    }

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

    public int getShow_terms() {
        return show_terms;
    }

    public boolean isAf_switch() {
        return af_switch;
    }

    public boolean isSimulatorExitApp() {
        return simulatorExitApp;
    }


    /**
     * 判断当前参数中是否含有后台下发的数据源参数
     */
    public boolean hasServerDataSource() {
        // Returns true as soon as any channel's parameter map has data_source equal to 2. A null
        // or empty parameter set returns false.
        if (analyticsParams != null && analyticsParams.size() > 0) {
            for (Map<String, Object> params : analyticsParams.values()) {
                int data_source = MapWrapper.getInt("data_source", params);
                if (data_source == 2) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 获取对应的数据上报渠道配置参数
     */
    public Map<String, Object> getAnalyticsParam(String key) {
        // null is returned both before init and for a key that has no entry.
        if (analyticsParams == null) {
            return null;
        }
        return analyticsParams.get(key);
    }

    public int getToday_max_time() {
        return today_max_time;
    }

    /**
     * 清除数据
     */
    public void clear() {
        // analyticsParams and today_max_time are not reset here. getAnalyticsParam,
        // hasServerDataSource and getToday_max_time keep returning the earlier values until
        // setInitSuc replaces them.
        this.initSuc = false;
        this.time = 0;
        this.init_token = null;
        this.debug = 0;
        this.terms = null;
        this.show_terms = 0;
        this.af_switch = false;
        this.simulatorExitApp = false;
    }
}

/*
 * Singleton that reads the app's JSON configuration, loads up to four optional plugins (union,
 * tracker, ad, function) by reflection, and relays Application and Activity lifecycle callbacks to
 * each of them. init must run first: it stores appId and appKey, reads the config, appends a
 * default tracker entry to trackerParams and fills pluginMap, keyed by plugin class name.
 * onApplicationOnCreate then sets up the core helpers before plugins get the call. onCreate
 * registers callbacks with InitApi, so a successful init request broadcasts onInitApiSuc and
 * triggers the emulator check. AnalyticsHelper and UnionHelper reach plugins through
 * getTrackerManager and getUnionManager.
 */
package com.zenvovel.asdk.core.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.text.TextUtils;

import com.zenvovel.asdk.core.config.AppConfigInfo;
import com.zenvovel.asdk.core.config.AppConfigUtils;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.crash.CrashHandler;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.plugins.analytics.api.ITrackerManager;
import com.zenvovel.asdk.core.plugins.api.IPlugin;
import com.zenvovel.asdk.core.plugins.api.IPluginManager;
import com.zenvovel.asdk.core.plugins.union.api.IUnionManager;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.AppStatusHelper;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.core.util.WebViewUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager implements IPluginManager {

    /**
     * Null until init runs. It stays null, or lacks appInfo, when the configuration could not be
     * read; initCore checks both before using it.
     */
    private AppConfigInfo appConfigInfo;
    /**
     * Keyed by the fully qualified plugin class name, filled only by putPluginManager and never
     * cleared in this class. As a HashMap, its iteration order, and so the order in which plugins
     * receive lifecycle calls, is unspecified.
     */
    private final Map<String, IPluginManager> pluginMap = new HashMap<>();
    /**
     * Stored as given even when it is -1, which init only logs as a bad setting.
     */
    private int appId;
    private String appKey;
    /**
     * Only changed through setExistUnion; nothing in this class reads it except isExistUnion.
     */
    private boolean existUnion = false;

    private PluginManager() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, creating
     * exactly one PluginManager without explicit locking.
     */
    private static final class PluginManagerHolder {
        private static final PluginManager instance = new PluginManager();
    }

    public static PluginManager getInstance() {
        return PluginManagerHolder.instance;
    }

    /**
     * 初始化参数，初始化插件
     *
     * @param context
     * @param appId
     * @param appKey
     */
    public void init(Context context, int appId, String appKey) {
        // An invalid appId or appKey is reported but does not stop init; both values still reach
        // the default tracker entry and, later, AppParams.
        if (appId == -1) {
            LogUtils.printE("APP_ID配置不正确");
        }
        if (TextUtils.isEmpty(appKey)) {
            LogUtils.printE("APP_KEY配置不正确");
        }
        this.appId = appId;
        this.appKey = appKey;
        appConfigInfo = AppConfigUtils.getAppConfig(context);
        // Returning here skips initPluginMap and AppMsgHelper, so pluginMap stays empty: every
        // lifecycle fan-out becomes a no-op and both helper classes drop their calls.
        if (appConfigInfo == null) {
            LogUtils.printE("json配置appConfigInfo为空");
            return;
        } else {
            if (appConfigInfo.getAppInfo() == null) {
                LogUtils.printE("json配置文件appInfo为空");
                return;
            }
        }

        // 初始化log debug
        LogUtils.setDebug(appConfigInfo.getAppInfo().isLogDebug());

        // 默认埋点
        if (appConfigInfo.getTrackerParams() == null) {
            // Guarantees an array to append to. Because the default tracker entry is added right
            // after, trackerParams is non-empty when initPluginMap runs from here, unless the JSON
            // puts throw, so loading the tracker plugin is attempted.
            appConfigInfo.setTrackerParams(new JSONArray());
        }
        final String defTracker = "com.zenvovel.asdk.trackersdk.zenvovel.ZenvovelDefaultTracker";
        // For example, a config with two tracker entries ends up with three, the default one last,
        // since JSONArray.put appends; initPluginMap later passes the whole array to the tracker
        // plugin's setParam.
        JSONObject defTrackerConf = new JSONObject();
        try {
            defTrackerConf.put("className", defTracker);
            defTrackerConf.put("appId", appId);
            defTrackerConf.put("appKey", appKey);
            defTrackerConf.put("subAppId", appConfigInfo.getAppInfo().getSubAppId());
            defTrackerConf.put("channel", appConfigInfo.getAppInfo().getChannel());
            defTrackerConf.put("analyticChannel", appConfigInfo.getAppInfo().getAnalyticChannel());
            defTrackerConf.put("subPackId", appConfigInfo.getAppInfo().getSubPackId());
            defTrackerConf.put("debug", appConfigInfo.getAppInfo().isDebug());
            defTrackerConf.put("logDebug", appConfigInfo.getAppInfo().isLogDebug());
            appConfigInfo.getTrackerParams().put(defTrackerConf);
        } catch (JSONException e) {
            // On failure the default entry is not appended and init carries on without it.
            e.printStackTrace();
        }

        // Must follow the append above so the tracker plugin receives the default entry in its
        // params.
        initPluginMap();

        // 初始化APPMsg
        AppMsgHelper.getInstance().init(context);
    }

    /**
     * 初始化核心组件
     *
     * @param application
     */
    private void initCore(Application application) {
        // 初始化资源
        ResUtils.init(application);

        // Without config (init logged it and returned) net and AppParams are left unset.
        if (appConfigInfo != null && appConfigInfo.getAppInfo() != null) {
            //初始化net
            NetHelper.getInstance().init(application)
                    .setDebug(appConfigInfo.getAppInfo().isDebug())
                    .setOversea(appConfigInfo.getAppInfo().isOversea())
                    .setFrameworkBaseUrl(appConfigInfo.getAppInfo().getFrameworkBaseUrl())
                    .setTrackerBaseUrl(appConfigInfo.getAppInfo().getTrackerBaseUrl())
                    .setServerControlBaseUrl(appConfigInfo.getAppInfo().getServerControlBaseUrl())
                    .setAntiWatcherBaseUrl(appConfigInfo.getAppInfo().getAntiWatcherBaseUrl());

            // 初始化AppParams
            AppParamsHelper.getInstance().initAppParams(new AppParamsHelper.AppParamsCreator()
                    .appId(appId)
                    .appKey(appKey)
                    .subAppId(appConfigInfo.getAppInfo().getSubAppId())
                    .channel(appConfigInfo.getAppInfo().getChannel())
                    .analyticChannel(appConfigInfo.getAppInfo().getAnalyticChannel())
                    .subPackId(appConfigInfo.getAppInfo().getSubPackId())
                    .debug(appConfigInfo.getAppInfo().isDebug())
                    .logDebug(appConfigInfo.getAppInfo().isLogDebug())
                    .oversea(appConfigInfo.getAppInfo().isOversea())
                    .customParams(appConfigInfo.getCustomParams())
                    .create());
        }

        // 初始化Toast
        ToastHelper.init(application);

        // 初始化主线程Handler
        HandlerHelper.getInstance().init();

        // 初始化CrashHandler
        CrashHandler.getInstance().init(application);

        // 上传历史崩溃日志
        CrashHandler.getInstance().uploadCrashLog();

        // 初始化前台状态处理类
        AppStatusHelper.getInstance().init(application);

        // Runs from onApplicationOnCreate, after init has read appConfigInfo (null when the config
        // is missing or has no appInfo).
        LogUtils.i("initCore.");
    }

    /**
     * 初始化接口数据
     */
    private void initApi() {

        // Only success has an effect, fanning onInitApiSuc out to all plugins; a failure is logged
        // and nothing else happens.
        AbstractNetApi.Callback callback = new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                LogUtils.d("stage初始化接口成功");

                PluginManager.this.onInitApiSuc();
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.e("stage初始化接口失败:code:" + code + ",msg:" + msg);
            }
        };
        callback.setType(AbstractNetApi.Callback.TYPE_FAIL_RETAIN);
        // onCreate calls initApi each time, so every Activity that forwards onCreate registers one
        // more callback object with InitApi.
        InitApi.getInstance().addCallback(callback);
    }

    /**
     * 初始化插件Map
     */
    private void initPluginMap() {
        LogUtils.d("initPluginMap");
        // The union plugin needs only a null check here, while the other three plugins also
        // require a non-zero length.
        if (appConfigInfo.getChannelParams() != null) {
            final String unionMan = "com.zenvovel.asdk.union.UnionManager";
            IPluginManager pluginManager = putPluginManager(unionMan);
            if (pluginManager != null) {
                pluginManager.setParam(appConfigInfo.getChannelParams());
            } else {
                LogUtils.printE("初始化Union插件失败");
            }
        } else {
            LogUtils.printE("channelParams未配置渠道，无联运游戏功能");
        }

        if (appConfigInfo.getTrackerParams() != null && appConfigInfo.getTrackerParams().length() > 0) {
            final String trackerMan = "com.zenvovel.asdk.analytics.TrackerManager";
            IPluginManager pluginManager = putPluginManager(trackerMan);
            if (pluginManager != null) {
                pluginManager.setParam(appConfigInfo.getTrackerParams());
            } else {
                LogUtils.printE("初始化Analytics插件失败");
            }
        } else {
            LogUtils.printE("trackerParams未配置，数据统计功能异常");
        }

        if (appConfigInfo.getAdParams() != null && appConfigInfo.getAdParams().length() > 0) {
            final String adMan = "com.zenvovel.asdk.ad.AdManager";
            IPluginManager pluginManager = putPluginManager(adMan);
            if (pluginManager != null) {
                pluginManager.setParam(appConfigInfo.getAdParams());
            } else {
                LogUtils.printE("初始化Ad插件失败");
            }
        } else {
            LogUtils.printE("adParams未配置插件，无广告功能");
        }

        if (appConfigInfo.getFunctionParams() != null && appConfigInfo.getFunctionParams().length() > 0) {
            final String functionMan = "com.zenvovel.asdk.function.FunctionManager";
            IPluginManager pluginManager = putPluginManager(functionMan);
            if (pluginManager != null) {
                pluginManager.setParam(appConfigInfo.getFunctionParams());
            } else {
                LogUtils.printE("初始化功能性插件失败");
            }
        } else {
            LogUtils.printE("functionParams未配置插件，无功能性插件");
        }
    }

    /**
     * 创建并添加插件实例
     *
     * @param className
     * @return IPluginManager
     */
    private IPluginManager putPluginManager(String className) {
        // Loads the class by name, calls its public static no-argument getInstance with a null
        // receiver and casts the result. Any failure is logged and yields null with nothing added
        // to the map. Failures include a missing class or method, an exception from getInstance or
        // versionName, or a result that is not an IPluginManager.
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod("getInstance");
            IPluginManager pluginManager = (IPluginManager) method.invoke(null);
            LogUtils.printI("PluginManager-Vn:" + pluginManager.versionName());
            // The class-name literals in initPluginMap must stay identical to those in
            // getUnionManager and getTrackerManager, or a loaded plugin would never be found by
            // those getters.
            pluginMap.put(className, pluginManager);

            return pluginManager;
        } catch (Exception e) {
            LogUtils.printE(className, e);
            e.printStackTrace();

            return null;
        }
    }

    public IUnionManager getUnionManager() {
        final IPluginManager pluginManager = pluginMap.get("com.zenvovel.asdk.union.UnionManager");
        // Null when the union plugin was not configured or failed to load; a registered plugin
        // that does not implement IUnionManager throws ClassCastException here.
        return pluginManager != null ? (IUnionManager) pluginManager : null;
    }

    public ITrackerManager getTrackerManager() {
        final IPluginManager pluginManager = pluginMap.get("com.zenvovel.asdk.analytics.TrackerManager");
        return pluginManager != null ? (ITrackerManager) pluginManager : null;
    }

    @Override
    public void onAttachBaseContext(Context context) {
        // Plugins receive this only if init ran earlier, since pluginMap is empty before that.
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onAttachBaseContext(context);
        }
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // 兼容WebView
        WebViewUtils.compatibleWebView(application);

        // 初始化核心
        initCore(application);

        // Runs after initCore has set up resources, toast, the main Handler and crash handling,
        // plus network and AppParams when the config was read, so plugins can rely on them here.
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate(Application application) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onTerminate(application);
        }
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, Intent data) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Activity activity) {
        // 初始化msa sdk
        MiitHelper.getInstance().init(activity.getApplication());

        // 初始化接口
        initApi();

        // The MSA helper and the init-API callback are set up before plugins get onCreate; the
        // emulator check registers its own callback afterwards.
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onCreate(activity);
        }

        // 模拟器检测
        simulatorCheck(activity);
    }

    @Override
    public void onDestroy(final Activity activity) {
        // 清空缓存数据
        CoreCacheHelper.getInstance().clear();

        // CoreCacheHelper is cleared before the plugins' onDestroy runs, so they cannot read
        // cached core data during it.
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onInitApiSuc() {
        // Normally reached from the initApi callback; being public, a direct call also broadcasts
        // it to every plugin.
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onInitApiSuc();
        }
    }

    /**
     * Both setParam overloads are empty: this manager takes no parameters, and only the loaded
     * plugins receive setParam from initPluginMap.
     */
    @Override
    public void setParam(JSONArray params) {
    }

    @Override
    public void setParam(JSONObject params) {
    }

    @Override
    public String versionName() {
        // Empty string; only plugin versions are logged, in putPluginManager.
        return "";
    }

    public boolean isExistUnion() {
        return existUnion;
    }

    public void setExistUnion(boolean existUnion) {
        this.existUnion = existUnion;
    }

    /**
     * 模拟器检测
     *
     * @param activity
     */
    private void simulatorCheck(final Activity activity) {
        AbstractNetApi.Callback callback = new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                // Runs after the init request succeeds; the dialog appears only when the cached
                // flag asks the app to exit on an emulator.
                if (CoreCacheHelper.getInstance().isSimulatorExitApp()) {
                    // The dialog is built and shown on the main thread through the shared main
                    // Handler, using the Activity captured when onCreate ran.
                    HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                                    AlertDialog.THEME_HOLO_LIGHT);
                            // setCancelable(false) leaves the exit button as the only way out of
                            // the dialog.
                            builder.setTitle("提示").setMessage("当前设备为模拟器，请使用真机进行游戏！")
                                    .setCancelable(false)
                                    .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.finish();
                                            // 杀原进程
                                            Process.killProcess(Process.myPid());
                                            // Killing the app's own process normally ends it at
                                            // once; System.exit(0) is a further exit call should
                                            // execution continue.
                                            System.exit(0);
                                        }
                                    }).show();
                        }
                    });
                }
            }

            // Empty: a failed init request shows no dialog and lets the game run.
            @Override
            public void onFail(int code, String msg) {

            }
        };

        callback.setType(AbstractNetApi.Callback.TYPE_FAIL_RETAIN);
        InitApi.getInstance().addCallback(callback);
    }
}

/*
 * Host-app lifecycle hooks: init passes the app id and config URL to the PluginManager singleton,
 * and every Application and Activity callback below is forwarded to it unchanged. The host calls
 * these from its own Application and Activity overrides; no state is kept here, so dispatch to
 * individual plugins is decided by PluginManager.
 */
package com.zenvovel.asdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.util.AppMsgHelper;

/**
 * 核心类
 */
public class ZenvovelCore {

    public static void init(Context context, int appId, String asdkConfigUrl) {
        PluginManager.getInstance().init(context, appId, asdkConfigUrl);
    }

    /**
     * Meant for Application.attachBaseContext, which Android runs before Application.onCreate, so
     * plugins see the base context first.
     */
    public static void attachBaseContext(Context base) {
        PluginManager.getInstance().onAttachBaseContext(base);
    }

    //Application 生命周期管理
    public static void onApplicationCreate(Application application) {
        PluginManager.getInstance().onApplicationOnCreate(application);

        // Logging comes after the plugin dispatch, so the install id and version are read only
        // once plugins have run their onCreate.
        LogUtils.printI("installId:" + AppMsgHelper.getInstance().getInstallId());
        LogUtils.printI("asdkVersion:" + AppMsgHelper.getInstance().getAsdkVersion());
    }

    /**
     * Android calls Application.onTerminate only in emulated processes, so on real devices this
     * forwarding may never run.
     */
    public static void onTerminate(Application application) {
        PluginManager.getInstance().onTerminate(application);
    }

    //配置变更
    public static void onConfigurationChanged(Configuration newConfig) {
        PluginManager.getInstance().onConfigurationChanged(newConfig);
    }

    //Activity 生命周期管理
    public static void onCreate(Activity activity) {
        PluginManager.getInstance().onCreate(activity);
    }

    public static void onStart(Activity activity) {
        PluginManager.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        PluginManager.getInstance().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        PluginManager.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        PluginManager.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        PluginManager.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        PluginManager.getInstance().onDestroy(activity);
    }

    //Activity 结果
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    //Activity Intent
    public static void onNewIntent(Intent intent) {
        // Takes only the Intent with no Activity, unlike the other Activity callbacks.
        PluginManager.getInstance().onNewIntent(intent);
    }

    //权限回调
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        // The permission and result arrays are passed on as received from Android, without
        // copying.
        PluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions,
                grantResults);
    }

}

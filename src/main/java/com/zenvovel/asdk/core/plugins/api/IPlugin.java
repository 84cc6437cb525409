package com.zenvovel.asdk.core.plugins.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plugin: its settings from the config asset plus the Application and Activity lifecycle calls
 * that PluginManager fans out.
 */
public interface IPlugin {

    /**
     * A plugin's settings may be a JSON object or a JSON array; the matching overload receives
     * them.
     */
    void setParam(JSONObject params);

    void setParam(JSONArray params);

    String versionName();

    void onAttachBaseContext(Context context);

    void onApplicationOnCreate(Application application);

    void onTerminate(Application application);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Called once the init request (api/init) has succeeded.
     */
    void onInitApiSuc();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    /**
     * Every plugin receives every result, so check requestCode and handle only your own.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}

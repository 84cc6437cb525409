package com.zenvovel.fkylc;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.fkylc.sdk.util.ResUtils;

/**
 * Forwards each Application lifecycle callback to ZenvovelCore, and each forward runs after the
 * matching super call.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        /************ 阿奇SDK ************/
        //注册SDK基本信息
        MultiDex.install(base);
        // MultiDex.install runs before super.attachBaseContext so classes in secondary dex files
        // can load before any SDK class is touched.
        super.attachBaseContext(base);
        ZenvovelCore.init(base, 0, "YOUR_APP_KEY");
        ZenvovelCore.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ResUtils.init runs before ZenvovelCore.onApplicationCreate, so resources resolve during
        // SDK startup.
        ResUtils.init(this);
        /************ 阿奇SDK ************/
        ZenvovelCore.onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        /************ 阿奇SDK ***********/
        ZenvovelCore.onTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /************ 阿奇SDK ***********/
        ZenvovelCore.onConfigurationChanged(newConfig);
    }
}

/*
 * On Android 9 and later, gives each process of the app other than the main one its own WebView
 * data directory, using the process name as the suffix. The name is found by matching this pid
 * among the running app processes.
 */
package com.zenvovel.asdk.core.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

public class WebViewUtils {

    public static void compatibleWebView(Application application) {
        //处理9.0上webView报错的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(application);
            String packageName = application.getPackageName();
            // The main process is named exactly after the package and keeps the default directory.
            // Since Android 9 processes cannot share a WebView data directory, and the suffix must
            // be set before any WebView is created in that process.
            if (!packageName.equals(processName)) {
                Log.e("ASDK", "is not main process,WebView.setDataDirectorySuffix");
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 获得进程名
     */
    public static String getProcessName(Context context) {
        // Returns null for a null context, or when no running process entry has the current pid.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}

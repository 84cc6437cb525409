/*
 * Shows short messages through one shared Toast built on the application context. init must run
 * first to store that context and a main-looper Handler, or both show methods silently do nothing.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {
    private static Toast toast;
    private static Context appContext;
    private static Handler mainHandler;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void updateText(String msg, int duration) {
        if (appContext != null) {
            // The one Toast is reused after it is created, so a new message replaces the text and
            // duration instead of stacking.
            if (toast == null) {
                toast = Toast.makeText(appContext, msg, duration);
            } else {
                toast.setText(msg);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }

    public static void updateTextOnMainThread(final String msg, final int duration) {
        if (appContext != null && mainHandler != null) {
            // Posting to the main looper lets any thread show a toast.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateText(msg, duration);
                }
            });
        }
    }
}

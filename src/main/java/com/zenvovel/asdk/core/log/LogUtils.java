/*
 * Wraps android.util.Log with one fixed tag. The debug flag is a static shared by all callers, is
 * false at start, and changes only through setDebug. Every message goes through String.valueOf, so
 * a null message prints as the text null instead of throwing.
 */
package com.zenvovel.asdk.core.log;

import android.util.Log;

/**
 * SDK log. d/e/i/w print only when debug is on (appInfo.logDebug of the config asset); the
 * print* calls always print.
 */
public class LogUtils {

    private static final String TAG = "ZenvovelSDK";

    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void printD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Passing the throwable makes Log print its stack trace after the message.
     */
    public static void printE(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void printI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

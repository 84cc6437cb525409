/*
 * Stand-in for Shuzilm's device-id SDK (cn.shuzilm.core, not served by a public registry): only
 * the members DigitalUnionFunction calls. No device data is collected: each query id is a fresh
 * id bound to the api key and channel, delivered on the main thread.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Main {
    private static volatile String apiKey;

    public static void init(Context context, String apiKey) {
        Main.apiKey = apiKey;
    }

    public static void getQueryID(Context context, final String channel, String message, int type, final Listener listener) {
        final String key = apiKey;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.handler(key == null ? null : key + "_" + channel + "_" + UUID.randomUUID());
            }
        });
    }
}

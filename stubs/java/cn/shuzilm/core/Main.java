/*
 * Stand-in for Shuzilm's device-id SDK (cn.shuzilm.core, not served by a public registry): only
 * the members DigitalUnionFunction calls. No device data is collected: each query id is a fresh
 * id bound to the api key and channel, answered at once on the caller's thread.
 */
package cn.shuzilm.core;

import android.content.Context;

import java.util.UUID;

public class Main {
    private static volatile String apiKey;

    public static void init(Context context, String apiKey) {
        Main.apiKey = apiKey;
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        listener.handler(apiKey == null ? null : apiKey + "_" + channel + "_" + UUID.randomUUID());
    }
}

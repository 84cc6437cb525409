/*
 * Stand-in for NetEase YiDun's device-risk SDK (com.netease.mobsec, not served by a public
 * registry): only the members NeteasyYiDunFunction calls. No device data is collected: init
 * answers at once, and each token is a fresh id bound to the product number, delivered on the
 * main thread like the SDK's callbacks.
 */
package com.netease.mobsec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WatchMan {
    private static volatile String productNumber;
    private static volatile boolean seniorCollect;

    public static void init(Context context, String productNumber, WatchManConf conf, InitCallback callback) {
        if (productNumber == null || productNumber.isEmpty()) {
            callback.onResult(-1, "productNumber is empty");
            return;
        }
        WatchMan.productNumber = productNumber;
        callback.onResult(200, "init success");
    }

    public static void setSeniorCollectStatus(boolean status) {
        seniorCollect = status;
    }

    public static void getTokenAsync(int timeoutMs, final GetTokenCallback callback) {
        final String product = productNumber;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (product == null) {
                    callback.onResult(-1, "not initialized", null);
                } else {
                    callback.onResult(200, "", product + "_" + UUID.randomUUID());
                }
            }
        });
    }
}

/*
 * Stand-in for NetEase YiDun's device-risk SDK (com.netease.mobsec, not served by a public
 * registry): only the members NeteasyYiDunFunction calls. No device data is collected: init
 * answers at once, and each token is a fresh id bound to the product number, answered at once on
 * the caller's thread.
 */
package com.netease.mobsec;

import android.content.Context;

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

    public static void getTokenAsync(int timeoutMs, GetTokenCallback callback) {
        if (productNumber == null) {
            callback.onResult(-1, "not initialized", null);
        } else {
            callback.onResult(200, "", productNumber + "_" + UUID.randomUUID());
        }
    }
}

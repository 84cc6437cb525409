/*
 * Stand-in for NetEase YiDun's device-risk SDK (com.netease.mobsec, not served by a public
 * registry): only the members NeteasyYiDunFunction calls.
 */
package com.netease.mobsec;

/** Answer of WatchMan.init: code 200 = ready. */
public interface InitCallback {
    void onResult(int code, String msg);
}

/*
 * Stand-in for NetEase YiDun's device-risk SDK (com.netease.mobsec, not served by a public
 * registry): only the members NeteasyYiDunFunction calls.
 */
package com.netease.mobsec;

/** Answer of WatchMan.getTokenAsync: code 200 = token issued. */
public interface GetTokenCallback {
    void onResult(int code, String msg, String token);
}

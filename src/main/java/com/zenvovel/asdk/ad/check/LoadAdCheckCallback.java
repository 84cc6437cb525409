/*
 * Receives the outcome of AdChecker.checkLoadAd: either success, or a code and a message.
 */
package com.zenvovel.asdk.ad.check;

public interface LoadAdCheckCallback {
    void onSuccess();

    void onFail(int aiCode, String errorMsg);
}

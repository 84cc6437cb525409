/*
 * Chooses a response key, then receives that URL or a failure.
 */
package com.zenvovel.asdk.privacy;

public interface GetUrlCallback {
    //获取key
    String getKey();

    void onCall(String url);

    void onFail(int code, String msg);

}

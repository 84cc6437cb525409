/*
 * Callback contract that delivers either a success data string or a failure code with a message.
 */
package com.zenvovel.asdk.core.net;

public interface ZenvovelHttpCallback {


    void onSuccess(String data);

    void onFail(int code, String msg);
}

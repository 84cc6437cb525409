/*
 * Reports how a bind-account request ended, and passes the scene back on both success and failure.
 */
package com.zenvovel.asdk.box.net.bindaccount.listener;

import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountResult;

public interface BindAccountRequestListener {

    void onSuccess(int scene, BindAccountResult result);

    void onFail(int scene, int code, String msg);
}

package com.zenvovel.asdk.function.auth.listener;

import com.zenvovel.asdk.function.auth.entity.AccountInfo;

/**
 * Result of binding a social account to the player.
 */
public interface BindAccountListener {

    void onSuccess(AccountInfo accountInfo);

    /**
     * scene, errorCode and msg describe why the binding failed.
     */
    void onFail(int scene, int errorCode, String msg);
}

/*
 * Receives the mini-game login outcome: either the result with user id and token, or an error code
 * with a message.
 */
package com.zenvovel.asdk.box.net.minigamelogin.listener;

import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginResult;

public interface MiniGameLoginListener {

    void onSuccess(MiniGameLoginResult result);

    void onFail(int code, String msg);
}

/*
 * Receives the game-box request's outcome: either the result with the box url or an error code
 * with a message.
 */
package com.zenvovel.asdk.box.net.gamebox.listener;

import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxResult;

public interface GameBoxRequestListener {

    void onSuccess(GameBoxResult result);

    void onFail(int code, String msg);
}

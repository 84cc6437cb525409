/*
 * Fetches the game box list over the network through BoxNetHelper as a lazily created singleton.
 * On success it stores the result in BoxCacheHelper and then reports success through the
 * AbstractNetApi callbacks. On failure it passes the error code and message through unchanged.
 * Whether the request counts as done is read back from the cache, not from state kept here.
 */
package com.zenvovel.asdk.box.net.gamebox;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.net.BoxNetHelper;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxResult;
import com.zenvovel.asdk.box.net.gamebox.listener.GameBoxRequestListener;
import com.zenvovel.asdk.core.net.AbstractNetApi;

/**
 * @desc 游戏盒子游戏列表接口
 */
public class GameBoxApi extends AbstractNetApi {

    /**
     * The holder class is only loaded on the first getInstance call, so the JVM creates the single
     * instance lazily and once.
     */
    private static class GameBoxApiHolder {
        private static final GameBoxApi instance = new GameBoxApi();
    }


    public static GameBoxApi getInstance() {
        return GameBoxApiHolder.instance;
    }

    private GameBoxApi() {
    }

    @Override
    public void doReq() {
        BoxNetHelper.getGameBox(new GameBoxRequestListener() {
            @Override
            public void onSuccess(GameBoxResult result) {
                // 进入缓存
                BoxCacheHelper.getInstance().saveGameBoxData(result);
                GameBoxApi.this.onReqSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                GameBoxApi.this.onReqFail(code, msg);
            }
        });
    }

    @Override
    public boolean reqSuc() {
        // This returns the cache's success flag rather than a field here, so it reflects whatever
        // BoxCacheHelper holds.
        return BoxCacheHelper.getInstance().isGameBoxSuc();
    }

}

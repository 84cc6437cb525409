/*
 * Runs the mini-game login request through BoxNetHelper as a lazily created singleton. On success
 * it stores the login result in BoxCacheHelper and then signals success to AbstractNetApi. On
 * failure it forwards the error code and message unchanged. reqSuc reads the login state back from
 * the cache.
 */
package com.zenvovel.asdk.box.net.minigamelogin;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.net.BoxNetHelper;
import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginResult;
import com.zenvovel.asdk.box.net.minigamelogin.listener.MiniGameLoginListener;
import com.zenvovel.asdk.core.net.AbstractNetApi;

/**
 * @desc 快游戏登录接口
 */
public class MiniGameLoginApi extends AbstractNetApi {

    /**
     * The nested holder is loaded on the first getInstance call, which gives one lazily created
     * instance without explicit locking.
     */
    private static class MiniGameLoginApiHolder {
        private static final MiniGameLoginApi instance = new MiniGameLoginApi();
    }

    public static MiniGameLoginApi getInstance() {
        return MiniGameLoginApiHolder.instance;
    }

    private MiniGameLoginApi() {
    }

    @Override
    public void doReq() {
        BoxNetHelper.minGameLogin(new MiniGameLoginListener() {
            @Override
            public void onSuccess(MiniGameLoginResult result) {
                // 进入缓存
                BoxCacheHelper.getInstance().saveMiniGameLoginData(result);
                MiniGameLoginApi.this.onReqSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                MiniGameLoginApi.this.onReqFail(code, msg);
            }
        });
    }

    @Override
    public boolean reqSuc() {
        // Success is judged by the cache flag, so any code that changes the cached login state
        // also changes this answer.
        return BoxCacheHelper.getInstance().isMiniGameLoginSuc();
    }

}

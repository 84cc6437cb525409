/*
 * Fetches the mini-game config as a network task: doReq calls BoxNetHelper.getMiniGameConfig,
 * stores a successful result in BoxCacheHelper, then signals AbstractNetApi through onReqSuccess
 * or onReqFail.
 */
package com.zenvovel.asdk.box.net.config;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.net.BoxNetHelper;
import com.zenvovel.asdk.box.net.config.entity.BaseConfigResult;
import com.zenvovel.asdk.box.net.config.listener.BaseConfigListener;
import com.zenvovel.asdk.core.net.AbstractNetApi;

public class MiniGameConfigApi extends AbstractNetApi {

    private MiniGameConfigApi(){
    }

    /**
     * One shared instance, created when getInstance first touches the holder class.
     */
    private static class MiniGameConfigApiHolder {
        private static final MiniGameConfigApi instance = new MiniGameConfigApi();
    }

    public static MiniGameConfigApi getInstance(){
        return MiniGameConfigApiHolder.instance;
    }

    @Override
    public void doReq() {
        BoxNetHelper.getMiniGameConfig(new BaseConfigListener() {
            @Override
            public void onSuccess(BaseConfigResult baseConfigResult) {
                // The config is saved before onReqSuccess is called, so anything that runs from
                // that signal can already read it from the cache.
                BoxCacheHelper.getInstance().saveMiniGameConfigData(baseConfigResult);
                MiniGameConfigApi.this.onReqSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                MiniGameConfigApi.this.onReqFail(code, msg);
            }
        });
    }

    @Override
    public boolean reqSuc() {
        return BoxCacheHelper.getInstance().isMiniGameConfigSuc();
    }
}

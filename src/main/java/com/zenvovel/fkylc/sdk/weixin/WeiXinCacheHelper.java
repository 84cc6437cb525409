package com.zenvovel.fkylc.sdk.weixin;

/**
 * Keeps the game's player id for the WeChat flows. Lazy singleton, like PermissionHelper.
 */
public class WeiXinCacheHelper {

    private String playId;

    public static WeiXinCacheHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class creates the instance on the first getInstance() call, and class loading
     * makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final WeiXinCacheHelper INSTANCE = new WeiXinCacheHelper();
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }
}

/*
 * Runs the initialization request through CoreNetControl and stores a successful result in
 * CoreCacheHelper, which reqSuc then reads. After a failure while an app key is configured, it
 * retries every five seconds on the background handler until the cached state reports success. A
 * holder class creates the single instance lazily on first getInstance.
 */
package com.zenvovel.asdk.core.net.init;

import android.text.TextUtils;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.CoreNetControl;
import com.zenvovel.asdk.core.util.HandlerHelper;

/**
 * 初始化接口请求Api
 *
 */
public class InitApi extends AbstractNetApi {
    private static class InitApiHolder {
        private static final InitApi instance = new InitApi();
    }

    public static InitApi getInstance() {
        return InitApiHolder.instance;
    }

    private InitApi() {
    }

    private static final int CHECK_INTERVAL = 5000;//失败重试时间间隔

    @Override
    public void doReq() {
        CoreNetControl.init(new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                CoreCacheHelper.getInstance().setInitSuc(initResult);
                onReqSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                onReqFail(code, msg);
                //如果存在appKey可进行重试
                if (!TextUtils.isEmpty(AppParamsHelper.getInstance().getAppKey())) {
                    startInitFailCheck();
                }
            }
        });
    }

    @Override
    public boolean reqSuc() {
        return CoreCacheHelper.getInstance().isInitSuc();
    }

    /**
     * Keeps a second retry loop from starting. Later failures, including those of the retries
     * themselves, call startInitFailCheck again but do nothing once this is true, and it is never
     * reset.
     */
    private boolean startInitFailCheck = false;

    private void startInitFailCheck() {
        if (!startInitFailCheck) {
            startInitFailCheck = true;
            HandlerHelper.getInstance().getBackgroundHandler().postDelayed(initFailCheckRunnable, CHECK_INTERVAL);
        }
    }

    /**
     * 初始化失败重试
     */
    private Runnable initFailCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends once init has succeeded, because nothing is posted again. Until then
            // each run requests through the inherited exeNetRequest and schedules itself another
            // 5000 ms later.
            if (!CoreCacheHelper.getInstance().isInitSuc()) {
                LogUtils.d("请求stage初始化接口");
                InitApi.getInstance().exeNetRequest();
                HandlerHelper.getInstance().getBackgroundHandler().postDelayed(initFailCheckRunnable, CHECK_INTERVAL);
            }
        }
    };
}

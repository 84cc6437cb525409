/*
 * Gates ad loading behind two server checks: an init call whose boolean result is remembered, then
 * a risk check on each load whose answer decides success or failure. checkLoadAd goes straight to
 * the risk check once init has succeeded. Otherwise it registers a callback on the AbstractNetApi,
 * whose doReq sends the init request and reports through onReqSuccess or onReqFail. Each risk
 * answer maps to one outcome on the caller's LoadAdCheckCallback, and a "severe" answer also
 * schedules the process to be killed two seconds later. A single shared instance holds the
 * remembered init result.
 */
package com.zenvovel.asdk.ad.check;

import android.os.Handler;
import android.os.Process;
import android.widget.Toast;

import com.zenvovel.asdk.ad.check.against.init.AgainstInitHttp;
import com.zenvovel.asdk.ad.check.against.init.AgainstInitParam;
import com.zenvovel.asdk.ad.check.against.ip.AgainstIpHttp;
import com.zenvovel.asdk.ad.check.against.ip.AgainstIpParam;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.ToastHelper;

public class AdChecker {

    /**
     * Wraps the init request for AbstractNetApi. doReq sends it and reports back through
     * onReqSuccess or onReqFail, and reqSuc returns the stored init result.
     */
    private final AbstractNetApi abstractNetApi = new AbstractNetApi() {
        @Override
        public void doReq() {
            new AgainstInitHttp.Builder()
                    .param(new AgainstInitParam())
                    .callback(new AgainstInitHttp.Callback() {
                        @Override
                        public void onSuccess(boolean ok) {
                            // The flag is stored before onReqSuccess runs, so code reached from
                            // that call sees the new value. onReqSuccess is called for a false
                            // result too, since the request itself finished.
                            againstInitSuc = ok;
                            onReqSuccess();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            LogUtils.printE("AgainstInit fail,code=" + code + ",msg=" + msg);
                            onReqFail(code, msg);
                        }
                    })
                    .build()
                    .request();
        }

        @Override
        public boolean reqSuc() {
            return againstInitSuc;
        }
    };

    /**
     * Volatile because it is written in a network callback and read by checkLoadAd, which may run
     * on a different thread.
     */
    private volatile boolean againstInitSuc;

    public static AdChecker getInstance() {
        return AdCheckerHolder.instance;
    }

    private AdChecker() {
    }

    /**
     * An init failure reaches the caller with the init's own code and message, and no risk request
     * is sent in that case.
     */
    public void checkLoadAd(final LoadAdCheckCallback callback) {
        if (againstInitSuc) {
            requestAgainstIp(callback);
        } else {
            abstractNetApi.addCallback(new AbstractNetApi.Callback() {
                @Override
                protected void onSuccess() {
                    // init ok
                    requestAgainstIp(callback);
                }

                @Override
                protected void onFail(int code, String msg) {
                    callback.onFail(code, msg);
                }
            });
        }
    }

    private void requestAgainstIp(final LoadAdCheckCallback callback) {
        new AgainstIpHttp.Builder()
                .param(new AgainstIpParam())
                .callback(new AgainstIpHttp.Callback() {
                    @Override
                    public void onSuccess(final String riskLevel) {
                        // Example: "pass" calls onSuccess, "reject" fails with -1, and "severe"
                        // fails with -2 after scheduling the exit. Any other value fails with -3.
                        if ("pass".equals(riskLevel)) {
                            callback.onSuccess();
                        } else if ("reject".equals(riskLevel)) {
                            callback.onFail(-1, "sever return reject");
                        } else if ("severe".equals(riskLevel)) {
                            LogUtils.printE("server return severe,will kill process");
                            // exit only posts a delayed task, so the -2 failure below still
                            // reaches the caller before the process ends.
                            exit();
                            callback.onFail(-2, "sever return severe");
                        } else {
                            callback.onFail(-3, "sever return not pass");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                })
                .build()
                .request();
    }

    /**
     * Shows a short toast right away, then after 2000 ms on the main handler kills the current
     * process and calls System.exit.
     */
    private void exit() {
        ToastHelper.updateTextOnMainThread("-1000", Toast.LENGTH_SHORT);
        Handler mainHandler = HandlerHelper.getInstance().getMainHandler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        }, 2000);
    }

    /**
     * Holder idiom: the instance is created on the first call to getInstance, and class
     * initialization makes sure it is created only once.
     */
    private static final class AdCheckerHolder {
        private static final AdChecker instance = new AdChecker();
    }
}

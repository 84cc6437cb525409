/*
 * Holds device identifiers that arrive asynchronously and hands them once to every waiting
 * callback. Subclasses start retrieval in init and call setMsaIds when a result comes in or fails.
 * register answers at once if a result is already in, and otherwise queues the listener.
 * postSetMsaIds is a fallback that publishes the default ids after one second if no result has
 * arrived by then.
 */
package com.zenvovel.asdk.core.msa;

import android.content.Context;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.HandlerHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractMsa {
    /**
     * Keyed by listener.toString(), so two listeners with equal strings keep only the later one.
     * Cleared after delivery, so each queued listener fires exactly once.
     */
    private final Map<String, MsaCallback> callbackMap = new ConcurrentHashMap<>();
    protected int initErrorCode;
    private MsaIds msaIds = new MsaIds();
    private volatile boolean initOk = false;

    /**
     * 初始化
     */
    public abstract void init(Context context);

    public abstract boolean isInitErrorResultDelay();

    /**
     * 版本名称
     */
    public String versionName() {
        return "";
    }

    public String getOAid() {
        return msaIds.getOaid();
    }

    public String getAAid() {
        return msaIds.getAaid();
    }

    public String getVAid() {
        return msaIds.getVaid();
    }

    protected synchronized void setMsaIds(MsaIds msaIds) {
        if (msaIds != null) {
            this.msaIds = msaIds;
        }
        // Set even when the argument is null, so later register calls get the current ids straight
        // away; a null argument keeps the previous MsaIds object.
        initOk = true;
        for (MsaCallback callback : callbackMap.values()) {
            callback.onSupport(this.msaIds);
        }
        callbackMap.clear();
    }

    public synchronized void register(MsaCallback listener) {
        if (listener == null) {
            LogUtils.printE("MsaCallback is null,return");
            return;
        }
        if (initOk) {
            listener.onSupport(msaIds);
            return;
        }
        this.callbackMap.put(listener.toString(), listener);
    }

    public void postSetMsaIds() {
        HandlerHelper.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!initOk) {
                    LogUtils.e("MSA异步回调未执行，设置为默认值，并设置初始化成功");
                    setMsaIds(null);
                }
            }
        }, 1000);
    }
}

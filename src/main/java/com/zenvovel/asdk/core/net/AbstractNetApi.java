/*
 * Coalesces callers who wait on one network request. Each caller registers a callback, and at most
 * one doReq() runs while the netRequesting flag is set. The subclass reports the outcome through
 * onReqSuccess or onReqFail, which pass it on to the queued callbacks. reqSuc() lets a finished
 * request answer new callers at once without queuing them.
 */
package com.zenvovel.asdk.core.net;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractNetApi {

    private volatile boolean netRequesting = false;
    /**
     * Keyed by callback.toString(), so two callbacks with equal strings replace each other. It is
     * a concurrent map so completion can drain it while other threads add callbacks.
     */
    private final Map<String, Callback> callbackMap = new ConcurrentHashMap<>();


    /**
     * When reqSuc() already holds, the callback is answered on the caller's thread and is never
     * stored. Otherwise it is queued before exeNetRequest(), so the result of the request it
     * starts will find it registered.
     */
    public void addCallback(Callback callback) {
        if (reqSuc()) {
            callback.onSuccess();
        } else {
            callbackMap.put(callback.toString(), callback);
            exeNetRequest();
        }
    }


    public abstract boolean reqSuc();

    /**
     * Synchronized, so two threads arriving together start doReq() once.
     */
    public synchronized void exeNetRequest() {
        if (!netRequesting) {
            netRequesting = true;
            doReq();
        }
    }

    public abstract void doReq();

    /**
     * Clearing the flag before notifying lets a callback call exeNetRequest() again; each callback
     * is removed as it is notified, so one added during the loop stays queued until answered.
     */
    public void onReqSuccess() {
        netRequesting = false;
        for (String key : callbackMap.keySet()) {
            Callback callback = callbackMap.remove(key);
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }


    public void onReqFail(int code, String msg) {
        netRequesting = false;
        for (Callback callback : callbackMap.values()) {
            callback.onFail(code, msg);
        }
        Iterator<Map.Entry<String, Callback>> it = callbackMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Callback> item = it.next();
            if (item.getValue().getType() == Callback.TYPE_DELETE) {//此类型在重试时候移除，其他类型不做处理
                it.remove();
            }
        }
    }


    public static abstract class Callback {
        public static int TYPE_DELETE = 1;
        public static int TYPE_FAIL_RETAIN = 2;
        private int type = TYPE_DELETE;

        protected abstract void onSuccess();

        protected abstract void onFail(int code, String msg);

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

/*
 * Wraps a CheckAntiStatusCallback so each result reaches it by a post to the handler from
 * HandlerHelper.getMainHandler, not on the thread that reported it.
 */
package com.zenvovel.asdk.function.antiwatcher;

import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.util.HandlerHelper;

public class CheckAntiStatusCallbackImp implements CheckAntiStatusCallback{

    private final CheckAntiStatusCallback callback;

    public CheckAntiStatusCallbackImp(CheckAntiStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(AntiStatusInfo info) {
        // With a null delegate nothing is posted and the result is dropped; otherwise info is
        // captured and handed over only when the posted Runnable runs later.
        if (callback != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(info);
                }
            });
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(code, msg);
                }
            });
        }
    }
}

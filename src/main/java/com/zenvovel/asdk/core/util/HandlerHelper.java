/*
 * Singleton that offers one Handler on the main looper and one on a dedicated background
 * HandlerThread. init must run before the getters, which return null until then; calling init
 * again starts a new background thread and replaces both handlers.
 */
package com.zenvovel.asdk.core.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class HandlerHelper {
    Handler mainHandler;
    Handler backgroundHandler;

    private HandlerHelper(){
    }

    public void init(){
        // The callback returns false, so messages fall through to the Handler's own handling, and
        // posted Runnables run as usual.
        mainHandler=new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        HandlerThread handlerThread = new HandlerThread("zenvovel_background_thread");
        handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper.
        backgroundHandler=new Handler(handlerThread.getLooper());
    }

    public static HandlerHelper getInstance(){
        return HandlerHelper.HandlerHelperHolder.instance;
    }

    private static final class HandlerHelperHolder{
        private static final HandlerHelper instance=new HandlerHelper();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }
}

/*
 * Runs a repeating poll on its own background looper thread: start builds the thread and handler
 * once, then posts a runnable that queues its next run before sending the request. stop removes
 * the queued run and clears the runnable, so a later start creates a new one on the same thread.
 * beat builds the body from the app parameters and install id and posts it synchronously on that
 * thread. Only a success with a non-empty events array reaches TrackerManager; failures are
 * logged.
 */
package com.zenvovel.asdk.analytics.control.beat;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.util.AppMsgHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器控制信息心跳: polls the server-control endpoint once a minute and hands the returned
 * events (data.events) to every tracker through TrackerManager.onServerEvent.
 */
public class ControlBeat {
    /**
     * 1000 ms × 60 = 60000 ms between runs.
     */
    private static final int INTERVAL = 1000 * 60;

    private Handler handler;
    private Runnable runnable;

    public static ControlBeat getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final ControlBeat INSTANCE = new ControlBeat();
    }

    /**
     * The first poll goes out at once; a second start while running does nothing.
     */
    public synchronized void start() {
        // A non-null runnable marks the poll as running.
        if (runnable != null) {
            return;
        }
        // The handler and its thread are created once and kept across stop and start.
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("ControlBeatHandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // Queuing the next run before the request makes runs start about a minute apart;
                // since the request is synchronous on this thread, a request longer than that
                // pushes the next run back.
                handler.postDelayed(this, INTERVAL);
                beat();
            }
        };
        handler.post(runnable);
    }

    public synchronized void stop() {
        if (runnable != null) {
            // Removes the queued next run; clearing the runnable lets a later start post a new
            // one.
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    private void beat() {
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", AppParamsHelper.getInstance().getAppId());
            body.put("sub_app_id", AppParamsHelper.getInstance().getSubAppId());
            body.put("sdk_install_id", AppMsgHelper.getInstance().getInstallId());
        } catch (Exception e) {
            LogUtils.e("control beat body ex:" + e.getMessage());
        }
        String url = NetHelper.getInstance().getServerControlBaseUrl() + "api/controlBeat";
        OkHttpUtil.postJsonSync(url, body.toString(), null, new OkHttpUtil.HttpListener() {
            @Override
            public void onSuccess(JSONObject data) {
                // A null result or one without an events array is ignored, and so is an empty
                // array.
                JSONArray events = data == null ? null : data.optJSONArray("events");
                if (events != null && events.length() > 0) {
                    TrackerManager.getInstance().onServerEvent(events);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("control beat fail,code:" + code + ",msg:" + msg);
            }
        }, 0);
    }
}

/*
 * Process-wide tracker that gets a report token from the server and hands it out as request
 * headers for event reporting. init keeps the application context, starts the event reporter,
 * registers a foreground/background listener and calls reportInit. The asynchronous
 * reportInitListener then stores the token, sets initialized, notifies InitSuccessEvent observers
 * and starts the heartbeat. The initialized and initRequesting flags are shared by these calls and
 * the callback. A 403 passed to checkTokenValid repeats the token request. Activation state lives
 * in two lazily loaded flags backed by SpUtils.
 */
package com.zenvovel.asdk.track;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.core.util.AppStatusHelper;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.entity.inner.ReportInit;
import com.zenvovel.asdk.track.entity.inner.ReportInitResult;
import com.zenvovel.asdk.track.event.EventMulticaster;
import com.zenvovel.asdk.track.event.InitSuccessEvent;
import com.zenvovel.asdk.track.heartbeat.TrackerHeartbeat;
import com.zenvovel.asdk.track.tracker.EventHandler;
import com.zenvovel.asdk.track.tracker.EventReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZenvovelTracker {
    /**
     * True only from a successful token response until the next reportInit or exit; onFront reads
     * it to decide whether the heartbeat may start.
     */
    private volatile boolean initialized = false;
    private String token;
    /**
     * Set by reportInit and cleared only in the reportInitListener callbacks, so while a request
     * is in flight any further reportInit call returns at once.
     */
    private volatile boolean initRequesting = false;
    private Context appContext;
    /**
     * Null means the value has not yet been read from storage; isActivated fills it on first use,
     * and isCreatedActivate below works the same way.
     */
    private volatile Boolean isActivate;
    private volatile Boolean isCreatedActivate;
    /**
     * Bodies of 1500 or more get a gzip Content-Encoding header in getReportHeader.
     */
    private static final int COMPRESS_THRESHOLD = 1500;

    private ZenvovelTracker() {
    }

    /**
     * The instance is created when TrackerHolder is first loaded, on the first getInstance call,
     * and JVM class initialisation makes that happen only once.
     */
    private static class TrackerHolder {
        private final static ZenvovelTracker instance = new ZenvovelTracker();
    }


    public static ZenvovelTracker getInstance() {
        return TrackerHolder.instance;
    }


    AppStatusHelper.OnFrontBackListener onFrontBackListener =
            new AppStatusHelper.OnFrontBackListener() {

                @Override
                public void onFront() {
                    // Before the first successful token response the heartbeat stays off; the
                    // success callback starts it instead.
                    if (initialized) {
                        TrackerHeartbeat.getInstance().start();
                    }
                }

                @Override
                public void onBack() {
                    TrackerHeartbeat.getInstance().stop();
                }
            };


    public void init(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        EventReporter.instance().init(context);
        AppStatusHelper.getInstance()
                .putAppStatusListener("zenvovel_tracker_listener", onFrontBackListener);
        reportInit();
        LogUtils.i("zenvovel tracker init." + context);
    }

    public synchronized void reportInit() {
        if (initRequesting) {
            LogUtils.e("initRequesting，return");
            return;
        }
        initRequesting = true;
        // Headers are not treated as valid while a new token is being fetched; initialized becomes
        // true again only in reportInitListener.onSuccess.
        initialized = false;
        ReportInit init = new ReportInit();
        init.setApp_id(AppParamsHelper.getInstance().getAppId());
        init.setSub_app_id(AppParamsHelper.getInstance().getSubAppId());
        init.setApp_key(AppParamsHelper.getInstance().getAppKey());
        String content = GsonHelper.getGson().toJson(init);
        // Returns at once; the outcome arrives in reportInitListener, the only place where
        // initRequesting is reset.
        OkHttpUtil.postJsonAsyncAes(UrlHelper.reportInit(), content, reportInitListener);
    }


    public void exit() {
        LogUtils.e("zenvovel tracker exit.");
        EventHandler.instance().close();
        EventReporter.instance().close();
        // After exit, onFront no longer restarts the heartbeat until a later reportInit succeeds.
        initialized = false;
    }


    /**
     * Example: a length of 1499 gives only Report-Token, while 1500 also adds Content-Encoding
     * gzip. Before any successful init the token is null, so the header value is null.
     */
    public Map<String, String> getReportHeader(long length) {
        Map<String, String> header = new HashMap<>();
        header.put("Report-Token", token);
        if (length >= COMPRESS_THRESHOLD) {
            header.put("Content-Encoding", "gzip");
        }
        return header;
    }

    public Map<String, String> getCommonHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("Report-Token", token);
        return header;
    }


    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Any code other than 403 is ignored; a 403 asks for a new token, which also clears
     * initialized until the response arrives.
     */
    public synchronized void checkTokenValid(int code) {
        if (code == 403) {
            LogUtils.d("code==403,token失效,执行reportInit");
            reportInit();
        }
    }

    public boolean isActivated() {
        if (isActivate != null) {

            return isActivate;
        }
        // With no context, false is returned without being cached, so a later call made after init
        // still reads storage.
        if (appContext == null) {
            LogUtils.printE("isActivated,appContext is null return false");
            return false;
        }

        isActivate = (Boolean) SpUtils.get(appContext, "zenvovel_tracker_activated", false);
        return isActivate;
    }


    public void setActivated() {
        // The in-memory flag is set even when there is no context; in that case the value is
        // simply not persisted.
        this.isActivate = true;
        if (appContext == null) {
            LogUtils.printE("setActivated,appContext is null return ");
            return;
        }
        SpUtils.put(appContext, "zenvovel_tracker_activated", isActivate);
    }

    public boolean isActivateEventCreated() {
        if (isCreatedActivate != null) {
            return isCreatedActivate;
        }
        if (appContext == null) {
            LogUtils.printE("set pushActivate,appContext is null return false");
            return false;
        }

        boolean isActivateCreated = (Boolean) SpUtils.get(appContext, "1001", false);

        // If key 1001 was never stored, an install that is already activated counts as having
        // created the activate event. A false result is cached too, so within this process only
        // activateEventCreated changes it afterwards.
        if (!isActivateCreated) {
            boolean isActivated = isActivated();

            if (isActivated) {
                this.isCreatedActivate = true;
                return true;
            } else {
                //激活事件未创建
                this.isCreatedActivate = false;
                return false;
            }
        } else {
            this.isCreatedActivate = true;
            return true;
        }
    }


    public void activateEventCreated() {
        this.isCreatedActivate = true;
        if (appContext == null) {
            LogUtils.printE("set pushActivate,appContext is null return ");
            return;
        }
        SpUtils.put(appContext, "1001", isCreatedActivate);
    }


    OkHttpUtil.HttpListener reportInitListener = new OkHttpUtil.HttpListener() {

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // Reset first, so that a null or unparsable response still allows the next reportInit.
            initRequesting = false;
            if (null == jsonObject) {
                LogUtils.printE("jsonObject is null.");
                return;
            }
            try {
                ReportInitResult reportInitResult = GsonHelper.getGson().fromJson(jsonObject.toString(), ReportInitResult.class);
                // Without a token, initialized stays false and no heartbeat starts.
                if (reportInitResult == null || TextUtils.isEmpty(reportInitResult.getToken())) {
                    LogUtils.printE("reportInitResult is null,or token is empty.");
                    return;
                }
                token = reportInitResult.getToken();
                initialized = true;
                //通知观察者
                EventMulticaster.instance().multicastEvent(new InitSuccessEvent());
                //立即发送心跳
                LogUtils.d("ZenvovelTracker初始化成功，立即发送首次心跳请求，并开启心跳");
                // One heartbeat goes out right away, then start schedules the periodic ones.
                TrackerHeartbeat.getInstance().sendHeartbeat();
                TrackerHeartbeat.getInstance().start();
                LogUtils.printE("reportInit success");
            } catch (Exception e) {
                // Any exception from parsing, notifying or starting the heartbeat is only logged;
                // initialized may already be true if the failure came after the token was stored.
                LogUtils.printE("parse fail");
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            initRequesting = false;
            LogUtils.printE("reportInit fail,msg=" + msg + ",code=" + code);
        }
    };
}

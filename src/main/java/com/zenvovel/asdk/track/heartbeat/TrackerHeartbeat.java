/*
 * Sends a periodic heartbeat for the current game role over a dedicated HandlerThread. start()
 * schedules a self-reposting Runnable on that thread's Handler, and each run posts a
 * TrackerHeartbeatInfo built from the stored server, user and role ids plus the last
 * server-returned ssid. setRoleInfo supplies the ids, and each successful response replaces ssid,
 * so every beat carries the value returned by the one before. stop() cancels the pending Runnable.
 */
package com.zenvovel.asdk.track.heartbeat;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.entity.game.RoleInfo;

import org.json.JSONObject;

/**
 * 上报心跳
 */
public class TrackerHeartbeat {

    private HandlerThread handlerThread;
    private Handler handler;

    private Runnable runnable;
    /**
     * 60 000 ms: the first beat fires one minute after start(), then once a minute.
     */
    private static final int DEFAULT_INTERVAL = 1000 * 60;

    private TrackerHeartbeatInfo heartbeat;
    private String ssid;
    private String serverId;
    private String userId;
    private String roleId;

    /**
     * Private; the single instance's looper thread is started once here and every scheduled beat
     * runs on it.
     */
    private TrackerHeartbeat() {
        handlerThread = new HandlerThread("TrackerHeartbeatHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static TrackerHeartbeat getInstance() {
        return HeartBeatManagerHolder.instance;
    }


    /**
     * Calling start() again cancels the old Runnable first, so repeated calls restart the
     * one-minute wait rather than adding a second schedule.
     */
    public void start() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // The next beat is posted before sending, so an exception or failure in
                // sendHeartbeat does not break the chain.
                handler.postDelayed(this, DEFAULT_INTERVAL);
                sendHeartbeat();
            }
        };
        handler.postDelayed(runnable, DEFAULT_INTERVAL);
    }

    public void stop() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * A null roleInfo is logged and ignored, keeping the previously stored ids.
     */
    public void setRoleInfo(RoleInfo roleInfo) {
        if (roleInfo == null) {
            LogUtils.printE("roleInfo is null,return");
            return;
        }
        serverId = roleInfo.getServerId();
        userId = roleInfo.getUserId();
        roleId = roleInfo.getRoleId();
    }

    /**
     * One TrackerHeartbeatInfo is created lazily and reused, so its install and app ids are read
     * only once, on the first beat.
     */
    public void sendHeartbeat() {
        if (heartbeat == null) {
            heartbeat = new TrackerHeartbeatInfo();
        }
        heartbeat.set_ssid_(ssid);
        heartbeat.setServer_id(serverId);
        heartbeat.setUser_id(userId);
        heartbeat.setRole_id(roleId);
        OkHttpUtil.postJsonSyncAes(UrlHelper.heartbeat(), GsonHelper.getGson().toJson(heartbeat), ZenvovelTracker.getInstance().getCommonHeader(), new OkHttpUtil.HttpListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    // The returned ssid is sent back on the next beat.
                    ssid = data.optString("_ssid_");
                } else {
                    LogUtils.d("Tracker心跳返回数据为空");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.d("Tracker心跳上报失败,code:" + code + ",msg:" + message);
                // The failure code is handed to the tracker so it can check whether its token is
                // still valid.
                ZenvovelTracker.getInstance().checkTokenValid(code);
            }
        });
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * The holder's static field is built on the first getInstance() call, creating the handler
     * thread at that point.
     */
    public static final class HeartBeatManagerHolder {
        private static final TrackerHeartbeat instance = new TrackerHeartbeat();
    }

}

/*
 * Holds the context fields every tracked event shares and fills them from the app, params, network
 * and heartbeat singletons when the object is built. Subclasses pass the type and name to the
 * constructor and choose the source through setEvent_source.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.track.common.IdGenerator;
import com.zenvovel.asdk.track.heartbeat.TrackerHeartbeat;

import java.util.Map;

public class BaseEvent {
    /**
     * Values for event_source: ActiveEvent uses the SDK one, while RoleEvent, and so PayEvent, use
     * the game one.
     */
    public static final String EVENT_SOURCE_SDK = "sdk";
    public static final String EVENT_SOURCE_GAME = "game";
    private String event_type; //事件类型
    private String event_name; //事件名称
    private String event_source; //事件来源
    private String install_id; //安装ID
    private Integer network_type; //网络类型
    private String network_operator; //网络运营商
    private Integer app_id; //游戏ID
    private Integer sub_app_id; //子游戏ID
    private Integer channel_id; //渠道ID
    private Integer app_analytic_channel; //事件投放渠道值
    private String app_sub_pack_id; //子包ID
    private Long event_time; //事件时间戳(秒)
    private Long event_mts; //事件时间戳(毫秒)
    private String event_id; //事件唯一id
    private String device_ua; //用户代理
    private String data_version; //数据版本号
    private String ssid; //用户session id

    /**
     * event_source is not assigned here, so it stays null until setEvent_source is called.
     */
    public BaseEvent(String event_type, String event_name) {
        this.event_type = event_type;
        this.event_name = event_name;
        this.install_id = AppMsgHelper.getInstance().getInstallId();
        this.network_type = AppMsgHelper.getInstance().getNetworkType();
        this.network_operator = AppMsgHelper.getInstance().getNetworkOperator();
        this.app_id = AppParamsHelper.getInstance().getAppId();
        this.sub_app_id = AppParamsHelper.getInstance().getSubAppId();
        this.channel_id = AppParamsHelper.getInstance().getChannel();
        this.app_analytic_channel = AppParamsHelper.getInstance().getAnalyticChannel();
        this.app_sub_pack_id = AppParamsHelper.getInstance().getSubPackId();
        // event_time and event_mts come from two separate clock reads, so they can disagree across
        // a second boundary. A first read of 5999 ms gives event_time 5, and a second read of 6000
        // ms gives event_mts 6000.
        this.event_time = System.currentTimeMillis() / 1000L;
        this.event_mts = System.currentTimeMillis();
        this.event_id = IdGenerator.nextEventId();
        this.device_ua = NetHelper.getInstance().getUserAgent();
        this.data_version = "v6";
        this.ssid = TrackerHeartbeat.getInstance().getSsid();
    }

    public void setEvent_source(String event_source) {
        this.event_source = event_source;
    }

    /**
     * The map is not cached in a field. Each call asks AppMsgHelper again, so the result reflects
     * the helper's state at call time, not at construction.
     */
    public Map<String, String> obtainCustomerIds() {
        return AppMsgHelper.getInstance().getAllCustomerId();
    }
}

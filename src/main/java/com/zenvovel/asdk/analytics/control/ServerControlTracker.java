/*
 * Base for trackers whose start-up and reporting depend on a data source chosen from the init API
 * response, where 1 is client reporting and 2 is server reporting. onApplicationOnCreate must run
 * before onCreate and onInitApiSuc, because stored flags are read and written through the saved
 * Application. In client mode onInitApiSuc initialises the subclass and replays events cached
 * before init; in server mode onServerEvent turns server actions into subclass reports.
 * trackerInit runs at most once per instance, and a stored flag makes later launches run it
 * straight from onCreate.
 */
package com.zenvovel.asdk.analytics.control;

import android.app.Activity;
import android.app.Application;

import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.analytics.control.beat.ServerEvent;
import com.zenvovel.asdk.analytics.control.common.ReportPlatform;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 服务器控制类Tracker基类
 */
public abstract class ServerControlTracker extends DefaultTracker {

    protected Application application;

    protected boolean initialized = false;//Tracker是否初始化过了
    /**
     * The last Activity passed to onCreate, kept so a late initialisation can replay onResume for
     * it.
     */
    private Activity activity;

    protected boolean registered = false;//是否上报注册过了

    /**
     * Stays -1 until onInitApiSuc finds a config, so until then onServerEvent ignores everything.
     */
    protected int dataSource = -1;//数据来源;1-前端上报；2-服务端上报

    /**
     * Filled only while init has not succeeded. onInitApiSuc replays it in client mode and clears
     * it, except when the analytics param is null, which returns before the clear.
     */
    private List<EventData> frontCacheEvents = new ArrayList<>();

    //region DefaultTracker abs
    @Override
    public void onApplicationOnCreate(Application application) {
        this.application = application;
    }

    /**
     * A stored initialized flag from an earlier run starts the subclass at once, without waiting
     * for the init API. registered is restored the same way.
     */
    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
        boolean isTrackerInitialized = (boolean) SpUtils.get(application, getSpKeyInitialized(), false);
        if (isTrackerInitialized) {
            exeTrackerInit();
        }
        registered = (boolean) SpUtils.get(application, getSpKeyRegistered(), false);
    }

    //endregion

    //region init success后执行
    protected abstract String getAnalyticsParamKey();

    protected abstract String getSpKeyFirstDataSource();

    protected abstract String getSpKeyInitialized();

    protected abstract String getSpKeyRegistered();

    //endregion

    //region 事件通用处理
    public void checkAndCacheEventData(EventData eventData) {
        // Once init has succeeded nothing is cached, so such an event is never replayed by
        // onInitApiSuc.
        if (!CoreCacheHelper.getInstance().isInitSuc()) {
            printE("缓存前端事件:" + eventData.getEventType());
            frontCacheEvents.add(eventData);
        }
    }


    //endregion


    //region 前端上报的回调
    @Override
    public void onInitApiSuc() {
        // A null map means there is no config under this tracker's key. dataSource then keeps its
        // previous value and nothing is reported.
        Map<String, Object> analyticsParam =
                CoreCacheHelper.getInstance().getAnalyticsParam(getAnalyticsParamKey());

        debugLog("analyticsParam:" + MapWrapper.printMap(analyticsParam));
        if (analyticsParam == null) {
            printE("analyticsParam is null,not report event");
            return;
        }
        int newDataSource = MapWrapper.getInt("data_source", analyticsParam, -1);
        int firstDataSource = saveFirstDataSource(newDataSource);
        int reportType = MapWrapper.getInt("report_type", analyticsParam);

        debugLog("newDataSource:" + newDataSource
                + ",firstDataSource:" + firstDataSource
                + ",reportType:" + reportType);

        // reportType 1 pins the source stored on the first launch that had one, while 2 and any
        // other value follow the current response. Example: the first launch stored 1 and the
        // response now says 2; type 1 keeps 1 and type 2 switches to 2.
        if (reportType == 1) {
            dataSource = firstDataSource;//如果是保持第一次的DataSource，则用之前缓存的，不用之前新的
            debugLog("use firstDataSource:" + dataSource);
        } else if (reportType == 2) {
            dataSource = newDataSource;
            debugLog("use newDataSource:" + dataSource);
        } else {
            dataSource = newDataSource;
            debugLog("other reportType,user newDataSource:" + dataSource);
        }

        // Only client mode initialises here. In server mode initialisation waits for a server
        // action, and the cached events are dropped unreplayed.
        if (dataSource == 1) {//前端上报数据源
            reportActivate();
            reportCacheEvents();
        }

        frontCacheEvents.clear();//清除缓存事件
    }

    /**
     * 保持第一次请求初始化的数据来源
     */
    private int saveFirstDataSource(int newDataSource) {
        // Writes only when nothing is stored and the new value is known. Example: stored -1 and
        // new 2 stores and returns 2; a later new 1 still returns 2; stored -1 and new -1 returns
        // -1 and writes nothing.
        int dataSource;
        int firstDataSource = (int) SpUtils.get(application, getSpKeyFirstDataSource(), -1);
        if (firstDataSource == -1 && newDataSource != -1) {
            dataSource = newDataSource;
            SpUtils.put(application, getSpKeyFirstDataSource(), dataSource);
            debugLog("save first data source:" + dataSource);
        } else {
            dataSource = firstDataSource;
        }
        return dataSource;
    }

    /**
     * 发送缓存的前端事件
     */
    private void reportCacheEvents() {
        if (frontCacheEvents.size() > 0) {
            for (EventData eventData : frontCacheEvents) {
                debugLog("发送前端缓存事件：" + eventData.getEventType());
                // Replays through this tracker's own handlers, not through TrackerManager, so
                // other trackers do not get these events again. Any other event type is silently
                // dropped.
                switch (eventData.getEventType()) {
                    case "game_register"://用户注册
                        onGameRegistration(eventData);
                        break;
                    case "enter_game"://登陆
                        onEnterGame(eventData);
                        break;
                    case "pay_success"://支付成功事件
                        onPaySuccess(eventData);
                        break;
                }
            }
        }
    }


    //endregion

    //region 服务端上报的回调

    protected abstract int getReportPlatform();


    @Override
    public void onServerEvent(JSONArray jsonArray) {
        //如果没有服务端上报的数据源，就不往下走
        if (dataSource != 2) {
            return;
        }

        // Each event is isolated by the try below, so one failing report does not stop the rest.
        List<ServerEvent> serverEvents = ReportPlatform.getServerEvents(jsonArray, getReportPlatform());

        for (ServerEvent event : serverEvents) {
            try {
                reportServerEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报服务器事件
     */
    private void reportServerEvent(ServerEvent event) {
        // Actions 2 and 3 initialise the tracker first if needed, so the subclass report always
        // runs on an initialised tracker. registered is set and stored only after
        // reportSeverRegistration returns. Any other action number is ignored.
        switch (event.getAction()) {
            case 1://激活上报事件
                reportActivate();
                reportAdRptActivate();
                break;
            case 2://注册事件
                if (!initialized) {
                    reportActivate();
                }
                reportSeverRegistration(event);
                registered = true;
                SpUtils.put(application, getSpKeyRegistered(), registered);
                reportAdRptRegistration();
                break;
            case 3://购买事件
                if (!initialized) {
                    reportActivate();
                }
                reportSeverPurchase(event);
                reportAdRptPurchase(event);
                break;
        }
    }

    /**
     * 服务器上报注册事件
     */
    protected abstract void reportSeverRegistration(ServerEvent event);

    /**
     * 服务器上报购买事件
     */
    protected abstract void reportSeverPurchase(ServerEvent event);
    //endregion

    //region 支持上报事件统一处理，一次激活上报后不再继续上报

    private void reportActivate() {
        if (initialized) {
            debugLog("initialized=true ,return");
            return;
        }
        debugLog("reportActivate");

        // The flag is stored only after trackerInit returns. If trackerInit throws, nothing is
        // persisted and the next launch does not auto-start from onCreate.
        exeTrackerInit();

        // 记录已初始化
        SpUtils.put(application, getSpKeyInitialized(), true);

        //初始化后补调onResume方法
        if (activity != null) {
            onResume(activity);
        }
    }

    /**
     * Tracker初始化，根据条件达成情况执行
     */
    protected abstract void trackerInit();

    /**
     * 上报激活事件
     */
    private void reportAdRptActivate() {
        try {
            EventData eventData = new EventData("rpt_ad_activate", "rpt_ad_activate");
            // Broadcast through the manager, so this instance also receives the event if it is
            // registered there. Failures are swallowed so the server action still completes.
            TrackerManager.getInstance().onRealTimeEvent(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报注册事件
     */
    private void reportAdRptRegistration() {
        try {
            EventData eventData = new EventData("rpt_ad_register", "rpt_ad_register");
            TrackerManager.getInstance().onRealTimeEvent(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报购买事件
     */
    private void reportAdRptPurchase(ServerEvent event) {
        try {
            EventData eventData = new EventData("rpt_ad_purchase", "rpt_ad_purchase");
            eventData.setEventParams(event.getParams());
            TrackerManager.getInstance().onRealTimeEvent(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exeTrackerInit() {
        // initialized is set before trackerInit runs, so a reentrant call cannot start it twice,
        // and a trackerInit that throws is not retried in this instance.
        if (!initialized) {
            debugLog("exe tracker init");
            initialized = true;
            trackerInit();
        } else {
            debugLog("tracker initialized，return");
        }
    }

    //endregion

    //region 打印DataSource状态
    public void debugLog(String msg) {
        LogUtils.d(getAnalyticsParamKey() + "->" + msg);
    }

    public void printE(String msg) {
        LogUtils.printE(getAnalyticsParamKey() + "->" + msg);
    }

    //endregion


}

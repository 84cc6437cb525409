/*
 * Sends the box recommendation and download funnel events to AnalyticsHelper and writes a debug
 * log line for each one. Every method builds an EventData whose two constructor arguments are the
 * same event key. Except for the list-shown event, every method attaches the map from
 * BoxEventInfo.getEventParams before sending. The methods keep no state, so callers choose the
 * order in which they fire, from click and download through install to open.
 */
package com.zenvovel.asdk.box.tracker;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;

/**
 * @desc 盒子埋点帮助类
 */
public class BoxTracker {

    /**
     * 弹出推荐游戏列表时触发的事件
     */
    public static void onShowRecommendationList() {
        // This event carries no parameters, because showing the list is not tied to one
        // recommended game.
        EventData eventData = new EventData("a_show_r_l", "a_show_r_l");
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onShowRecommendationList");
    }

    /**
     * 推荐游戏的下载按钮被点击时触发的事件
     */
    public static void onClickDownload(BoxEventInfo eventInfo) {
        // eventInfo must not be null: getEventParams is called on it directly. The parameters are
        // set before onEvent so that they are sent with the event.
        EventData eventData = new EventData("a_click_dl", "a_click_dl");
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        // printEventParams builds a second map from the same fields, so the log shows the same
        // values that were sent.
        LogUtils.d("onClickDownload:" + eventInfo.printEventParams());
    }

    /**
     * 开始下载时触发的事件
     */
    public static void onStartDownload(BoxEventInfo eventInfo) {
        // This follows the same pattern as the click event, with only the event key changed.
        EventData eventData = new EventData("a_start_dl", "a_start_dl");
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onStartDownload:" + eventInfo.printEventParams());
    }

    /**
     * 下载完成时触发的事件
     */
    public static void onFinishDownload(BoxEventInfo eventInfo) {
        EventData eventData = new EventData("a_finish_dl", "a_finish_dl");
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onFinishDownload:" + eventInfo.printEventParams());
    }

    /**
     * 检测到推荐游戏已下载安装时触发的事件
     */
    public static void onDownloadInstall(BoxEventInfo eventInfo) {
        // Reported when an installed recommended game is detected, which is different from the
        // start-install event below.
        EventData eventData = new EventData("a_dl_inst", "a_dl_inst");
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onDownloadInstall:" + eventInfo.printEventParams());
    }

    /**
     * 推荐游戏开始安装时触发的事件
     */
    public static void onStartInstall(BoxEventInfo eventInfo) {
        EventData eventData = new EventData("a_start_inst", "a_start_inst");
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onStartInstall:" + eventInfo.printEventParams());
    }

    /**
     * 打开推荐游戏时触发的事件
     */
    public static void onOpenApp(BoxEventInfo eventInfo) {
        // The event key here is "a_open_app". The package name in the parameters identifies which
        // game was opened.
        EventData eventData = new EventData("a_open_app", "a_open_app");
        eventData.setEventParams(eventInfo.getEventParams());
        AnalyticsHelper.onEvent(eventData);
        LogUtils.d("onOpenApp:" + eventInfo.printEventParams());
    }

}

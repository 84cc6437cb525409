/*
 * Static forwarders to the union plugin held by PluginManager; each call is dropped when that
 * plugin was not configured or failed to load.
 */
package com.zenvovel.asdk.core.plugins;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;

public class UnionHelper {

    /**
     * 判断IUnionManager是否存在
     *
     * @return true：存在
     */
    public static boolean existUnionManager() {
        // Same lookup as AnalyticsHelper.existTrackerManager, keyed by the union plugin's class
        // name.
        return PluginManager.getInstance().getUnionManager() != null;
    }

    /**
     * 事件提交角色信息
     * @param eventData
     */
    public static void submitRoleInfoByEvent(EventData eventData) {
        if(existUnionManager()) {
            // The EventData goes through unchanged; no role fields are checked here.
            PluginManager.getInstance().getUnionManager().submitRoleInfoByEvent(eventData);
        }
    }

    /**
     * 游戏通知退出登录完成，关闭账号中心
     */
    public static void notifyLogoutSuc(){
        if(existUnionManager()) {
            PluginManager.getInstance().getUnionManager().notifyLogoutSuc();
        }
    }

    /**
     * 游戏通知退出程序完成，关闭插件
     */
    public static void notifyExitSuc() {
        if(existUnionManager()) {
            PluginManager.getInstance().getUnionManager().notifyExitSuc();
        }
    }
}

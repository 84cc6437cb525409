/*
 * Tracks whether the app has any started activity and tells registered listeners when it moves
 * between foreground and background. After init registers the singleton as an activity lifecycle
 * callback, each start raises a counter and each stop lowers it. Only the change from 0 to 1 fires
 * onFront, and only the change from 1 to 0 fires onBack; each change also updates the flag that
 * isFront returns. Listeners live in a concurrent map by key, so callers can add them while a
 * callback is iterating.
 */
package com.zenvovel.asdk.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenvovel.asdk.core.log.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppStatusHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities currently between onStart and onStop. When moving from one activity to
     * another, Android starts the new one before stopping the old, so the count goes 1 to 2 to 1
     * and no transition fires.
     */
    private int activityStartCount = 0;
    private boolean front;
    /**
     * Keyed, so putting again with the same key replaces the earlier listener instead of adding a
     * second one.
     */
    private Map<String,OnFrontBackListener> listenerMap = new ConcurrentHashMap<>();
    private AppStatusHelper() {
    }

    public static AppStatusHelper getInstance() {
        return AppStatusHelperHolder.instance;
    }

    /**
     * Activities already started before this registration are never counted, so this must run
     * early.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);

    }

    public void putAppStatusListener(String key,OnFrontBackListener listener){
        listenerMap.put(key,listener);
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStartCount++;
        if (activityStartCount==1) {
            LogUtils.d("应用切到前台");
            front=true;
            for (OnFrontBackListener listener : listenerMap.values()) {
                if(listener!=null){
                    listener.onFront();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStartCount--;
        if (activityStartCount==0) {
            LogUtils.d("应用切到后台");
            front=false;
            for (OnFrontBackListener listener : listenerMap.values()) {
                if(listener!=null){
                    listener.onBack();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public boolean isFront() {
        return front;
    }

    //单例模式 静态内部类内部也可以访问外部类的成员，即使是私有的成员
    private static final class AppStatusHelperHolder {
        private static final AppStatusHelper instance = new AppStatusHelper();
    }

    public interface OnFrontBackListener{
        void onFront();
        void onBack();
    }
}

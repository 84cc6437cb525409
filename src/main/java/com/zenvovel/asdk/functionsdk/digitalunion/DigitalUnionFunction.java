/*
 * Wraps a device identification SDK. setParam stores the key, channel and message from JSON;
 * onCreate fills a missing channel from the sub-pack id, keeps a weak reference to the activity
 * and initialises the SDK; getToken later asks the SDK for a query id using that activity.
 * addAntiWatcherItem registers an entry named "shumeng" whose event fetches that token and whose
 * combine step builds the token map. setParam must run before onCreate, and onCreate before
 * getToken, since each reads fields the earlier call set.
 */
package com.zenvovel.asdk.functionsdk.digitalunion;

import android.app.Activity;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.function.FunctionManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DigitalUnionFunction extends DefaultFunction {

    private WeakReference<Activity> activityWeakReference;
    private String apiKey;
    private String channel;
    private String optMsg;

    @Override
    public void setParam(JSONObject param) {
        apiKey = param.optString("apiKey");
        channel = param.optString("channel");
        optMsg = param.optString("optMsg");
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Covers both the empty string optString returns for a missing key and the literal "null"
        // it returns for a JSON null value.
        if (TextUtils.isEmpty(channel)||"null".equals(channel)) {
            channel = AppParamsHelper.getInstance().getSubPackId();
            LogUtils.d("channel is empty or null,set subPackId:"+channel);
        }
        // Holding the activity weakly keeps this function from keeping it alive; getToken reports
        // code 1 once it has been collected.
        activityWeakReference = new WeakReference<>(activity);
        Main.init(activity, apiKey);
        LogUtils.d("Main.init");
    }

    @Override
    public void getToken(final TokenCallback callback) {
        try {
            LogUtils.d("getToken");
            Activity activity = activityWeakReference.get();
            if (activity == null) {
                // Result code 1 with a null token marks failure; code 0 with the query id marks
                // success.
                callback.onResult(1, "activity is null", null);
                return;
            }
            // The query id arrives through the listener, so on success the callback fires from
            // handler rather than before getToken returns.
            Main.getQueryID(activity, channel, optMsg, 1, new Listener() {
                @Override
                public void handler(String queryID) {
                    callback.onResult(0, "", queryID);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            callback.onResult(1, "activity is null", null);
        }
    }

    @Override
    public void addAntiWatcherItem() {
        AntiWatcherItem item = new AntiWatcherItem.Builder().connectName("shumeng").event(new AntiWatcherItem.AntiWatcherEvent() {
            @Override
            public void doEvent(TokenCallback callback) {
                getToken(callback);
            }

            @Override
            public Map<String, Object> combine(CheckStatusInfo info) {
                Map<String, Object> map = new HashMap<>();
                // The token from the check status info is paired with a fixed os value of
                // "android".
                map.put("token", info.getToken());
                map.put("os", "android");
                return map;
            }
        }).build();
        FunctionManager.getInstance().addAntiWatcherItem(item);
    }

    @Override
    public String versionName() {
        return "DigitalUnionFunction_7.5.1_R2";
    }

}

/*
 * Acts as the one dispatcher for function plugins. setParam creates each plugin named in a JSON
 * array by reflection and stores it by class name, and each lifecycle method here then forwards
 * its call to every stored plugin. Account binding, sharing, authorization, token and status-check
 * requests all go to a single FunctionHelper. onCreate records the current Activity, which
 * bindAccountReq later uses. onApplicationOnCreate registers a Handler with MsgCenter, so a
 * message whose what is 2 starts a status check and its result is sent back through MsgCenter.
 */
package com.zenvovel.asdk.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msgbus.MsgCenter;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunctionManager;
import com.zenvovel.asdk.core.plugins.function.api.IFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;
import com.zenvovel.asdk.function.antiwatcher.CheckAntiStatusCallbackImp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionManager extends DefaultFunctionManager {
    /**
     * Holds the state behind the delegated account, share, authorize and status-check calls; one
     * instance lives as long as the singleton, and onDestroy calls clear on it.
     */
    private FunctionHelper functionHelper = new FunctionHelper();
    /**
     * Set only by onCreate and never reset, so after onDestroy it still refers to the last created
     * Activity; it is null before the first onCreate.
     */
    private Activity activity;
    /**
     * Plugins keyed by their fully qualified class name; a HashMap gives no iteration order, so
     * lifecycle calls reach plugins in no fixed order, not in the order of the JSON array.
     */
    private Map<String, IFunction> functionMap;
    /**
     * Created and registered with MsgCenter by onApplicationOnCreate.
     */
    private Handler handler;

    private FunctionManager() {
    }

    /**
     * Initialization-on-demand holder: the instance is built when FunctionManagerHolder is first
     * loaded, which the JVM does once and thread-safely on the first getInstance call.
     */
    public static FunctionManager getInstance() {
        return FunctionManagerHolder.instance;
    }

    private static final class FunctionManagerHolder {
        private static final FunctionManager instance = new FunctionManager();
    }

    @Override
    public void setParam(JSONArray functions) {
        // The map is rebuilt on every call, so a second setParam drops every plugin loaded before.
        // Lifecycle methods read functionMap directly and will throw if this has not run first.
        functionMap = new HashMap<>();
        if (functions != null) {
            if (functions.length() >= 0) {
                for (int i = 0; i < functions.length(); i++) {
                    DefaultFunction function = null;
                    String className = null;
                    // An entry that has no className, is not an object, names an unknown class,
                    // has no accessible no-argument constructor, or is not a DefaultFunction
                    // throws in this block; the catch prints it and only that entry is skipped
                    // while the loop goes on.
                    try {
                        JSONObject params = functions.getJSONObject(i);
                        className = params.getString("className");
                        if (TextUtils.isEmpty(className)) continue;
                        function = (DefaultFunction) Class.forName(className).newInstance();
                        function.setParam(params);
                        LogUtils.printI("Plugin-Function-Vn:" + function.versionName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        function = null;
                    }
                    // Keying by className means a duplicate replaces the earlier plugin: for
                    // [{className:"a.B"},{className:"a.B"}] the map ends with one entry, the
                    // instance configured with the second object.
                    if (function != null && !TextUtils.isEmpty(className)) {
                        functionMap.put(className, function);
                    }
                }
            }
        }
        LogUtils.d("setParam");
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void bindAccount(Activity activity, int scene,String authTag) {
        functionHelper.bindAccount(activity, scene,authTag);
    }

    @Override
    public void bindAccountReq(Map<String, Object> params,String authTag) {
        // Uses the Activity recorded by onCreate rather than one from the caller, so before any
        // onCreate the helper receives null.
        functionHelper.bindAccountReq(activity, params,authTag);
    }

    @Override
    public void withdrawal(Activity activity) {
        functionHelper.withdrawal(activity);
    }

    @Override
    public void addBindAccountItem(GridItem item) {
        functionHelper.addBindAccountItem(item);
    }

    @Override
    public void addShareItem(ShareItem item) {
        functionHelper.addShareItem(item);
    }

    @Override
    public void share(Activity activity, ShareParams params) {
        functionHelper.share(activity, params);
    }

    @Override
    public void setCurBoxFunction(IFunction function) {
        functionHelper.setCurBoxFunction(function);
    }

    @Override
    public void setPlayerId(String playerId) {
        functionHelper.setPlayerId(playerId);
    }

    @Override
    public void showGameBox(Activity activity) {
        functionHelper.showGameBox(activity);
    }

    @Override
    public void authorize(Activity activity, int scene,String authTag) {
        functionHelper.authorize(activity,scene,authTag);
    }

    @Override
    public void authorizeReq(Map<String, Object> params,String authTag) {
        functionHelper.authorizeReq(params,authTag);
    }

    public void addAuthorizeItem(AuthorizeItem item) {
        functionHelper.addAuthorizeItem(item);
    }

    public void addAntiWatcherItem(AntiWatcherItem item) {
        functionHelper.addAntiWatcherItem(item);
    }

    @Override
    public void getToken(TokenGetCallback callback) {
        functionHelper.getToken(callback);
    }

    @Override
    public void checkAntiStatus(CheckStatusInfo checkStatusInfo, CheckAntiStatusCallback callback) {
        // The caller's callback is wrapped so its onSuccess and onFailed are posted to
        // HandlerHelper's main handler instead of being run directly on the thread the helper
        // reports on.
        functionHelper.checkAntiStatus(checkStatusInfo, new CheckAntiStatusCallbackImp(callback));
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        for (IFunction function : functionMap.values()) {
            function.onApplicationOnCreate(application);
        }
        // Plugins are notified before this handler exists; new Handler(Callback) binds to the
        // Looper of the calling thread and throws if that thread has none, and each call here
        // creates and registers another handler.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handleMsg(msg);
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
        MsgCenter.getInstance().registerHandler(handler);
    }

    private void handleMsg(Message msg) {
        // Only messages with what 2 are acted on; all others are ignored.
        if (msg.what == 2) {
            CheckStatusInfo checkStatusInfo = new CheckStatusInfo();
            // The account is the current epoch time in milliseconds as text, e.g. 1234567890123
            // becomes "1234567890123", so checks made in different milliseconds carry different
            // accounts.
            checkStatusInfo.setAccount(System.currentTimeMillis()+"");
            checkStatusInfo.setPhone("00000000000");
            checkStatusInfo.setEvent("login");
            checkStatusInfo.setType("phoneOneLogin");
            checkStatusInfo.setTokenSeperate(0);
            checkStatusInfo.setOpenId("");
            // The callback goes to the helper unwrapped, so unlike checkAntiStatus these results
            // are not reposted to the main handler here.
            functionHelper.checkAntiStatus(checkStatusInfo, new CheckAntiStatusCallback() {
                @Override
                public void onSuccess(AntiStatusInfo info) {
                    LogUtils.d("checkAntiStatus:"+info.isResult());
                    // The outcome goes back through MsgCenter with what 1 and a 1 or 0 flag;
                    // onFailed also sends 0, so a listener cannot tell a failed request from a
                    // false result.
                    MsgCenter.getInstance().sendMsg(1, info.isResult()?1:0);
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogUtils.d("checkAntiStatus:code="+code+",msg="+msg);
                    MsgCenter.getInstance().sendMsg(1, 0);
                }
            });
        }
    }

    @Override
    public void onAttachBaseContext(Context context) {
        for (IFunction function : functionMap.values()) {
            function.onAttachBaseContext(context);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IFunction function : functionMap.values()) {
            function.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IFunction function : functionMap.values()) {
            function.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IFunction function : functionMap.values()) {
            function.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IFunction function : functionMap.values()) {
            function.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Recorded before plugins are notified, so a plugin calling getActivity from its own
        // onCreate already gets this Activity.
        this.activity = activity;
        for (IFunction function : functionMap.values()) {
            function.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The helper is cleared before any plugin receives onDestroy, so plugins run their
        // onDestroy after clear has finished.
        functionHelper.clear();
        for (IFunction function : functionMap.values()) {
            function.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IFunction function : functionMap.values()) {
            function.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IFunction function : functionMap.values()) {
            function.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IFunction function : functionMap.values()) {
            function.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IFunction function : functionMap.values()) {
            function.onRestart(activity);
        }
    }

    @Override
    public String versionName() {
        return "ZenvovelFunction_2.3.3";
    }
}

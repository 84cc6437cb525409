/*
 * Connects a device-fingerprint anti-fraud SDK to the function framework. setParam stores the
 * configuration, onCreate builds an SmOption from it and starts the SDK, and addAntiWatcherItem
 * registers a watcher whose event reads the device ID through getToken. setParam has to run before
 * onCreate, because onCreate only reads the stored fields. The watcher's combine step copies the
 * token, type and separation flag from a CheckStatusInfo into the map the watcher reports.
 */
package com.zenvovel.asdk.functionsdk.shumei;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.WebViewUtils;
import com.zenvovel.asdk.function.FunctionManager;
import com.ishumei.smantifraud.SmAntiFraud;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShuMeiFunction extends DefaultFunction {

    /**
     * Configuration copied from the plugin JSON by setParam; optString leaves a field empty when
     * its key is missing.
     */
    private String appId;
    private String organization;
    private String publicKey;
    private String area;
    private String url;

    @Override
    public void setParam(JSONObject jsonObject) {
        organization = jsonObject.optString("organization");
        appId = jsonObject.optString("appId");
        // optString returns an empty string for a missing key and the text "null" for a JSON null,
        // so both cases fall back to the app's package name.
        if (TextUtils.isEmpty(appId) || appId.equals("null")) {
            appId = AppMsgHelper.getInstance().getPackageName();
        }
        publicKey = jsonObject.optString("publicKey");
        area = jsonObject.optString("area");
        url = jsonObject.optString("url");

    }

    @Override
    public void onCreate(final Activity activity) {
        super.onCreate(activity);
        Application activityApp = activity.getApplication();
        String packageName = activityApp.getPackageName();
        String processName = WebViewUtils.getProcessName(activity);
        // Only the process whose name equals the package name, which is the main process, creates
        // the SDK; any other process of the app skips setup.
        if (packageName.equals(processName)) {
            SmAntiFraud.SmOption option=new SmAntiFraud.SmOption();
            option.setOrganization(organization);
            option.setAppId(appId);
            option.setPublicKey(publicKey);
            option.setArea(area);
            // Both endpoints are built from the one configured base url, e.g. a base of "/api"
            // gives "/api/deviceprofile/v4" and "/api/v3/cloudconf".
            option.setUrl(url+"/deviceprofile/v4");
            option.setConfUrl(url+"/v3/cloudconf");
            SmAntiFraud.create(activity, option);
        }
    }

    @Override
    public void addAntiWatcherItem() {
        // The item registered as "shumei" sends its event straight to getToken, so a watcher run
        // gives the same device ID result as a direct call.
        AntiWatcherItem item = new AntiWatcherItem.Builder()
                .connectName("shumei")
                .event(new AntiWatcherItem.AntiWatcherEvent() {
                    @Override
                    public void doEvent(TokenCallback tokenCallback) {
                        ShuMeiFunction.this.getToken(tokenCallback);
                    }

                    @Override
                    public Map<String, Object> combine(CheckStatusInfo info) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("token", info.getToken());
                        map.put("type", info.getType());
                        map.put("isTokenSeperate", info.getTokenSeperate());
                        return map;
                    }
                })
                .build();
        FunctionManager.getInstance().addAntiWatcherItem(item);
    }
    @Override
    public void getToken(TokenCallback tokenCallback) {
        String deviceId = SmAntiFraud.getDeviceId();
        // Code 0 carries the device ID with an empty message; code 1 with a message and a null
        // token is sent when the SDK returns null.
        if (deviceId == null) {
            tokenCallback.onResult(1, "deviceId is empty", null);
        }else {
            tokenCallback.onResult(0, "", deviceId);
        }
    }
    @Override
    public String versionName() {
        return "ShuMeiFunction_3.0.6_R1";
    }
}

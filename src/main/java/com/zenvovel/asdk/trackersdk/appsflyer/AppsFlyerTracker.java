/*
 * Forwards tracker lifecycle and game events to the AppsFlyer SDK, mapping each to an AppsFlyer
 * event name and parameter map. setParam must supply the dev key and onApplicationOnCreate the
 * application context before onCreate, since initAf and every trackEvent call read those two
 * fields. onCreate initializes AppsFlyer, sends the package list once per install (remembered in
 * SpUtils) and sends c_start each time. Tracking is started only from the MSA callback, after the
 * OAID, if non-empty, has been handed to AppsFlyer. Payments arrive in hundredths and each one is
 * sent twice: as af_purchase and as c_pay_ followed by the product id.
 */
package com.zenvovel.asdk.trackersdk.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.msa.MsaCallback;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerTracker extends DefaultTracker {

    /**
     * Read by optString, so a missing "afDevKey" leaves an empty string rather than null.
     */
    private String afDevKey;
    /**
     * Application context, not the Activity, so it can be held across activities; null until
     * onApplicationOnCreate runs.
     */
    private Context appContext;

    @Override
    public void setParam(JSONObject param) {
        // A null param returns before super.setParam, leaving the key and the inherited switch
        // untouched.
        if (param == null) {
            LogUtils.e("setParam,param is null");
            return;
        }
        afDevKey = param.optString("afDevKey");
        adEventSwitch = true;
        LogUtils.d("setParam");
        super.setParam(param);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        LogUtils.d("onApplicationOnCreate");
        super.onApplicationOnCreate(application);
        appContext = application.getApplicationContext();
    }

    @Override
    public void onCreate(Activity activity) {
        // initAf runs first so AppsFlyer is initialized with the key before the plist and c_start
        // events are tracked; super runs last.
        initAf();
        reportPackageList();
        reportCStart();
        super.onCreate(activity);
    }

    private void initAf() {
        // The AppsFlyer UID is copied into AppMsgHelper so other code can read it without calling
        // AppsFlyer.
        String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(appContext);
        LogUtils.d("appsFlyerId:" + appsFlyerId);
        AppMsgHelper.getInstance().setAppsFlyerUID(appsFlyerId);
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Attribution is forwarded to TrackerManager only on a first launch; a missing
                // "is_first_launch" key counts as false, and the data is logged either way.
                if (MapWrapper.getBoolean("is_first_launch", conversionData, false)) {
                    LogUtils.d("is_first_launch is true,report c_af_attribution event");
                    TrackerManager.getInstance().onAFConversionDataSuccess("c_af_attribution", conversionData);
                }
                LogUtils.d("conversionData:" + printMap(conversionData));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LogUtils.d("error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // App-open attribution is only logged, one line per key.
                for (String attrName : conversionData.keySet()) {
                    LogUtils.d("attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtils.d("error onAttributionFailure : " + errorMessage);
            }
        };

        AppsFlyerLib.getInstance().setDebugLog(AppParamsHelper.getInstance().isLogDebug());
        // Customer user id and debug flag are set before init so they apply from the first tracked
        // event.
        AppsFlyerLib.getInstance().setCustomerUserId(AppMsgHelper.getInstance().getInstallId());
        // Automatic OAID collection is off; the OAID is instead passed in from the MSA callback
        // below.
        AppsFlyerLib.getInstance().setCollectOaid(false);
        AppsFlyerLib.getInstance().init(afDevKey, conversionListener, appContext);
        // startTracking is deferred to this callback, so tracking waits for MSA ids; an empty OAID
        // is logged but tracking still starts.
        MiitHelper.getInstance().registerMsaCallback(new MsaCallback() {
            @Override
            public void onSupport(MsaIds msaIds) {
                String oaid = msaIds.getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    LogUtils.d("set AppsFlyer oaid:" + oaid);
                    AppsFlyerLib.getInstance().setOaidData(oaid);
                } else {
                    LogUtils.e("set AppsFlyer oaid fail,oaid is empty");
                }
                AppsFlyerLib.getInstance().startTracking(appContext);
            }
        });
        LogUtils.d("AppsFlyerLib init");
    }

    private void reportPackageList() {
        // Persistent flag in SpUtils; once written, later launches skip the plist event entirely.
        Boolean isReported = (Boolean) SpUtils.get(appContext, "af_event_plist_reported", false);
        if (isReported) {
            LogUtils.d("plist event is reported,return");
            return;
        }
        Map<String, Object> plist = new HashMap<>();
        plist.put("plist", AppMsgHelper.getInstance().getPlist());
        plist.put("version", "v2");
        AppsFlyerLib.getInstance().trackEvent(appContext, "plist", plist);
        // The flag is written only after trackEvent returns, so an exception thrown by it leaves
        // the event to be retried next launch.
        SpUtils.put(appContext, "af_event_plist_reported", true);
        LogUtils.d("plist" + printMap(plist));
    }

    private void reportCStart() {
        // Sent on every onCreate with no parameters, unlike plist.
        AppsFlyerLib.getInstance().trackEvent(appContext, "c_start", null);
        LogUtils.d("c_start");
    }

    @Override
    public void reportAdEvent(String event, Map<String, Object> data) {
        // Does not call super, so the base class never sees ad events routed through here.
        LogUtils.d(event + printMap(data));
        AppsFlyerLib.getInstance().trackEvent(appContext, event, data);
    }

    @Override
    public void onAFEvent(String event, Map<String, Object> data) {
        AppsFlyerLib.getInstance().trackEvent(appContext, event, data);
        LogUtils.d(event + printMap(data));
        super.onAFEvent(event, data);
    }

    @Override
    public void onRewardVideoAdShow(Map<String, Object> data) {
        // A reward video being shown is reported as af_ad_view, and a completed watch below as
        // af_ad_click, both without parameters.
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_ad_view", null);
        LogUtils.d("af_ad_view");
        super.onRewardVideoAdShow(data);
    }

    @Override
    public void onRewardVideoAdWatchComplete(Map<String, Object> data) {
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_ad_click", null);
        LogUtils.d("af_ad_click");
        super.onRewardVideoAdWatchComplete(data);
    }

    @Override
    public void onEnterGame(EventData event) {
        // Entering the game is reported to AppsFlyer as af_login.
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_login", null);
        LogUtils.d("af_login");
        super.onEnterGame(event);
    }

    @Override
    public void onGameRegistration(EventData event) {
        Map<String, Object> params = new HashMap<>();
        params.put("af_registration_method", "game_register");
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_complete_registration", params);
        LogUtils.d("af_complete_registration" + printMap(params));
        super.onGameRegistration(event);
    }

    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> paySuccessList) {
        // Each payment has its own try, so one failing item is printed and skipped while the rest
        // are still sent; super is called once after the loop.
        for (SdkPaySuccess paySuccess : paySuccessList) {
            try {
                int amount = paySuccess.getAmount();
                int product_price = paySuccess.getProduct_price();
                // Amounts are in hundredths: an amount of 1999 gives 19.99. Dividing by 100d keeps
                // the fraction, where int division would give 19.
                double af_revenue = amount / 100d;
                double af_price = product_price / 100d;

                Map<String, Object> params = new HashMap<>();
                params.put("af_revenue", af_revenue);
                params.put("af_price", af_price);
                params.put("af_currency", paySuccess.getCurrency_code());
                params.put("af_quantity", paySuccess.getNumber());
                params.put("af_content_id", paySuccess.getProduct_id());
                params.put("af_content", paySuccess.getProduct_name());
                AppsFlyerLib.getInstance().trackEvent(appContext, "af_purchase", params);
                LogUtils.d("onPaySuccessForSdk:af_purchase success " + printMap(params));

                Map<String, Object> cParams = new HashMap<>();
                cParams.put("c_amount", af_revenue);
                cParams.put("c_price", af_price);
                cParams.put("c_currency_code", paySuccess.getCurrency_code());
                cParams.put("c_num", paySuccess.getNumber());
                cParams.put("c_product_id", paySuccess.getProduct_id());
                cParams.put("c_product_name", paySuccess.getProduct_name());
                // The event name embeds the product id, e.g. product "gem_60" becomes
                // "c_pay_gem_60"; cParams hold the same values under c_ keys.
                AppsFlyerLib.getInstance().trackEvent(appContext, "c_pay_" + paySuccess.getProduct_id(), cParams);
                LogUtils.d("onPaySuccessForSdk:c_pay_" + paySuccess.getProduct_id() + " success " + printMap(params));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPaySuccessForSdk(paySuccessList);
    }

    @Override
    public void onPaySuccess(EventData event) {
        try {
            // Same mapping as onPaySuccessForSdk but read from event params; any exception here
            // skips both events, yet super.onPaySuccess still runs.
            int amount = MapWrapper.getInt("currency_amount", event.getEventParams());
            int product_price = MapWrapper.getInt("product_price", event.getEventParams());
            double af_revenue = amount / 100d;
            double af_price = product_price / 100d;

            Map<String, Object> params = new HashMap<>();
            params.put("af_revenue", af_revenue);
            params.put("af_price", af_price);
            // The remaining values are copied as stored in the event params, without conversion.
            params.put("af_currency", event.getEventParams().get("currency_type"));
            params.put("af_quantity", event.getEventParams().get("product_num"));
            params.put("af_content_id", event.getEventParams().get("product_id"));
            params.put("af_content", event.getEventParams().get("product_name"));
            AppsFlyerLib.getInstance().trackEvent(appContext, "af_purchase", params);
            LogUtils.d("onPaySuccess:af_purchase success " + printMap(params));

            Map<String, Object> cParams = new HashMap<>();
            cParams.put("c_amount", af_revenue);
            cParams.put("c_price", af_price);
            cParams.put("c_currency_code", event.getEventParams().get("currency_type"));
            cParams.put("c_num", event.getEventParams().get("product_num"));
            cParams.put("c_product_id", event.getEventParams().get("product_id"));
            cParams.put("c_product_name", event.getEventParams().get("product_name"));
            AppsFlyerLib.getInstance().trackEvent(appContext, "c_pay_" + event.getEventParams().get("product_id"), cParams);
            LogUtils.d("onPaySuccessForSdk:c_pay_" + event.getEventParams().get("product_id") + " success " + printMap(params));

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPaySuccess(event);
    }

    @Override
    public void onLevelUp(EventData event) {
        Map<String, Object> params = new HashMap<>();
        // Without role info the event is still sent, with an empty parameter map.
        if (event.getRoleInfo() != null) {
            params.put("af_level", event.getRoleInfo().getRoleLevel());
        }
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_level_achieved", params);
        LogUtils.d("af_level_achieved" + printMap(params));
        super.onLevelUp(event);
    }

    @Override
    public void onTutorialCompleted(EventData event) {
        Map<String, Object> params = new HashMap<>();
        // af_success is always true; af_tutorial_id is added only when event params exist, and is
        // null if "completedId" is absent.
        params.put("af_success", true);
        if (event.getEventParams() != null) {
            params.put("af_tutorial_id", event.getEventParams().get("completedId"));
        }
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_tutorial_completion", params);
        LogUtils.d("af_tutorial_completion" + printMap(params));
        super.onTutorialCompleted(event);
    }

    @Override
    public void onAchievementUnlock(EventData event) {
        Map<String, Object> params = new HashMap<>();
        if (event.getEventParams() != null) {
            // The unlock id is sent as af_description; without event params the event goes out
            // with an empty map.
            params.put("af_description", event.getEventParams().get("unlockId"));
        }
        AppsFlyerLib.getInstance().trackEvent(appContext, "af_achievement_unlocked", params);
        LogUtils.d("af_achievement_unlocked" + printMap(params));
        super.onAchievementUnlock(event);
    }

    /**
     * Builds "{key:value,...}" for logging, e.g. {a=1, b=2} gives "{a:1,b:2}" in the map's
     * iteration order; the trailing comma is removed before the closing brace, and null or empty
     * maps give "".
     */
    private String printMap(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer("{");
            for (String key : map.keySet()) {
                stringBuffer.append(key);
                stringBuffer.append(":");
                stringBuffer.append(map.get(key));
                stringBuffer.append(",");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("}");
            return stringBuffer.toString();
        }
        return "";
    }

    @Override
    public String versionName() {
        return "AppsFlyerTrackerSDK_5.4.0_1.1.1_R2";
    }
}

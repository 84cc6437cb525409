/*
 * Adapts the TopOn ad SDK to the DefaultAd plugin interface. setParam reads the placement ids and
 * flags from JSON. onApplicationOnCreate stores the application context that ATSDK.init uses.
 * onCreate either initializes at once or, when initType is "anti", registers a handler with
 * MsgCenter, asks for a risk-control result and initializes only if the reply's arg1 is 1.
 * Initialization starts the SDK, builds one helper for each non-empty placement id, then sets
 * initSuc. Every show, load and destroy method checks initSuc first, and a native load requested
 * before initialization is cached and replayed once the native helper exists.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.anythink.core.api.ATSDK;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msgbus.MsgCenter;
import com.zenvovel.asdk.core.plugins.ad.api.DefaultAd;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInterstitialParam;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * description :toponSDK对外的入口类
 */
public class TopOnAd extends DefaultAd {
    /**
     * The ids come from setParam; optString gives "" for a missing key, so an absent id reads as
     * empty and no helper is built for it.
     */
    private String appId;
    private String appKey;
    private String splashId;
    private String bannerId;
    private String interstitialId;
    private String interstitialVideoId;
    private String rewardVideoId;
    private String nativeId;

    /**
     * Each helper is non-null only if its id was non-empty when initAdHelper ran; the show methods
     * guard by testing the id, not the helper.
     */
    private BannerAdHelper bannerAdHelper;
    private InterstitialAdHelper interstitialAdHelper;
    /**
     * This is the same helper class as interstitialAdHelper, built with the "video" style and its
     * own placement id.
     */
    private InterstitialAdHelper interstitialVideoAdHelper;
    private RewardVideoAdHelper rewardVideoAdHelper;
    private NativeAdHelper nativeAdHelper;
    private Context context;
    //是否预加载激励视频
    private boolean rewardVideoPreload;


    private Handler handler;

    /**
     * Written once in initAd and read by the show, load and destroy methods; volatile makes the
     * write visible to callers on other threads.
     */
    private volatile boolean initSuc = false;



    //初始化类型
    private String initType;
    private static final String INIT_TYPE_ANTI = "anti";
    private static final String INIT_TYPE_NORMAL = "normal";

    private Activity activity;

    /**
     * Holds only the latest native load requested before initialization, because saveNativeAdLoad
     * overwrites it on each call.
     */
    private NativeAdLoadCache nativeAdLoadCache;//缓存


    @Override
    public void setParam(JSONObject param) {
        if(param == null ){
            Log.e("TopOnAd","param is null");
            return;
        }
        appId = param.optString("appId");
        appKey = param.optString("appKey");

        splashId = param.optString("splashId");
        bannerId = param.optString("bannerId");
        interstitialId = param.optString("interstitialId");
        interstitialVideoId = param.optString("interstitialVideoId");
        rewardVideoId = param.optString("rewardVideoId");
        nativeId = param.optString("nativeId");

        // Preload stays on unless the value is exactly "false". A missing key yields the null
        // fallback, and "false".equals(null) is false, so preload is on; "False" also leaves it on
        // because equals is case-sensitive.
        rewardVideoPreload = !"false".equals(param.optString("rewardVideoPreload", null));

        initType = param.optString("initType");
        // A JSON null comes back from optString as the text "null" and is mapped to normal. A
        // missing key gives "", which is left as is but still takes the normal branch in onCreate,
        // since only "anti" is tested there.
        if(initType==null || initType.equals("null")){
            initType=INIT_TYPE_NORMAL;
        }
    }

    @Override
    public String versionName() {
        return "TopOnAdSDK_5.8.11_R11";
    }


    @Override
    public void onApplicationOnCreate(Application application) {
        // ATSDK.init reads this context, so this method must run before onCreate triggers
        // initialization.
        context = application;
    }

    @Override
    public void onCreate(Activity activity) {
        // Stored for the helpers that initAdHelper builds, which may happen later when the
        // risk-control reply arrives.
        this.activity=activity;
        if(INIT_TYPE_ANTI.equals(initType)){//风控初始化，需要等待
            // A Handler made without an explicit Looper binds to the calling thread's Looper, so
            // handleMsg runs on the thread that called onCreate.
            handler =new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    handleMsg(msg);
                    return false;
                }
            });
            MsgCenter.getInstance().registerHandler(handler);
            // The reply is expected back through the registered handler and is processed in
            // handleMsg when its what is 1.
            MsgCenter.getInstance().sendMsg(2);//请求风控结果
        }else{
            initAd();
        }

    }

    private void handleMsg(Message msg){
        // Other message codes are ignored, and the handler stays registered until a what of 1
        // arrives.
        if(msg.what==1){//风控结果
            LogUtils.d("ANTI_RESULT:"+msg.arg1);
            // An arg1 of 1 starts initialization. Any other value shows a toast and ends the
            // process 2000 ms later, so initSuc is never set.
            if(msg.arg1==1){
                initAd();
            }else{
                ToastHelper.updateTextOnMainThread("login fail", Toast.LENGTH_SHORT);
                HandlerHelper.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                },2000L);
            }
            // Unregistered after the first result, pass or fail, so a later result cannot start a
            // second initialization.
            MsgCenter.getInstance().removeHandler(handler);
        }
    }

    /**
     * The SDK is started before the helpers are built, and initSuc is set last, so the guarded
     * methods never see a helper that is not yet built.
     */
    private void initAd() {
        initTopOnSDK();
        initAdHelper();
        initSuc=true;
    }






    private void initTopOnSDK() {
        ATSDK.setNetworkLogDebug(AppParamsHelper.getInstance().isLogDebug());
        LogUtils.printE("TopOn SDK version: " + ATSDK.getSDKVersionName());
        ATSDK.init(context, appId, appKey);
    }

    private void initAdHelper() {
        LogUtils.d("initAdHelper");
        //样式初始化
        if (!TextUtils.isEmpty(bannerId)) {
            bannerAdHelper = new BannerAdHelper(activity, bannerId);
        }
        if (!TextUtils.isEmpty(interstitialId)) {
            interstitialAdHelper = new InterstitialAdHelper(activity, interstitialId, "picture");
        }
        if (!TextUtils.isEmpty(interstitialVideoId)) {
            interstitialVideoAdHelper = new InterstitialAdHelper(activity, interstitialVideoId, "video");
        }
        if (!TextUtils.isEmpty(rewardVideoId)) {
             rewardVideoAdHelper = new RewardVideoAdHelper(activity,rewardVideoId);
            // With preload on, which is the default, the reward helper starts loading right after
            // it is built rather than on the first show request.
            if(rewardVideoPreload){
                //创建激励视频加载对象后即执行，detect广告是否在用户触发广告前已经加载好
                rewardVideoAdHelper.checkAndLoad();
            }
        }

        if(!TextUtils.isEmpty(nativeId)){
            nativeAdHelper=new NativeAdHelper(activity,nativeId);
            LogUtils.d("nativeAdHelper.init");
            //如果提前调用了load，这里给补上
            if(nativeAdLoadCache!=null){
                LogUtils.d("nativeAdHelper.load");
                nativeAdHelper.setLayout(nativeAdLoadCache.getLayout()).setaNativeAdListener(nativeAdLoadCache.getListener()).load(nativeAdLoadCache.getLocalMap());
            }
        }
    }


    @Override
    public void showSplashAd(Activity activity, ViewGroup splashContainer, ASplashAdListener listener) {
        if(!initSuc){
            LogUtils.d("TopOn未初始化");
            if(listener!=null){
                listener.onNoAdError(getInitFailError());
            }
            return;
        }
        // A fresh SplashAdHelper per call gives each splash request its own ad object and listener
        // binding.
        new SplashAdHelper(splashId).show(activity,splashContainer,listener);
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener) {
        if(!initSuc){
            LogUtils.d("TopOn未初始化");
            if(listener!=null){
                listener.onInterstitialAdVideoError(getInitFailError());
            }
            return;
        }
        // An empty id returns without calling the listener, so the caller gets no callback in this
        // case.
        if(TextUtils.isEmpty(interstitialId)){
            LogUtils.printE("interstitialId is empty,return");
            return;
        }
        interstitialAdHelper.show(listener);
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String scene) {
        if(!initSuc){
            LogUtils.d("TopOn未初始化");
            if(listener!=null){
                // This overload and the other scene overload report an uninitialized SDK through
                // onInterstitialAdLoadFail; the overloads without a scene use
                // onInterstitialAdVideoError.
                listener.onInterstitialAdLoadFail(getInitFailError());
            }
            return;
        }
        if(TextUtils.isEmpty(interstitialId)){
            LogUtils.printE("interstitialId is empty,return");
            return;
        }
        interstitialAdHelper.show(listener,scene);
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, boolean isVideo) {
        if(!initSuc){
            LogUtils.d("TopOn未初始化");
            if(listener!=null){
                listener.onInterstitialAdVideoError(getInitFailError());
            }
            return;
        }
        // isVideo picks both the placement id that is checked and the helper that shows the ad:
        // the video one or the picture one.
        if (isVideo) {
            if(TextUtils.isEmpty(interstitialVideoId)){
                LogUtils.printE("interstitialVideoId is empty,return");
                return;
            }
            interstitialVideoAdHelper.show(listener);
        } else {
            if(TextUtils.isEmpty(interstitialId)){
                LogUtils.printE("interstitialId is empty,return");
                return;
            }
            interstitialAdHelper.show(listener);
        }
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String scene, boolean isVideo) {
        if(!initSuc){
            LogUtils.d("TopOn未初始化");
            if(listener!=null){
                listener.onInterstitialAdLoadFail(getInitFailError());
            }
            return;
        }
        if (isVideo) {
            if(TextUtils.isEmpty(interstitialVideoId)){
                LogUtils.printE("interstitialVideoId is empty,return");
                return;
            }
            interstitialVideoAdHelper.show(listener,scene);
        } else {
            if(TextUtils.isEmpty(interstitialId)){
                LogUtils.printE("interstitialId is empty,return");
                return;
            }
            interstitialAdHelper.show(listener,scene);
        }
    }

    @Override
    public void showInterstitialAd(AAdInterstitialParam param) {
        if(!initSuc){
            LogUtils.d("TopOn未初始化");
            // param itself must be non-null, because its listener is read before any check.
            if(param.getListener()!=null){
                param.getListener().onInterstitialAdVideoError(getInitFailError());
            }
            return;
        }
        if (param.isVideo()) {
            if(TextUtils.isEmpty(interstitialVideoId)){
                LogUtils.printE("interstitialVideoId is empty,return");
                return;
            }
            interstitialVideoAdHelper.show(param.getListener());
        } else {
            if(TextUtils.isEmpty(interstitialId)){
                LogUtils.printE("interstitialId is empty,return");
                return;
            }
            interstitialAdHelper.show(param.getListener());
        }
    }

    @Override
    public void showBannerAd(ViewGroup bannerContainer, ABannerListener listener) {
        if(!initSuc){
            LogUtils.d("TopOn未初始化");
            if(listener!=null){
                // For banners, an uninitialized SDK is reported through onBannerAutoRefreshFail.
                listener.onBannerAutoRefreshFail(getInitFailError());
            }
            return;
        }
        if(TextUtils.isEmpty(bannerId)){
            LogUtils.printE("bannerId is empty,return");
            return;
        }
        bannerAdHelper.show(bannerContainer,listener);
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener,String userId,String userData) {
        if(!initSuc){
            if(listener!=null){
                listener.onRewardedVideoAdFailed(getInitFailError());
            }
            LogUtils.d("TopOn未初始化");
            return;
        }
        if(TextUtils.isEmpty(rewardVideoId)){
            LogUtils.printE("rewardVideoId is empty,return");
            return;
        }
        // The user id and data are set on the single shared helper before the ad is shown, so they
        // stay in place until the next call overwrites them.
        rewardVideoAdHelper.setUserData(userId,userData).setListener(listener).show(activity);
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String userData, String scene) {
        if(!initSuc){
            LogUtils.d("TopOn未初始化");
            if(listener!=null){
                listener.onRewardedVideoAdFailed(getInitFailError());
            }
            return;
        }
        if(TextUtils.isEmpty(rewardVideoId)){
            LogUtils.printE("rewardVideoId is empty,return");
            return;
        }
        rewardVideoAdHelper.setUserData(userId,userData).setListener(listener).show(activity,scene);
    }

    @Override
    public void loadNativeAd(Activity activity, int layout, ANativeAdListener listener) {
        if(!initSuc){
            // Caches the request with an empty map, so the replay in initAdHelper can always call
            // load with a map.
            saveNativeAdLoad(layout, listener, new HashMap<>());//保存一份，正式初始化后可直接使用
            LogUtils.d("TopOn未初始化");
            if(listener!=null){
                listener.onNativeAdLoadedFailed(getInitFailError());
            }
            return;
        }
        if(TextUtils.isEmpty(nativeId)){
            LogUtils.printE("nativeId is empty,return");
            return;
        }
        // This overload calls load() with no map, unlike the overload that takes a localMap.
        nativeAdHelper.setLayout(layout).setaNativeAdListener(listener).load();
    }

    @Override
    public void loadNativeAd(Activity activity, int layout, ANativeAdListener listener, Map<String, Object> localMap) {
        if(!initSuc){
            saveNativeAdLoad(layout,listener,localMap);
            LogUtils.d("TopOn未初始化");
            if(listener!=null){
                listener.onNativeAdLoadedFailed(getInitFailError());
            }
            return;
        }
        if(TextUtils.isEmpty(nativeId)){
            LogUtils.printE("nativeId is empty,return");
            return;
        }
        nativeAdHelper.setLayout(layout).setaNativeAdListener(listener).load(localMap);
    }

    private void saveNativeAdLoad(int layout, ANativeAdListener listener, Map<String, Object> localMap) {
        LogUtils.d("saveNativeAdLoad");
        // Replaces any request cached earlier, so only the last pre-init native load is replayed.
        nativeAdLoadCache=new NativeAdLoadCache.Builder().layout(layout).listener(listener).localMap(localMap).build();
    }


    @Override
    public void onDestroy(Activity activity) {
        // Before initialization no helper has been built, so there is nothing to release.
        if(!initSuc){
            LogUtils.d("TopOn未初始化");
            return;
        }
        // Only the banner helper is released here; the other helpers are left as they are.
        if(bannerAdHelper!=null){
            bannerAdHelper.onDestroy();
        }
    }



    private AAdError getInitFailError(){
         // Builds a new error on each call with code "-1" and message "init fail"; every
         // uninitialized path uses this error.
         return new AAdError.Builder().code("-1").msg("init fail").platformCode("init fail").platformMsg("-1").build();
    }


}

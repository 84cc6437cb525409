/*
 * Hosts the Unity player as the activity's whole screen and connects it to the ad, analytics,
 * account-binding and anti-cheat SDKs. onCreate builds the player and starts ZenvovelCore, then
 * initCode creates the ad listeners and a bottom banner overlay. Lifecycle, input and result
 * callbacks go to the player and, where each override does so, to ZenvovelCore. Results go back to
 * the game only through UnitySendMessage to the "root" object, usually with an empty string for
 * failure or close and a payload for success. The analytics methods share mPlayerId and mLevel
 * through getRole, so they report a null player until SDKLogin or SDKRegister has run.
 */
package com.zenvovel.fkylc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenvovel.asdk.ZenvovelAd;
import com.zenvovel.asdk.ZenvovelAnalytics;
import com.zenvovel.asdk.ZenvovelBox;
import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.asdk.ZenvovelExtend;
import com.zenvovel.asdk.anticheating.ZenvovelAntiWatcher;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.function.auth.entity.AccountInfo;
import com.zenvovel.asdk.function.auth.listener.BindAccountListener;
import com.zenvovel.fkylc.sdk.ad.MyNativeAdHelper;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.fkylc.sdk.util.PermissionHelper;
import com.zenvovel.fkylc.sdk.weixin.WeiXinCacheHelper;
import com.unity3d.player.UnityPlayer;

import hook.MPatchInit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The Unity view is the content view, and the banner FrameLayout is layered over it. Ad results
 * and account results reach the game only as UnitySendMessage calls.
 */
public class UnityPlayerActivity extends Activity {

    /**
     * Request code passed to the permission helper. The grant results come back through
     * onRequestPermissionsResult, which hands them to the core SDK.
     */
    private static final int PERMISSION_REQUEST_CODE = 5000;
    protected UnityPlayer mUnityPlayer;
    /**
     * Starting list for checkAddRequiredPermission. PermissionHelper narrows it before any request
     * is made.
     */
    private String[] mustPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, or Android throws. That
        // is why this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is visible, so the screen does not
        // time out during play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().takeSurface(null);
        // RGBX_8888 is a 32-bit format with no alpha channel, so the window surface is opaque.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The player view becomes the whole content area. requestFocus gives it the initial focus
        // so that key events reach it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        ZenvovelCore.onCreate(this);

        // This runs after ZenvovelCore.onCreate, so the ad and account calls made during init run
        // against an SDK that has already seen onCreate.
        initCode();

    }


    /**
     * Registers the account-binding listener, creates the native ad helper and the three
     * full-screen ad listeners, and adds the hidden banner overlay. The listeners are stored in
     * fields because later calls such as playVideoAd, playFullScreen and showInteractionAd pass
     * these same instances each time.
     */
    private void initCode() {
        setBindAccountListener();

        myNativeAdHelper = new MyNativeAdHelper(this);
        // Rewarded-video listener. Only failures and a granted reward send a message to the game.
        // Click, start, end, load and close do nothing.
        aRewardVideoAdListener = new ARewardVideoAdListener() {
            @Override
            public void onRewardedVideoAdPlayClicked(AAdInfo aAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(AAdInfo aAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AAdError aAdError, AAdInfo aAdInfo) {
                String.valueOf(aAdInfo.getNetworkFirmId());
                // A playback failure sends an empty message, which is the same signal as a load
                // failure. The game only sees a non-empty message when a reward is granted.
                UnityPlayer.UnitySendMessage("root", "PlayVideoCallBack", "");
            }

            @Override
            public void onRewardedVideoAdPlayStart(AAdInfo aAdInfo) {


            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AAdError aAdError) {
                UnityPlayer.UnitySendMessage("root", "PlayVideoCallBack", "");
            }

            @Override
            public void onReward(AAdInfo aAdInfo) {
                Map<String, Object> map = aAdInfo.toMap();
                // The ad info is turned into a map and serialised as a JSON object string. This is
                // the only non-empty message on PlayVideoCallBack.
                UnityPlayer.UnitySendMessage("root", "PlayVideoCallBack", new JSONObject(map).toString());
            }

            @Override
            public void onRewardedVideoAdClosed(AAdInfo aAdInfo) {
            }
        };

        // Listener for the interstitial started by playFullScreen. A load failure, a video error
        // and a close each send the same empty PlayFullScreenCallBack, so the game resumes in each
        // of these cases the same way.
        aFullScreenAdListener = new AInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdClicked(AAdInfo aAdInfo) {
            }

            @Override
            public void onInterstitialAdShow(AAdInfo aAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoStart(AAdInfo aAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(AAdInfo aAdInfo) {
            }

            @Override
            public void onInterstitialAdLoadFail(AAdError aAdError) {
                UnityPlayer.UnitySendMessage("root", "PlayFullScreenCallBack", "");
            }

            @Override
            public void onInterstitialAdVideoError(AAdError aAdError) {
                UnityPlayer.UnitySendMessage("root", "PlayFullScreenCallBack", "");
            }

            @Override
            public void onInterstitialAdClose(AAdInfo aAdInfo) {
                UnityPlayer.UnitySendMessage("root", "PlayFullScreenCallBack", "");
            }

        };

        // Listener for the interstitial started by showInteractionAd. It mirrors the full-screen
        // listener but answers on PlayInteractionCallBack.
        aInterstitialImageListener = new AInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdShow(AAdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClicked(AAdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(AAdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(AAdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AAdError aAdError) {
                UnityPlayer.UnitySendMessage("root", "PlayInteractionCallBack", "");
            }

            @Override
            public void onInterstitialAdClose(AAdInfo adInfo) {
                UnityPlayer.UnitySendMessage("root", "PlayInteractionCallBack", "");
            }

            @Override
            public void onInterstitialAdLoadFail(AAdError error) {
                UnityPlayer.UnitySendMessage("root", "PlayInteractionCallBack", "");
            }
        };

        // The layout is inflated with a null parent, so the layout_ attributes of its root are
        // ignored. The size and placement come from bannerLayoutParams below.
        bannerView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.sdk_ad_native_feed, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The height is 300 raw pixels and is not scaled by density. For example, on a
        // 1080-pixel-wide screen the banner area is 1080 by 300 px. It looks shorter on denser
        // screens.
        int height = 300;
        bannerLayoutParams = new FrameLayout.LayoutParams(width, height);
        bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Because it is added after setContentView, the banner sits on top of the Unity view,
        // anchored bottom-center.
        getWindow().addContentView(bannerView, bannerLayoutParams);
        // The banner starts hidden. Only showBannerAd makes it visible.
        bannerView.setVisibility(View.GONE);
        aBannerListener = new ABannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AAdError adError) {

            }

            @Override
            public void onBannerClicked(AAdInfo adInfo) {

            }

            @Override
            public void onBannerClose(AAdInfo adInfo) {

            }

            @Override
            public void onBannerAutoRefreshed(AAdInfo adInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AAdError adError) {

            }

            @Override
            public void onBannerShow(AAdInfo adInfo) {

            }
        };
        // Posted to the main handler, so the banner ad is loaded into the still-hidden view after
        // onCreate returns rather than during it.
        HandlerHelper.getInstance().getMainHandler().post(() -> ZenvovelAd.showBannerAd(bannerView, aBannerListener));

    }

    /**
     * The TelephonyManager is fetched once from the first context passed in and cached in
     * mTelephonyManager. Later contexts are ignored.
     */
    public TelephonyManager getTelephonyManager(Context context) {
        if (mTelephonyManager == null) {
            mTelephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        }
        return mTelephonyManager;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return the newest one before the
        // core SDK sees it.
        setIntent(intent);
        ZenvovelCore.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZenvovelCore.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before the core SDK and before super.onDestroy. Nothing may
        // touch mUnityPlayer after this.
        mUnityPlayer.destroy();
        ZenvovelCore.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        ZenvovelCore.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        ZenvovelCore.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        ZenvovelCore.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        ZenvovelCore.onStop(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level is passed on as low memory. Other trim levels reach the
        // superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity. Other actions take the normal dispatch
        // path, which ends in onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key release is given to Unity, and Unity's return value decides whether the event
        // counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    private long clickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // A second back press within one second exits the game
            if (System.currentTimeMillis() - clickTime < 1000) {
                exit();
            } else {
                // clickTime starts at 0, so the first back press always differs by far more than
                // 1000 ms and shows the toast. For presses at t and t+600 the app exits. At t+1200
                // the toast shows again and clickTime resets to t+1200.
                clickTime = System.currentTimeMillis();
                Toast toast = Toast.makeText(UnityPlayer.currentActivity, "再按一次退出游戏", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }
        // The key event reaches Unity on every press, including a back press that only showed the
        // toast.
        return mUnityPlayer.injectEvent(event);
    }

    private void exit() {
        finish();
        // Finishing the activity alone would leave the process alive. Killing its own pid ends it,
        // and System.exit is called after that.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZenvovelCore.onRestart(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The false flag here and the true flag in playFullScreen are the only difference between the
     * two interstitial requests. Each one has its own listener and callback name.
     */
    public void showInteractionAd() {
        ZenvovelAd.showInterstitialAd(aInterstitialImageListener, false);
    }


    public void showBannerAd() {
        // This only reveals the overlay. The banner ad itself was requested into the view in
        // initCode.
        HandlerHelper.getInstance().getMainHandler().post(() -> bannerView.setVisibility(View.VISIBLE));
    }

    public void closeBannerAd() {
        // Hides the overlay and then asks for a banner into it again. The two posts run in order
        // on the main handler, so the reload goes into an already hidden view that the next
        // showBannerAd reveals.
        HandlerHelper.getInstance().getMainHandler().post(() -> bannerView.setVisibility(View.GONE));
        HandlerHelper.getInstance().getMainHandler().post(() -> ZenvovelAd.showBannerAd(bannerView, aBannerListener));
    }

    public void showFeedAd() {
        // Both native-ad calls run on the main handler, so they can be called from any thread.
        HandlerHelper.getInstance().getMainHandler().post(() -> myNativeAdHelper.show());
    }

    public void closeFeedAd() {
        HandlerHelper.getInstance().getMainHandler().post(() -> myNativeAdHelper.close());
    }

    public void wLogin() {
        // Starts account binding. The outcome arrives later in the listener set by
        // setBindAccountListener, not as a return value.
        ZenvovelBox.bindAccount(this, 1);
    }


    private void setBindAccountListener() {
        ZenvovelBox.setBindAccountListener(new BindAccountListener() {
            //绑定成功
            @Override
            public void onSuccess(AccountInfo info) {
                Log.e("TAG", "绑定账号成功:" + info.toString());
                // Success sends openid and user id joined by a colon, for example "abc:42".
                // Failure sends an empty string, so the game treats an empty message as a failure.
                UnityPlayer.UnitySendMessage("root", "WLoginCallBack", info.getOpenid() + ":" + info.getUserId());
            }

            //绑定失败
            @Override
            public void onFail(int scene, int errorCode, String msg) {
                Log.e("TAG", "绑定账号失败:scene:" + scene + ",errorCode:" + errorCode + ",msg:" + msg);

                UnityPlayer.UnitySendMessage("root", "WLoginCallBack", "");
            }

        });
    }

    /**
     * Stores the player id in three places: this activity, WeiXinCacheHelper and ZenvovelBox. It
     * then reports enter_game with a fixed server id of "1" and the game id as the server name.
     */
    public void SDKLogin(String accountName) {
        mPlayerId = accountName;
        WeiXinCacheHelper.getInstance().setPlayId(mPlayerId);

        ZenvovelBox.setPlayerId(mPlayerId);
        EventData eventData = new EventData("enter_game", "enter_game");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(accountName);
        roleInfo.setUserId(accountName);
        roleInfo.setServerId("1");
        roleInfo.setServerName(getGameId());
        eventData.setRoleInfo(roleInfo);
        ZenvovelAnalytics.onEnterGame(eventData);

        // The hook patch setup is compiled in only when the CHECK_HOOK build flag is set, and it
        // runs on every login.
        if (BuildConfig.CHECK_HOOK) {
            MPatchInit.init(getApplication());
        }
    }

    /**
     * Sets mPlayerId like SDKLogin does, but does not pass it to WeiXinCacheHelper or ZenvovelBox.
     * It reports a registration event instead of enter_game.
     */
    public void SDKRegister(String userId) {

        mPlayerId = userId;

        EventData eventData = new EventData("game_register", "game_register");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(userId);
        roleInfo.setUserId(userId);
        roleInfo.setServerId("1");
        roleInfo.setServerName(getGameId());
        eventData.setRoleInfo(roleInfo);
        ZenvovelAnalytics.onGameRegistration(eventData);
    }

    public void SDKStartRegister(String userId) {

    }


    private void playVideoAd(int videoType) {
        // Handler messages posted with no delay run in posting order. This means the upVideoType
        // event is sent before the rewarded ad is requested. The request passes the id from
        // getDeviceId and an empty string.
        HandlerHelper.getInstance().getMainHandler().post(() -> upVideoType(videoType));
        HandlerHelper.getInstance().getMainHandler().post(() -> ZenvovelAd.showRewardVideoAd(UnityPlayer.currentActivity, aRewardVideoAdListener,
                getDeviceId(UnityPlayer.currentActivity), ""));
    }

    private void playFullScreen() {
        // Shows the interstitial handled by aFullScreenAdListener, whose events answer on
        // PlayFullScreenCallBack.
        ZenvovelAd.showInterstitialAd(aFullScreenAdListener, true);
    }

    private void upVideoType(int videoType) {
        // Records which video type the game asked for, along with the current role from getRole.
        EventData event = new EventData("upVideoType", "upVideoType");
        Map<String, Object> params = new HashMap<>();
        params.put("videoType", videoType);
        event.setEventParams(params);
        event.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(event);
    }

    //角色升级
    private void levelUp(int level) {
        // mLevel is updated first so that later events built by getRole carry the new level. This
        // event builds its own RoleInfo carrying the same level.
        mLevel = String.valueOf(level);
        EventData eventData = new EventData("role_level_up", "role_level_up");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(mPlayerId);
        roleInfo.setUserId(mPlayerId);
        roleInfo.setServerId("1");
        roleInfo.setServerName(getGameId());
        roleInfo.setRoleLevel(String.valueOf(level));
        eventData.setRoleInfo(roleInfo);
        ZenvovelAnalytics.onLevelUp(eventData);
    }

    //UIevent
    private void uiEvent(String elementId, String elementName) {
        // The element name fills two parameters. For example, elementId "7" and elementName "Shop"
        // give c_param_1 "7", c_param_2 "ShopClicked" and c_param_3 "Shop".
        EventData uiEventData = new EventData("UIEvent", "UIEvent");
        Map<String, Object> params = new HashMap<>();
        params.put("c_param_1", elementId);
        params.put("c_param_2", elementName + "Clicked");
        params.put("c_param_3", elementName);
        uiEventData.setRoleInfo(getRole());
        uiEventData.setEventParams(params);
        ZenvovelAnalytics.onEvent(uiEventData);
    }


    //领取红包
    private void getRedPocket(float amount) {
        EventData eventData = new EventData("getRedPocket", "getRedPocket");
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        eventData.setEventParams(params);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    /**
     * Role level shared by every event built through getRole. It is "1" until levelUp changes it.
     */
    private String mLevel = "1";

    /**
     * Builds a new RoleInfo on each call from the shared fields. The user and role ids are both
     * mPlayerId, the server id is always "1", and the server name is the game id.
     */
    private RoleInfo getRole() {
        RoleInfo role = new RoleInfo();
        role.setUserId(mPlayerId);
        role.setRoleId(mPlayerId);
        role.setServerId("1");
        role.setServerName(getGameId());
        role.setRoleLevel(mLevel);
        return role;
    }

    /**
     * Set by SDKLogin or SDKRegister. It is null before either runs, and events built from it
     * carry that null.
     */
    private String mPlayerId;


    //提现
    private void withDraw(float amount) {
        EventData eventData = new EventData("withDraw", "withDraw");
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        eventData.setEventParams(params);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    //跟踪摇一摇
    private void shake(int shakeType) {
        EventData eventData = new EventData("shake", "shake");
        Map<String, Object> params = new HashMap<>();
        params.put("shakeType", shakeType);
        eventData.setEventParams(params);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }
    //红包雨
    private void redRain() {
        EventData eventData = new EventData("redRain", "redRain");
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }
    //在线奖励
    private void onlineReward(float amount) {
        EventData eventData = new EventData("onlineReward", "onlineReward");
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        eventData.setEventParams(params);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    //签到
    private void signDay() {
        EventData eventData = new EventData("signDay", "signDay");
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    //分享
    private void upShare(String shareType) {
        EventData eventData = new EventData("upShare", "upShare");
        Map<String, Object> params = new HashMap<>();
        params.put("shareType", shareType);
        eventData.setEventParams(params);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    //分享成功
    private void shareSuccess(String successMsg) {
        EventData eventData = new EventData("shareSuccess", "shareSuccess");
        Map<String, Object> params = new HashMap<>();
        params.put("successMsg", successMsg);
        eventData.setEventParams(params);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    //飞機
    private void flyReward(String flyRewardType) {
        EventData eventData = new EventData("flyReward", "flyReward");
        Map<String, Object> params = new HashMap<>();
        params.put("flyRewardType", flyRewardType);
        eventData.setEventParams(params);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void showRecommendationList() {
        ZenvovelBox.showBox(this);
    }

    //引导
    private void guide(int guideStep) {
        EventData guide = new EventData("guide", "guide");
        Map<String, Object> params = new HashMap<>();
        params.put("guideStep", guideStep);
        guide.setEventParams(params);
        guide.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(guide);
    }

    private void gameEntrance() {
        EventData game_entrance = new EventData("game_entrance", "game_entrance");
        game_entrance.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(game_entrance);
    }

    private boolean checkUpdate() {
        // These checks return values fixed at build time through BuildConfig and do not change
        // while the app runs.
        return BuildConfig.CHECK_UPDATE;
    }

    private boolean checkAudit() {
        return BuildConfig.CHECK_AUDIT;
    }

    private boolean checkID() {
        return BuildConfig.CHECK_ID;
    }

    private String auditTime() {
        return "2099-01-01";
    }

    /**
     * Constant id that the analytics events also use as the server name.
     */
    public String getGameId() {
        return "xcsdxfgc_android";
    }

    private int getVersion() {
        return BuildConfig.VERSION_CODE;
    }

    private String getVersionURL() {
        return "";
    }

    private int getAppID() {
        // These getters delegate to ZenvovelExtend and hold no state here.
        return ZenvovelExtend.getAppId();
    }

    private int getSubAppID() {
        return ZenvovelExtend.getSubAppId();
    }

    private String getSubPackID() {
        return ZenvovelExtend.getSubPackId();
    }

    private String getAs() {
        return "yerT57mqemV5b9qHH8b/zc3OXGdBfsxa1FPrKAL8+Axx/dcq4s6eJMZEDwLuhDZU";
    }

    private int getChannelId() {
        return ZenvovelExtend.getChannel();
    }

    private int getAnalyticChannelId() {
        return ZenvovelExtend.getAnalyticChannel();
    }

    private void clickLogin() {
    }

    private FrameLayout bannerView;
    private FrameLayout.LayoutParams bannerLayoutParams;
    private MyNativeAdHelper myNativeAdHelper;
    private ABannerListener aBannerListener;
    private ARewardVideoAdListener aRewardVideoAdListener;

    private AInterstitialListener aFullScreenAdListener;

    private AInterstitialListener aInterstitialImageListener;
    private boolean isReward = false;

    private String getDeviceUDID() {
        return ZenvovelExtend.getDeviceId();
    }

    /**
     * The login token is sent as the account with the login event. The game gets "0" when the
     * result flag is true. It gets "1" when the flag is false or the check itself fails, so a
     * failed check is treated the same as a flagged one.
     */
    private void getLoginCheatStatus(String loginToken) {
        CheckStatusInfo statusInfo = new CheckStatusInfo();
        statusInfo.setAccount(loginToken);
        statusInfo.setTokenSeperate(0);
        statusInfo.setEvent("login");
        statusInfo.setType("fastLogin");
        ZenvovelAntiWatcher.checkAntiStatus(statusInfo, new CheckAntiStatusCallback() {
            @Override
            public void onSuccess(AntiStatusInfo antiStatusInfo) {
                Log.i("logintoken", antiStatusInfo.toString());
                if (antiStatusInfo.isResult())
                    UnityPlayer.UnitySendMessage("root", "LoginCheatCallBack", "0");
                else UnityPlayer.UnitySendMessage("root", "LoginCheatCallBack", "1");

            }

            @Override
            public void onFailed(int code, String msg) {
                Log.i("logintoken", code + msg);
                UnityPlayer.UnitySendMessage("root", "LoginCheatCallBack", "1");
            }
        });
    }

    private void getWithDrawCheatStatus(String loginToken) {
        CheckStatusInfo statusInfo = new CheckStatusInfo();
        // Unlike the login check, the account here is mPlayerId, so this check needs SDKLogin or
        // SDKRegister to have run first. No type is set. The result is reported the same way, "0"
        // for pass and "1" otherwise.
        statusInfo.setAccount(mPlayerId);
        statusInfo.setTokenSeperate(0);
        statusInfo.setEvent("other");
        ZenvovelAntiWatcher.checkAntiStatus(statusInfo, new CheckAntiStatusCallback() {
            @Override
            public void onSuccess(AntiStatusInfo antiStatusInfo) {
                Log.i("withdrawtoken", antiStatusInfo.toString());
                if (antiStatusInfo.isResult())
                    UnityPlayer.UnitySendMessage("root", "WithDrawCheatCallBack", "0");
                else UnityPlayer.UnitySendMessage("root", "WithDrawCheatCallBack", "1");

            }

            @Override
            public void onFailed(int code, String msg) {
                Log.i("withdrawtoken", code + msg);
                UnityPlayer.UnitySendMessage("root", "WithDrawCheatCallBack", "1");
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission results, including those for PERMISSION_REQUEST_CODE, to the core
        // SDK.
        ZenvovelCore.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private TelephonyManager mTelephonyManager;
    private String mDeviceId;

    /**
     * Any exception from the device-id read is caught and printed. The method then returns
     * whatever mDeviceId held before, which is null if no read has ever succeeded.
     */
    public String getDeviceId(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        try {
            mDeviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("mDeviceId=" + mDeviceId + " ");
        return mDeviceId;
    }

    public int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 7 dp at density
        // 1.5 is 10.5 + 0.5, which gives 11, and 10 dp at density 2.0 gives 20.
        return (int) (0.5F + dpValue * getResources().getDisplayMetrics().density);
    }

    // 检查需要的权限
    private boolean checkAddRequiredPermission() {
        // The helper filters mustPermissions down to what it reports as needed. The result is
        // whatever checkAndRequestPermission returns for that array with request code 5000.
        List<String> requiredPermissions = PermissionHelper.getInstance().getSdkRequiredPermission(this, mustPermissions);
        return PermissionHelper.getInstance().checkAndRequestPermission(this, PERMISSION_REQUEST_CODE, requiredPermissions.toArray(new String[requiredPermissions.size()]));
    }

    public String getInstallData() {
        // These return fixed values: an empty install data string, and true for the installed
        // check.
        return "";
    }

    public boolean isWAppInstalled() {
        return true;
    }


}

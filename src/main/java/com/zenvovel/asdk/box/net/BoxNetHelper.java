/*
 * Wraps four framework endpoints for the game box (mini-game login, recommended game box, social
 * account binding and mini-game config) as static calls. Each call posts a JSON body together with
 * the shared RSA auth parameter. Each method builds an RsaAuthHttpListener that turns the raw
 * JSONObject reply into a typed result and forwards it to a caller-supplied listener, or reports a
 * failure code. Transport failures pass their code and message through unchanged, while a null
 * reply or a reply that cannot be used gets a local negative code. No state is kept between calls
 * apart from the endpoint URLs.
 */
package com.zenvovel.asdk.box.net;

import android.text.TextUtils;

import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountInfo;
import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountResult;
import com.zenvovel.asdk.box.net.bindaccount.listener.BindAccountRequestListener;
import com.zenvovel.asdk.box.net.config.entity.BaseConfigInfo;
import com.zenvovel.asdk.box.net.config.entity.BaseConfigResult;
import com.zenvovel.asdk.box.net.config.listener.BaseConfigListener;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxInfoHelper;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxResult;
import com.zenvovel.asdk.box.net.gamebox.listener.GameBoxRequestListener;
import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginInfo;
import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginResult;
import com.zenvovel.asdk.box.net.minigamelogin.listener.MiniGameLoginListener;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.util.GsonHelper;

import org.json.JSONObject;

public class BoxNetHelper {

    /**
     * The endpoint URLs are built once, when the class is first initialised, from the framework
     * base URL at that moment; a base URL changed later is not picked up by these constants.
     */
    private static final String URL_GAME_BOXES = NetHelper.getInstance().getFrameworkBaseUrl() + "api/gameBoxesV2";
    private static final String URL_MIN_GAME_LOGIN = NetHelper.getInstance().getFrameworkBaseUrl() + "api/minGameLogin";
    private static final String URL_BIND_ACCOUNT = NetHelper.getInstance().getFrameworkBaseUrl() + "api/minGameSocialLogin";
    private static final String URL_MIN_GAME_CONFIG = NetHelper.getInstance().getFrameworkBaseUrl() + "api/minGameConfig";


    /**
     * 小游戏登录
     */
    public static void minGameLogin(final MiniGameLoginListener miniGameLoginListener) {
        // Serialises a freshly constructed MiniGameLoginInfo as the request body, so the method
        // takes no caller input besides the listener.
        MiniGameLoginInfo miniGameLoginInfo = new MiniGameLoginInfo();
        RsaAuthHttpListener rsaAuthHttpListener = new RsaAuthHttpListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null reply is reported as -1102, kept apart from -1101, which marks a reply
                // that arrived but could not be turned into a MiniGameLoginResult.
                if(jsonObject == null){
                    LogUtils.e("jsonObject is null.");
                    miniGameLoginListener.onFail(-1102, "返回结果为空");
                    return;
                }
                try {
                    // The JSONObject is converted back to text so Gson can map it onto
                    // MiniGameLoginResult; a null mapping and any thrown exception both end in
                    // -1101.
                    MiniGameLoginResult minGameLoginResult = GsonHelper.getGson().fromJson(jsonObject.toString(), MiniGameLoginResult.class);
                    if(minGameLoginResult == null){
                        LogUtils.e("miniGameLoginResult is null,return");
                        miniGameLoginListener.onFail(-1101, "获取小游戏返回数据解析失败");
                        return;
                    }
                    LogUtils.d("minGameLogin success");
                    miniGameLoginListener.onSuccess(minGameLoginResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    miniGameLoginListener.onFail(-1101, "获取小游戏返回数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Network or server errors reach the caller with their original code and message,
                // so callers can receive both these codes and the local negative ones.
                LogUtils.e("minGameLogin fail,msg=" + msg + ",code=" + code);
                miniGameLoginListener.onFail(code, msg);
            }
        };
        // 传入 URL、请求体、RSA认证参数、监听器
        OkHttpUtil.postJsonAsyncRsaAuth(URL_MIN_GAME_LOGIN,
                GsonHelper.getGson().toJson(miniGameLoginInfo),
                NetHelper.getInstance().getRsaAuthParam(),
                rsaAuthHttpListener);
    }


    /**
     * 游戏盒子推荐游戏
     */
    public static void getGameBox(final GameBoxRequestListener gameBoxListener) {
        // The request body comes from GameBoxInfoHelper.getGameBoxInfo(), read when the request is
        // sent, after this listener is created.
        RsaAuthHttpListener rsaAuthHttpListener = new RsaAuthHttpListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Game box uses its own pair of codes: -1052 for a null reply, -1051 for an
                // unusable one.
                if(jsonObject == null){
                    LogUtils.e("jsonObject is null.");
                    gameBoxListener.onFail(-1052, "recommendListResult为空");
                    return;
                }
                try {
                    GameBoxResult gameBoxResult = GsonHelper.getGson().fromJson(jsonObject.toString(), GameBoxResult.class);
                    // A result is accepted only if box_url is present and non-empty
                    // (TextUtils.isEmpty is true for null and ""); a reply without it counts as a
                    // parse failure with -1051, the same code as a thrown exception.
                    if(gameBoxResult == null || TextUtils.isEmpty(gameBoxResult.getBox_url())){
                        LogUtils.e("gameBoxResult或box_url为空");
                        gameBoxListener.onFail(-1051, "获取推荐列表返回数据解析失败");
                        return;
                    }
                    LogUtils.d("getGameBox success");
                    gameBoxListener.onSuccess(gameBoxResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    gameBoxListener.onFail(-1051, "获取推荐列表返回数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("getGameBox fail,msg=" + msg + ",code=" + code);
                gameBoxListener.onFail(code, msg);
            }
        };
        // 传入 URL、请求体、RSA认证参数、监听器
        OkHttpUtil.postJsonAsyncRsaAuth(URL_GAME_BOXES,
                GsonHelper.getGson().toJson(GameBoxInfoHelper.getGameBoxInfo()),
                NetHelper.getInstance().getRsaAuthParam(),
                rsaAuthHttpListener);
    }

    /**
     * 账号绑定
     */
    public static void bindAccount(final BindAccountInfo bindAccountInfo, final BindAccountRequestListener bindAccountRequestListener) {
        // Every callback carries bindAccountInfo.getSocial_channel(), so one listener can tell
        // which social channel a success or failure belongs to; the same bindAccountInfo is also
        // serialised as the request body.
        RsaAuthHttpListener rsaAuthHttpListener = new RsaAuthHttpListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Reuses the -1102 null-reply code used by mini-game login.
                if(jsonObject == null){
                    LogUtils.e("jsonObject is null.");
                    bindAccountRequestListener.onFail(bindAccountInfo.getSocial_channel(),-1102, "返回结果为空");
                    return;
                }
                try {
                    // The result is read field by field with org.json getters rather than Gson;
                    // getString, getJSONObject and getBoolean throw JSONException when a key is
                    // missing or has the wrong type, so a reply lacking, say, is_first_bind lands
                    // in the catch below with -1101.
                    BindAccountResult result = new BindAccountResult
                            .Builder()
                            .user_id(jsonObject.getString("user_id"))
                            .openid(jsonObject.getString("openid"))
                            .nickname(jsonObject.getString("nickname"))
                            .avatar(jsonObject.getString("avatar"))
                            .social_user(jsonObject.getJSONObject("social_user"))
                            .is_first_bind(jsonObject.getBoolean("is_first_bind"))
                            .build();
                    LogUtils.d("bindAccount success");
                    bindAccountRequestListener.onSuccess(bindAccountInfo.getSocial_channel(),result);
                } catch (Exception e) {
                    e.printStackTrace();
                    bindAccountRequestListener.onFail(bindAccountInfo.getSocial_channel(),-1101, "获取小游戏返回数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("bindAccount fail,msg=" + msg + ",code=" + code);
                bindAccountRequestListener.onFail(bindAccountInfo.getSocial_channel(),code, msg);
            }
        };
        // 传入 URL、请求体、RSA认证参数、监听器
        OkHttpUtil.postJsonAsyncRsaAuth(URL_BIND_ACCOUNT,
                GsonHelper.getGson().toJson(bindAccountInfo),
                NetHelper.getInstance().getRsaAuthParam(),
                rsaAuthHttpListener);
    }

    /**
     * 获取小游戏配置
     */
    public static void getMiniGameConfig(final BaseConfigListener baseConfigListener) {
        // The body is a new BaseConfigInfo created per call; a non-null result is handed to the
        // listener without further field checks.
        RsaAuthHttpListener rsaAuthHttpListener = new RsaAuthHttpListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Config has its own pair of codes: -1202 for a null reply and -1201 when Gson
                // yields null or throws.
                if(jsonObject == null){
                    LogUtils.e("jsonObject is null.");
                    baseConfigListener.onFail(-1202, "返回结果为空");
                    return;
                }
                try {
                    BaseConfigResult miniGameConfigResult = GsonHelper.getGson().fromJson(jsonObject.toString(), BaseConfigResult.class);
                    if(miniGameConfigResult == null){
                        LogUtils.e("miniGameConfigResult is null,return");
                        baseConfigListener.onFail(-1201, "获取小游戏返回数据解析失败");
                        return;
                    }
                    LogUtils.d("getMiniGameConfig success");
                    baseConfigListener.onSuccess(miniGameConfigResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseConfigListener.onFail(-1201, "获取小游戏返回数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("getMiniGameConfig fail,msg=" + msg + ",code=" + code);
                baseConfigListener.onFail(code, msg);
            }
        };
        // 传入 URL、请求体、RSA认证参数、监听器
        OkHttpUtil.postJsonAsyncRsaAuth(URL_MIN_GAME_CONFIG,
                GsonHelper.getGson().toJson(new BaseConfigInfo()),
                NetHelper.getInstance().getRsaAuthParam(),
                rsaAuthHttpListener);
    }
}

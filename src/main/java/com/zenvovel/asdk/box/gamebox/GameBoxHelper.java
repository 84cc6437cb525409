/*
 * Provides entry points that chain asynchronous requests before opening the game-box page, the
 * withdrawal page or an account bind. Each public method registers a callback with InitApi, and
 * each success callback registers the next step with MiniGameConfigApi, MiniGameLoginApi or
 * GameBoxApi, so the steps follow their nesting order. The gating flags and the box channel are
 * read from BoxCacheHelper inside the config success callback. Every public method except
 * setPlayerId shows a LoadingDialog first and dismisses it in every terminal branch. Each then
 * starts an activity, shows a toast or notifies a bind-account listener.
 */
package com.zenvovel.asdk.box.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxActivity;
import com.zenvovel.asdk.box.gamebox.withdrawal.WithdrawalActivity;
import com.zenvovel.asdk.box.gamebox.yuwan.YuWanBoxActivity;
import com.zenvovel.asdk.box.net.BoxNetHelper;
import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountInfo;
import com.zenvovel.asdk.box.net.bindaccount.entity.BindAccountResult;
import com.zenvovel.asdk.box.net.bindaccount.listener.BindAccountRequestListener;
import com.zenvovel.asdk.box.net.config.MiniGameConfigApi;
import com.zenvovel.asdk.box.net.gamebox.GameBoxApi;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxInfoHelper;
import com.zenvovel.asdk.box.net.minigamelogin.MiniGameLoginApi;
import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.auth.entity.AccountInfo;
import com.zenvovel.asdk.function.common.Platform;

import java.util.Map;

/**
 * FileDesc:GameBox调用类
 */
public class GameBoxHelper {

    /**
     * 角色登录成功后设置playerId
     *
     * @param playerId 角色id
     */
    public static void setPlayerId(String playerId) {
        // The cache is reset for the new player before anything is chained. Login and game-box
        // data from the previous player are therefore cleared even if init or login fails later.
        BoxCacheHelper.getInstance().setPlayerId(playerId);
        final InitApi initApi = InitApi.getInstance();
        // Only logs the outcome of init and login. The caller gets no result, and nothing else is
        // chained after login.
        initApi.addCallback(new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                MiniGameLoginApi miniGameLoginApi = MiniGameLoginApi.getInstance();
                miniGameLoginApi.addCallback(new AbstractNetApi.Callback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d("\u8bbe\u7f6eplayerId\u767b\u5f55\u6210\u529f");
                    }

                    @Override
                    public void onFail(int code, String failMsg) {
                        LogUtils.printE("\u8bbe\u7f6eplayerId\u65f6MiniGame\u767b\u5f55\u5931\u8d25,code:" + code + "msg:" + failMsg);
                    }
                });
            }

            @Override
            public void onFail(int code, String failMsg) {
                LogUtils.printE("\u8bbe\u7f6eplayerId\u65f6\u521d\u59cb\u5316\u5931\u8d25,code:" + code + "msg:" + failMsg);
            }
        });
    }

    /**
     * 1.获取init配置信息
     * 2.获取miniGame配置信息
     * 3.判断是否能打开GameBox
     * 4.miniGame登录并获取GameBox数据
     * 5.打开游戏盒子页面
     *
     * @param activity 当前activity
     */
    public static void showBox(final Activity activity) {
        // The dialog belongs to the caller's activity. Every success and failure branch below
        // dismisses it before the flow ends.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        final InitApi initApi = InitApi.getInstance();
        initApi.addCallback(new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                MiniGameConfigApi miniGameConfigApi = MiniGameConfigApi.getInstance();
                miniGameConfigApi.addCallback(new AbstractNetApi.Callback() {
                    @Override
                    public void onSuccess() {
                        // Reads the cached show-box flag once config has succeeded. If it is
                        // false, the flow ends with a fixed toast, and neither the login nor the
                        // game-box request is registered.
                        if (BoxCacheHelper.getInstance().isShowBox()) {
                            MiniGameLoginApi miniGameLoginApi = MiniGameLoginApi.getInstance();
                            miniGameLoginApi.addCallback(new AbstractNetApi.Callback() {
                                @Override
                                public void onSuccess() {
                                    // The game-box request is registered only after login
                                    // succeeds, so a login failure stops the flow before any box
                                    // data is requested.
                                    GameBoxApi gameBoxApi = GameBoxApi.getInstance();
                                    gameBoxApi.addCallback(new AbstractNetApi.Callback() {

                                        @Override
                                        public void onSuccess() {
                                            loadingDialog.dismiss();
                                            // The page opened depends on the cached box channel.
                                            // See startBoxActivity, which may open nothing.
                                            startBoxActivity(activity);
                                        }

                                        @Override
                                        public void onFail(int code, String failMsg) {
                                            loadingDialog.dismiss();
                                            // Only failMsg reaches the user. The error code is
                                            // dropped in this branch and in every other failure
                                            // branch of this flow.
                                            ToastHelper.updateTextOnMainThread(failMsg, Toast.LENGTH_SHORT);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int code, String failMsg) {
                                    loadingDialog.dismiss();
                                    ToastHelper.updateTextOnMainThread(failMsg, Toast.LENGTH_SHORT);
                                }
                            });
                        } else {
                            loadingDialog.dismiss();
                            // The same fixed message covers the case where the feature is switched
                            // off by config, as distinct from a request failure.
                            ToastHelper.updateTextOnMainThread("\u529f\u80fd\u672a\u5f00\u653e\uff0c\u656c\u8bf7\u671f\u5f85", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFail(int code, String failMsg) {
                        loadingDialog.dismiss();
                        ToastHelper.updateTextOnMainThread(failMsg, Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onFail(int code, String failMsg) {
                loadingDialog.dismiss();
                ToastHelper.updateTextOnMainThread(failMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Maps the cached box channel to an activity class. A channel that matches neither
     * GameBoxInfoHelper constant leaves intent null, so nothing is started, the dialog is already
     * dismissed, and only an error is logged.
     */
    private static void startBoxActivity(Activity activity) {
        Intent intent = null;
        int boxChannelVal = BoxCacheHelper.getInstance().getBoxChannel();
        switch (boxChannelVal) {
            case GameBoxInfoHelper.BOX_CHANNEL_ZENVOVEL:
                intent = new Intent(activity, ABoxActivity.class);
                break;
            case GameBoxInfoHelper.BOX_CHANNEL_YU_WAN:
                intent = new Intent(activity, YuWanBoxActivity.class);
                break;
            default:
                break;
        }
        if (intent == null) {
            LogUtils.e("intent is null,return");
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 打开提现页面
     *
     * @param activity 当前activity
     */
    public static void showWithdrawal(final Activity activity) {
        // Runs the same init and config chain as showBox, but gates on the withdraw flag instead.
        // It stops after login, so no game-box request is made before the withdrawal page opens.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        final InitApi initApi = InitApi.getInstance();
        initApi.addCallback(new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                MiniGameConfigApi miniGameConfigApi = MiniGameConfigApi.getInstance();
                miniGameConfigApi.addCallback(new AbstractNetApi.Callback() {
                    @Override
                    public void onSuccess() {
                        // When the withdraw flag is false, the login request is never registered
                        // and the user sees the fixed toast instead.
                        if (BoxCacheHelper.getInstance().isShowWithdraw()) {
                            MiniGameLoginApi miniGameLoginApi = MiniGameLoginApi.getInstance();
                            miniGameLoginApi.addCallback(new AbstractNetApi.Callback() {
                                @Override
                                public void onSuccess() {
                                    loadingDialog.dismiss();
                                    // Login success alone opens the page. No cached login field is
                                    // checked here.
                                    startWithdrawalActivity(activity);
                                }

                                @Override
                                public void onFail(int code, String failMsg) {
                                    loadingDialog.dismiss();
                                    ToastHelper.updateTextOnMainThread(failMsg, Toast.LENGTH_SHORT);
                                }
                            });
                        } else {
                            loadingDialog.dismiss();
                            ToastHelper.updateTextOnMainThread("\u529f\u80fd\u672a\u5f00\u653e\uff0c\u656c\u8bf7\u671f\u5f85", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFail(int code, String failMsg) {
                        loadingDialog.dismiss();
                        ToastHelper.updateTextOnMainThread(failMsg, Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onFail(int code, String failMsg) {
                loadingDialog.dismiss();
                ToastHelper.updateTextOnMainThread(failMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 角色登录成功后请求社交账号绑定
     */
    public static void bindAccountReq(final Activity activity, Map<String, Object> jsonMap, final String authTag) {
        // Two tags are in play: the auth_tag inside jsonMap is copied into the AccountInfo, while
        // the authTag parameter only picks which registered listener receives the result.
        final String auth_code = MapWrapper.getStr("auth_code", jsonMap);
        final String bind_auth_tag = MapWrapper.getStr("auth_tag", jsonMap);
        // The platform is converted to a social channel once, up front, because the channel is
        // needed both for the bind request and as the scene value in the early failure branches.
        int bindPlatform = MapWrapper.getInt("platform", jsonMap);
        final int social_channel = Platform.getSocialChannel(bindPlatform);
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        final InitApi initApi = InitApi.getInstance();
        initApi.addCallback(new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                // Binding needs only init and login. The config step and its gating flags are
                // skipped.
                final MiniGameLoginApi miniGameLoginApi = MiniGameLoginApi.getInstance();
                miniGameLoginApi.addCallback(new AbstractNetApi.Callback() {
                    @Override
                    public void onSuccess() {

                        // The bind request starts only after login succeeds, and it sends the auth
                        // code with the converted social channel.
                        BoxNetHelper.bindAccount(new BindAccountInfo(auth_code, social_channel), new BindAccountRequestListener() {
                            @Override
                            public void onSuccess(int scene, BindAccountResult result) {
                                // Builds the listener's result from the bind response and the
                                // scene the bind listener reports, keeping the tag taken from
                                // jsonMap.
                                AccountInfo accountInfo = new AccountInfo.Builder().authTag(bind_auth_tag)
                                        .scene(scene)
                                        .userId(result.getUser_id())
                                        .openid(result.getOpenid())
                                        .nickname(result.getNickname())
                                        .avatar(result.getAvatar())
                                        .socialUser(result.getSocial_user())
                                        .firstBind(result.isIs_first_bind())
                                        .build();
                                // The dialog is dismissed before the listener is called, here and
                                // in each failure branch, so the listener runs with the dialog
                                // already closed.
                                loadingDialog.dismiss();
                                FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onSuccess(accountInfo);
                            }

                            @Override
                            public void onFail(int scene, int code, String failMsg) {
                                loadingDialog.dismiss();
                                // A bind failure passes the scene from the bind listener through
                                // unchanged.
                                FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onFail(scene, code, failMsg);
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String failMsg) {
                        loadingDialog.dismiss();
                        // No bind response exists yet, so social_channel is passed in the scene
                        // position, in the same way as the init failure below.
                        FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onFail(social_channel, code, failMsg);
                    }
                });
            }

            @Override
            public void onFail(int code, String failMsg) {
                loadingDialog.dismiss();
                FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onFail(social_channel, code, failMsg);
            }
        });
    }

    /**
     * Opens the withdrawal page with no checks of its own. The gating is done by showWithdrawal
     * before this is reached.
     */
    private static void startWithdrawalActivity(Activity activity) {
        Intent intent = new Intent(activity, WithdrawalActivity.class);
        activity.startActivity(intent);
    }

}

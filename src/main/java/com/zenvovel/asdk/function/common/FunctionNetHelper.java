/*
 * Runs the social login request and reports its result to the authorize listener for a given tag.
 * A loading dialog is shown first. The request waits until InitApi reports success, then posts
 * reqInfo as JSON with RSA auth parameters to the socialLogin endpoint. A reply becomes an
 * AuthorizeInfo passed to the listener's onSuccess. Each failure path closes the dialog and calls
 * onFail with a first argument of 1: -1 with a message for an empty or unreadable reply, the HTTP
 * status for a failed request, or InitApi's error code.
 */
package com.zenvovel.asdk.function.common;

import android.app.Activity;

import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.auth.entity.AuthorizeInfo;
import com.zenvovel.asdk.function.auth.entity.SocialLoginReqInfo;

import org.json.JSONObject;

public class FunctionNetHelper {
    /**
     * Built once, when the class loads, from the framework base URL at that time.
     */
    public static final String SOCIAL_LOGIN = NetHelper.getInstance().getFrameworkBaseUrl() + "api/socialLogin";

    /**
     * The listener is looked up by authTag only when an outcome arrives, so it must be registered
     * with FunctionListenerHelper before then.
     */
    public static void reqAuthorizeInfo(final Activity activity, final String authTag, final SocialLoginReqInfo reqInfo) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // Defers the request until InitApi reports success. If init fails, onFail below ends the
        // flow, and no request is sent.
        InitApi.getInstance().addCallback(new AbstractNetApi.Callback() {
            @Override
            protected void onSuccess() {
                // reqInfo is serialized with Gson. The RSA auth parameters are read when init
                // succeeds, not when this method is called.
                OkHttpUtil.postJsonAsyncRsaAuth(SOCIAL_LOGIN,
                        GsonHelper.getGson().toJson(reqInfo),
                        NetHelper.getInstance().getRsaAuthParam(),
                        new RsaAuthHttpListener() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // Dismissed first on each path, so the spinner closes whatever the
                                // listener then does.
                                loadingDialog.dismiss();
                                if (result == null) {
                                    FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(1, -1, "服务器返回数据为空");
                                    return;
                                }
                                // getString and getJSONObject throw if a key is missing or has the
                                // wrong type, and that leads to the parse-failure report below. An
                                // exception thrown by the listener's onSuccess is also caught here
                                // and followed by onFail.
                                try {
                                    AuthorizeInfo authorizeInfo = new AuthorizeInfo.Builder()
                                            .scene(1)
                                            .authTag(authTag)
                                            .nickname(result.getString("nickname"))
                                            .socialUser(result.getJSONObject("social_user"))
                                            .openid(result.getString("openid"))
                                            .avatar(result.getString("avatar"))
                                            .build();
                                    FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onSuccess(authorizeInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(1, -1, "服务器返回数据解析失败");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String error) {
                                loadingDialog.dismiss();
                                // Passes the HTTP status code and error text through unchanged.
                                FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(1, statusCode, error);
                            }
                        });
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                loadingDialog.dismiss();
                // Init failure is reported with InitApi's own code and message.
                FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(1, errorCode, errorMsg);
            }
        });
    }
}

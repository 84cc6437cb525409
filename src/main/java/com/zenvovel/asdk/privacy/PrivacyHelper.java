/*
 * Runs the consent flow for one activity. check calls onAgree at once when the stored agree flag
 * is true, and otherwise fetches the agreement URLs and shows PrivacyDialog with the one under the
 * key index; showAgreement opens AgreementActivity for the URL under a caller-chosen key.
 * getAgreementUrl posts a PrivacyRequest to the protocol endpoint behind a loading dialog, picks
 * the URL by the callback's key, and hands it to the callback on the main thread or reports a
 * failure. With failTry set, a failure shows a non-cancelable retry dialog that repeats the
 * request.
 */
package com.zenvovel.asdk.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.HandlerHelper;

import org.json.JSONObject;

public class PrivacyHelper {

    private final Activity activity;

    public PrivacyHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检测是否同意协议
     * 同意回调onAgree, 不同意退出游戏
     * @param callback 回调类
     */
    public void check(PrivacyCallback callback) {
        // A missing value reads as false, so the first launch goes to the network.
        boolean agree = (boolean) SpUtils.get(activity, "zenvovel_asdk_privacy_agree", false);
        if (agree) {
            callback.onAgree();
        } else {
            // onFail stays empty because failTry is true here, so failures go to the retry dialog
            // instead.
            getAgreementUrl(new GetUrlCallback() {
                @Override
                public void onCall(String url) {
                    PrivacyDialog dialog = new PrivacyDialog.Builder().activity(activity).url(url).callback(callback).build();
                    dialog.show();
                }

                @Override
                public String getKey() {
                    return "index";
                }

                @Override
                public void onFail(int code, String msg) {

                }
            }, true);
        }
    }

    /**
     * type names the response field that holds the URL; failures are only logged, with no retry.
     */
    public void showAgreement(String type) {
        getAgreementUrl(new GetUrlCallback() {
            @Override
            public void onCall(String url) {
                Intent intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra(AgreementActivity.EXTRA_URL, url);
                activity.startActivity(intent);
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.printE("showAgreement fail,code=" + code + ",msg:" + msg);
            }

            @Override
            public String getKey() {
                return type;
            }
        }, false);
    }

    /**
     * 获取协议url
     * @param callback
     * @param failTry
     */
    private void getAgreementUrl(GetUrlCallback callback, boolean failTry) {
        // A new loading dialog is made for each request, retries included, and dismissed on both
        // success and failure.
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        OkHttpUtil.postJsonAsyncRsaAuth(NetHelper.getInstance().getFrameworkBaseUrl() + "api/protocolV2",
                GsonHelper.getGson().toJson(new PrivacyRequest()), NetHelper.getInstance().getRsaAuthParam(),
                new RsaAuthHttpListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        loading.dismiss();
                        // optString gives an empty string for a missing key, which takes the
                        // failure branch below.
                        String url = response.optString(callback.getKey());
                        if (!TextUtils.isEmpty(url)) {

                            // onCall shows a dialog or starts an activity, so it is run through
                            // the main handler.
                            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onCall(url);
                                }
                            });
                        } else {
                            LogUtils.printE("privacy fail,index is empty");
                            // For example, a response without the key index gives the message
                            // "index-无效的url".
                            String msg = callback.getKey() + "-无效的url";
                            if (failTry) {
                                handleFail(callback, msg, true);
                            } else {
                                callback.onFail(-1, msg);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.printE("privacy fail:code=" + code + ",msg=" + msg);
                        loading.dismiss();
                        if (failTry) {
                            handleFail(callback, msg, true);
                        } else {
                            callback.onFail(code, msg);
                        }
                    }
                });
    }

    /**
     * 请求失败处理, 提示失败, 重试
     * @param callback
     * @param msg
     * @param failTry
     */
    private void handleFail(GetUrlCallback callback, String msg, boolean failTry) {
        // Built on the main thread; cancel is off and retry is the only button.
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setCancelable(false)
                        .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retries with the same callback and flag, so repeated failures
                                // keep bringing the dialog back.
                                getAgreementUrl(callback, failTry);
                            }
                        })
                        .show();
            }
        });
    }


}

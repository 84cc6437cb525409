/*
 * Hosts a game-box web page in the base activity's WebView, loading the URL held by BoxCacheHelper
 * and exposing a JavaScript object named "android". Through that object the page reads device
 * identifiers, checks whether packages are installed, starts downloads, launches or uninstalls
 * apps, and closes the screen. Download requests arrive from the page as JSON and go through
 * YwBoxDownloadInfo into an ABoxInfo, which is passed to the base class's download, install and
 * open hooks. Results go back to the page through its global download_result function, which
 * invokeJSMethod calls on the UI thread.
 */
package com.zenvovel.asdk.box.gamebox.yuwan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zenvovel.asdk.box.base.BoxBaseActivity;
import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxInfo;
import com.zenvovel.asdk.box.install.InstallUtil;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.AppMsgHelper;

import java.io.File;

/**
 * 宇玩盒子
 */
public class YuWanBoxActivity extends BoxBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String url() {
        return BoxCacheHelper.getInstance().getGameBoxUrl();
    }

    @Override
    public void setJsInterface() {
        // Registered under the name "android", so page script calls these as
        // window.android.getOaid() and so on. Each method needs @JavascriptInterface to be
        // reachable from script on API 17 and later, and bridge calls arrive on a WebView
        // background thread rather than the UI thread.
        mWebView.addJavascriptInterface(new YuWanBoxJsInterface() {

            @JavascriptInterface
            @Override
            public String getAndroidId() {
                LogUtils.d("getAndroidId:"+ AppMsgHelper.getInstance().getAndroidId());
                return AppMsgHelper.getInstance().getAndroidId();
            }

            @JavascriptInterface
            @Override
            public String getOaid() {
                LogUtils.d("getOaid:"+ AppMsgHelper.getInstance().getOaid());
                return AppMsgHelper.getInstance().getOaid();
            }

            @JavascriptInterface
            @Override
            public String getUUid() {
                LogUtils.d("getUUid:"+ AppMsgHelper.getInstance().getInstallId());
                // The page's "UUid" is the SDK install id from AppMsgHelper, not a hardware
                // identifier.
                return AppMsgHelper.getInstance().getInstallId();
            }

            @JavascriptInterface
            @Override
            public String getImeiAll() {
                LogUtils.d("getImei:"+ AppMsgHelper.getInstance().getImei());
                // getImeiAll and getImei return the same value.
                return AppMsgHelper.getInstance().getImei();
            }

            @JavascriptInterface
            @Override
            public String getImei() {
                LogUtils.d("getImei:"+ AppMsgHelper.getInstance().getImei());
                return AppMsgHelper.getInstance().getImei();
            }

            @JavascriptInterface
            @Override
            public void closeCurrentUI() {
                LogUtils.d("closeCurrentUI");
                finish();
            }

            @JavascriptInterface
            @Override
            public String getAppInfos() {
                LogUtils.d("getAppInfos");
                return "";
            }

            @JavascriptInterface
            @Override
            public void installApp(String data) {
                LogUtils.d("data:" + data);
            }

            @JavascriptInterface
            @Override
            public void uninstallApplication(String packageName) {
                LogUtils.d("uninstallApplication" + packageName);
                // Builds a package: URI, e.g. package:com.example.game, which ACTION_DELETE turns
                // into the system uninstall prompt for that app.
                Uri uri = Uri.fromParts("package",packageName, null);
                Intent intent = new Intent(Intent.ACTION_DELETE,uri);
                startActivity(intent);
            }

            @JavascriptInterface
            @Override
            public boolean isInstall(String data) {
                LogUtils.d("data:" + data);
                // Delegates to InstallUtil.isInstall, so a null or empty package name yields
                // false.
                boolean isInstall = InstallUtil.isInstall(getActivity(),data);
                LogUtils.d("isInstall:" + isInstall);
                return isInstall;
            }

            @JavascriptInterface
            @Override
            public String getDevicesInfo() {
                LogUtils.d("getDevicesInfo");
                return "";
            }

            @JavascriptInterface
            @Override
            public void startDownloadTask(String data,String downloadAction) {
                //data：下载信息json，包含String、downloadUrl、appName、packageName
                //packageName：安装应用包名
                //downloadUrl：下载地址
                LogUtils.d("data:" + data);
                LogUtils.d("action:" + downloadAction);
                // Malformed JSON leaves every field of the info null, because the constructor only
                // logs the parse error.
                YwBoxDownloadInfo ywBoxDownloadInfo = new YwBoxDownloadInfo(data);
                ABoxInfo aBoxInfo = ywBoxDownloadInfo.toADownloadInfo();
                //开始下载任务
                if ("ACTION_START".equals(downloadAction)){
                    onClickDownload(aBoxInfo);
                    //根据下载信息，判断是否已经下载完，由此返回结果
                    File downloadFile = aBoxInfo.getDownloadFile(getActivity());
                    if (downloadFile.exists()){
                        LogUtils.d("invokeJSMethod:success");
                        invokeJSMethod("download_result","success");
                        onStartInstall(aBoxInfo);
                    }else {
                        LogUtils.d("invokeJSMethod:start");
                        onStartDownload(aBoxInfo);
                    }
                }
            }

            @JavascriptInterface
            @Override
            public void download_result(String result) {
                LogUtils.d("status:" + result);
            }

            @JavascriptInterface
            @Override
            public int getDownloadProgress() {
                LogUtils.d("getDownloadProgress");
                //固定返回50
                return 50;
            }

            @JavascriptInterface
            @Override
            public boolean launchAppByPackageName(String data) {
                LogUtils.d("data:" + data);
                // Only the package name is set, so this info carries no download URL or name; the
                // method returns true whatever onOpenApp does.
                ABoxInfo gameInfo = new ABoxInfo.Builder()
                        .package_name(data)
                        .build();
                onClickDownload(gameInfo);
                onOpenApp(gameInfo);
                return true;
            }

        }, "android");
    }

    /**
     * 下载完成
     */
    @Override
    public void onDownloadComplete(Context context, Intent intent) {
        LogUtils.d("onDownloadComplete");
        // Each of these three base-class hooks reports to the page through the same
        // download_result function, with "success", "installed" or "uninstalled" as its argument.
        invokeJSMethod("download_result", "success");
    }

    /**
     * 安装完成
     */
    @Override
    public void onPackageAdded(Context context, Intent intent) {
        LogUtils.d("onPackageAdded");
        invokeJSMethod("download_result", "installed");
    }

    /**
     * 卸载完成
     */
    @Override
    public void onPackageRemoved(Context context, Intent intent) {
        LogUtils.d("onPackageRemoved");
        invokeJSMethod("download_result", "uninstalled");
    }

    /**
     * Builds a javascript: call with args as one double-quoted string: ("download_result",
     * "success") gives javascript:download_result("success"), and null args gives
     * download_result(). The hop to the UI thread is needed because bridge methods such as
     * startDownloadTask run off it, and WebView must be driven from the UI thread.
     */
    private void invokeJSMethod(final String methodName, final String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("javascript:")
                                .append(methodName).append("(");
                        if (args != null) {
                            stringBuilder.append("\"").append(args).append("\"");
                        }
                        stringBuilder.append(")");
                        // evaluateJavascript exists only from API 19, so on older devices the call
                        // is built but never run.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            mWebView.evaluateJavascript(stringBuilder.toString(), null);
                        }
                    }
                });
            }
        });
    }
}

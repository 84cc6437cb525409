/*
 * Shows the game box page on a transparent web view and handles its download requests. The page
 * passes a JSON description to startDownload, which becomes an ABoxInfo and goes through
 * onDownloadClicked. There, an installed app is opened, an already downloaded file is installed,
 * and otherwise a download starts. When a download completes, or none was needed, the page is told
 * by calling ops_download.downloadFinished with the file's md5.
 */
package com.zenvovel.asdk.box.gamebox.zenvovel;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zenvovel.asdk.box.base.BoxBaseActivity;
import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.install.InstallUtil;
import com.zenvovel.asdk.core.log.LogUtils;

import java.io.File;

public class ABoxActivity extends BoxBaseActivity {
    private static final String TAG = "ASDK.FD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void setJsInterface() {
        LogUtils.d("JS:addJavascriptInterface");
        ABoxJsInterface jsInterface = new ABoxJsInterface() {
            @JavascriptInterface
            @Override
            public void onBack() {
                finish();
            }

            @JavascriptInterface
            @Override
            public void startDownload(String fileInfoJson) {
                // Empty or null input is dropped here, but malformed JSON is not: it yields an
                // ABoxInfo with default fields.
                if (TextUtils.isEmpty(fileInfoJson)) {
                    LogUtils.d("fileInfoJson is empty,return");
                    return;
                }
                LogUtils.d("fileInfoJson:" + fileInfoJson);
                ABoxInfo info = new ABoxInfo(fileInfoJson);
                onDownloadClicked(info);
            }
        };
        mWebView.addJavascriptInterface(jsInterface, "downloadJsInterface");
    }

    @Override
    public void onDownloadComplete(Context context, Intent intent) {
        // The value -1 stands for a missing download id extra.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        File apkFile = InstallUtil.queryDownloadedApk(context, downloadId);
        // The md5 is the name of the directory three levels above the file, matching the
        // md5/package/index/file layout from ABoxInfo.getFileChildPath. For
        // .../abc/pkg.name/3/game.apk the successive parents are 3, pkg.name and then abc.
        String md5 = apkFile.getParentFile().getParentFile().getParentFile().getName();
        Log.d(TAG, "DownloadActivity:EXTRA_DOWNLOAD_ID:" + downloadId + ",md5:" + md5);

        notifyDownloadFinished(md5);
    }

    @Override
    public void onPackageAdded(Context context, Intent intent) {
    }

    @Override
    public void onPackageRemoved(Context context, Intent intent) {
    }

    @Override
    public String url() {
        return BoxCacheHelper.getInstance().getGameBoxUrl();
    }

    /**
     * The order matters. The installed check comes first, so an installed app opens even when mime
     * is empty. The mime check comes before getDownloadFile because the file name built there is
     * guessed from the mime.
     */
    protected void onDownloadClicked(final ABoxInfo info) {
        onClickDownload(info);

        //1.判断是否已经安装
        if (InstallUtil.isInstall(this, info.getPackage_name())) {
            onOpenApp(info);
            notifyDownloadFinished(info.getMd5());
            return;
        }

        //2.判断mime是否为空
        if (TextUtils.isEmpty(info.getMime())) {
            LogUtils.d("mime is empty,return");
            return;
        }

        //3.判断是否已经下载完成
        File downloadFile = info.getDownloadFile(this);
        if (downloadFile != null && downloadFile.exists()) {
            onStartInstall(info);
            notifyDownloadFinished(info.getMd5());
            return;
        }

        //4.重新下载
        onStartDownload(info);
    }

    private void notifyDownloadFinished(String fileMd5) {
        LogUtils.d("notifyDownloadFinished");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The md5 is wrapped in single quotes so that it forms a JavaScript string
                // argument.
                mWebView.loadUrl("javascript:ops_download.downloadFinished('" + fileMd5 + "')");
            }
        });
    }
}

/*
 * Reacts to the system's download-complete broadcast by resolving a Uri for the finished file, in
 * a form that depends on the API level. When the download's MIME type is the APK type, it records
 * a finished-download event, hands the Uri to InstallUtil for installation and records an install
 * event. getDEventInfo rebuilds the event data by reading the md5/package/index/file layout of
 * ABoxInfo back out of a path.
 */
package com.zenvovel.asdk.box.gamebox.zenvovel;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zenvovel.asdk.box.install.InstallUtil;
import com.zenvovel.asdk.box.tracker.BoxEventInfo;
import com.zenvovel.asdk.box.tracker.BoxTracker;
import com.zenvovel.asdk.core.util.NumberUtil;

import java.io.File;

public class ABoxReceiver extends BroadcastReceiver {

    private static final String TAG = "ASDK.FD";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "FileDownloadReceiver:onReceive");
        // Broadcasts with any other action are ignored.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d(TAG, "EXTRA_DOWNLOAD_ID:" + downloadId);

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // 获取downloads表中对应列的信息
            String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);
            Log.d(TAG, "mimeType:" + mimeType);

            Uri path;
            // Below 6.0 the download manager's own content Uri is used, from 6.0 up to 7.0 a plain
            // file Uri, and from 7.0 on a FileProvider Uri under the authority
            // <package>.fileProvider, since from 7.0 file Uris may not be handed to other apps.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0以下
                path = downloadManager.getUriForDownloadedFile(downloadId); // 返回的是 content:///...
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // 6.0 - 7.0
                path = Uri.fromFile(InstallUtil.queryDownloadedApk(context, downloadId));
            } else { // 7.0以上
                File apkFile = InstallUtil.queryDownloadedApk(context, downloadId);
                Log.d(TAG, "apkPath:" + apkFile.getAbsolutePath());
                path = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            }

            // Both events are built from the same path. The finished event is recorded before the
            // install call and the install event after it.
            if ("application/vnd.android.package-archive".equals(mimeType)) {
                BoxTracker.onFinishDownload(getDEventInfo(context, path.getPath()));
                InstallUtil.checkPermissionAndInstall(context, path);
                BoxTracker.onDownloadInstall(getDEventInfo(context, path.getPath()));
            }
        }
    }

    public BoxEventInfo getDEventInfo(Context context, String path) {
        if (path == null) {
            return null;
        }
        // Only the last four segments are read, so any prefix is ignored. For
        // /x/Download/abc/pkg.name/3/game.apk the split has seven parts and yields md5 abc,
        // package pkg.name, index 3 and file game.apk.
        String[] split = path.split(File.separator);
        String fileName = "";
        String index = "";
        String package_name = "";
        String md5 = "";
        long size = 0;
        // With fewer than four segments, all fields stay empty and size stays 0.
        if (split.length >= 4) {
            fileName = split[split.length - 1];
            index = split[split.length - 2];
            package_name = split[split.length - 3];
            md5 = split[split.length - 4];

            // Rebuilds the file path under the app's Downloads directory instead of using the
            // given path, and File.length returns 0 when that file does not exist.
            File downloadFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), md5 + File.separator + package_name + File.separator + index + File.separator + fileName);
            size = downloadFile.length();
        }
        return new BoxEventInfo.Builder()
                .index(NumberUtil.parseInteger(index))
                .package_name(package_name)
                .md5(md5)
                .size(size)
                .build();
    }
}

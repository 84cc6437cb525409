/*
 * Wraps DownloadManager, PackageManager and the system installer for the game box. download queues
 * an APK into the app's external Downloads folder, and queryDownloadedApk turns a finished
 * download id back into a File. getUri makes a URI the installer can read, and
 * checkPermissionAndInstall opens the installer once unknown-source installs are allowed, going
 * through AndroidOPermissionActivity when they are not. isInstall and startApp check and launch
 * packages by name. Every method is static, and no state is kept apart from the listener handed to
 * AndroidOPermissionActivity.
 */
package com.zenvovel.asdk.box.install;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxInfo;
import com.zenvovel.asdk.core.log.LogUtils;

import java.io.File;
import java.util.List;

public class InstallUtil {

    public static void download(Context context, ABoxInfo info){
        LogUtils.d("download");
        //下载
        //1.创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(info.getDownloadUri());
        // Title and description appear in the system download notification, which stays visible
        // after completion as set below.
        request.setTitle(info.getGame_name());
        request.setDescription(info.getGame_summary());
        // 下载中和下载完成后都显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置存储在应用外部存储的下载目录下,文件的名称为filePath
        request.setDestinationInExternalFilesDir(context.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, info.getFileChildPath());
        // 设置下载文件的类型为apk
        request.setMimeType(info.getMime());
        //2.获取下载管理器
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //3.将下载请求加入到下载队列中
        downloadManager.enqueue(request);
        //4.Toast提示
        Toast.makeText(context.getApplicationContext(), "文件下载中...", Toast.LENGTH_LONG).show();
    }

    private static void installApk(Context context, Uri uri) {
        LogUtils.d("installApk");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 安装apk检查权限
     * @param context
     */
    public static void checkPermissionAndInstall(final Context context, final Uri uri) {
        LogUtils.d("checkPermissionAndInstall");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls exists only from API 26, which is why it sits inside the
            // version check; when it returns false, the user must first allow installs from this
            // app.
            if (context.getPackageManager().canRequestPackageInstalls()) {
                installApk(context, uri);
            } else {
                // The listener must be set before the activity starts, because the activity reads
                // it when the permission result arrives. It captures context and uri so a later
                // grant still installs the same file.
                AndroidOPermissionActivity.androidOInstallPermissionListener = new AndroidOInstallPermissionListener() {
                    @Override
                    public void permissionSuccess() {
                        installApk(context, uri);
                    }

                    @Override
                    public void permissionFail() {
                        Toast.makeText(context.getApplicationContext(), "授权失败，无法安装应用", Toast.LENGTH_LONG).show();
                    }
                };

                Intent intent = new Intent(context, AndroidOPermissionActivity.class);
                if (!(context instanceof Activity)) { //如果传入的context不是activity的实例，就需要加这个flag，不然会报错
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else {
            installApk(context, uri);
        }
    }

    //查询下载完成的文件，返回File
    public static File queryDownloadedApk(Context context,long downloadId) {
        LogUtils.d("queryDownloadedApk:downloadId:"+downloadId);
        File targetApkFile = null;
        DownloadManager.Query query = new DownloadManager.Query();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query.setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (!TextUtils.isEmpty(uriString)) {
                    targetApkFile = new File(Uri.parse(uriString).getPath());
                }
            }
        } finally {
            // The cursor is closed even if the query or the column read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return targetApkFile;
    }

    //以安卓版本获取Uri
    public static Uri getUri(Context context,File file) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            LogUtils.d("getUri:filePath:"+file.getAbsolutePath());
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return uri;
    }

    public static boolean isInstall(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            LogUtils.d("context or packageName is empty,return false");
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks only for basic package info; the match below is an exact, case-sensitive
        // comparison against each installed package name.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        pm.getLaunchIntentForPackage(packageName);
        // 在已安装应用列表中查找包名
        if (packageInfos != null) {
            for (int index = 0; index < packageInfos.size(); index++) {
                if (packageName.equals((packageInfos.get(index)).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startApp(Context context,String packageName){
        // The launch intent is null for a package that is not installed or has no launcher
        // activity, and in that case only an error is logged.
        Intent mLaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (mLaunchIntent != null){
            LogUtils.d("start app");
            context.startActivity(mLaunchIntent);
        }else {
            LogUtils.printE(packageName+" not install");
        }
    }
}

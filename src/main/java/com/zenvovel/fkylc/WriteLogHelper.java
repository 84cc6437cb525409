/*
 * Gates JSON debug logging on the storage write permission and writes JSON objects to named files
 * in a folder on external storage. checkWriteLog must run first: it calls
 * verifyStoragePermissions, which requests the permission when it is missing. It sets the shared
 * writeLog flag only if the write permission was already granted at that moment. writeToSDCard
 * does nothing while that flag is false.
 */
package com.zenvovel.fkylc;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

public class WriteLogHelper {


    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static final String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String TAG = WriteLogHelper.class.getName();

    /**
     * Stays false until checkWriteLog sees a granted permission; nothing here sets it back to
     * false.
     */
    private static boolean writeLog = false;


    /**
     * Returns the write-permission state read before any request, because the user's answer to the
     * request dialog arrives later through the activity. Any exception yields 1, which differs
     * from PERMISSION_GRANTED (0).
     */
    public static int verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    PERMISSIONS_STORAGE[1]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
            return permission;
        } catch (Exception e) {
            return 1;
        }
    }

    public static void checkWriteLog(Activity activity) {
        if (WriteLogHelper.verifyStoragePermissions(activity) == PackageManager.PERMISSION_GRANTED) {
            writeLog = true;
        }
    }

    public static void writeToSDCard(String filename, JsonObject object) {
        if (!writeLog) return;
        Log.e("unity", object.toString());
        //如果手机已插入sd卡,且app具有读写sd卡的权限
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                //获取sd卡的完整路径
                File sdCardDir = Environment.getExternalStorageDirectory();
                File mFolder = new File(sdCardDir, "/com.smallgame.log/");
                if (!mFolder.exists() || !mFolder.isDirectory()) {
                    mFolder.mkdirs();
                }
                File mFile = new File(mFolder, filename);
                if (!mFile.exists() || !mFile.isFile()) {
                    mFile.createNewFile();
                }
                // Opens without append mode, so each call replaces the file's previous content
                // with this one object.
                try (FileOutputStream out = new FileOutputStream(mFile)) {
                    out.write(object.toString().getBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Checks and requests Android runtime permissions through a lazily created singleton, and offers a
 * dialog that sends the user to the app's settings page. checkAndRequestPermission and
 * getSdkRequiredPermission both filter their input through getDeniedPermission. The first requests
 * only the denied permissions, while the second just returns them. openPermissionDialog keeps the
 * dialog it shows so closePermissionDialog can dismiss it later.
 */
package com.zenvovel.fkylc.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PermissionHelper {
    private static final String TAG = "PermissionHelper";

    public static PermissionHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /**
     * The holder class is loaded, and the instance built, on the first getInstance() call, and
     * class initialization makes that thread-safe.
     */
    private static final class SingletonHolder{
        private static final PermissionHelper INSTANCE = new PermissionHelper();
    }

    /**
     * Returns true at the first permission that is not granted, and false when all are granted or
     * none are given.
     */
    public boolean checkPermissionDenied(Activity activity, String...permission ){
        for(String p : permission){
            int result = ContextCompat.checkSelfPermission(activity,p);
            if( result != PackageManager.PERMISSION_GRANTED ){
                return true;
            }
        }
        return false;
    }

    public void requestPermission(Activity activity, int requestCode, String... permission) {
        Log.i(TAG," check permission. need to request permission . request code :"+requestCode);
        // The outcome arrives asynchronously in the activity's permission-result callback under
        // this request code.
        ActivityCompat.requestPermissions(activity, permission, requestCode);
    }

    /**
     * Holds only the most recent dialog; a second openPermissionDialog call replaces the
     * reference.
     */
    private AlertDialog permissionDialog;

    public void openPermissionDialog(final Activity activity) {
        Log.i(TAG, "check permission. request permission result: false. open setting");
        permissionDialog=PermissionDialogHelper.show(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, " check permission. open app detail setting");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The settings screen opens in a new task that is left out of history and the
                // recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, "check permission. cancel open app detail setting");
                dialog.dismiss();
            }
        });
    }

    public void closePermissionDialog(){
        if( null != permissionDialog ){
            permissionDialog.dismiss();
        }
    }

    /**
     * Below Android 6.0 permissions are granted at install, so it returns true. Otherwise it
     * returns false after requesting only the denied permissions: given CAMERA and RECORD_AUDIO
     * with CAMERA already granted, only RECORD_AUDIO is requested.
     */
    public boolean checkAndRequestPermission(Activity activity, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        //检查拒绝的权限
        List<String> mPermissionList = getInstance().getDeniedPermission(activity,permissions);
        //申请权限
        if (mPermissionList != null && mPermissionList.size() > 0)//有权限没有通过，需要申请
        {
            getInstance().requestPermission(activity,requestCode, mPermissionList.toArray(new String[mPermissionList.size()]));
            return false;
        } else {
            //说明权限都授权过了，直接使用即可
            return true;
        }
    }

    /**
     * Keeps the input order, and any duplicates, of the denied permissions; granted ones are
     * dropped.
     */
    public List<String> getDeniedPermission(Activity activity, String... permission) {
        List<String> deniedPermission = new ArrayList<String>();
        for (String p : permission) {
            int result = ContextCompat.checkSelfPermission(activity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedPermission.add(p);
            }
        }
        return deniedPermission;
    }

    public List<String> getSdkRequiredPermission(Activity activity, String...bussinessPermissions){
        Log.i("","getSdkRequiredPermission");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Collections.emptyList();
        }
        //SDK所需的权限
        HashSet<String> setRequiredPermissions = new HashSet<>();
        setRequiredPermissions.add(Manifest.permission.READ_PHONE_STATE);
        setRequiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //添加业务声明的权限
        setRequiredPermissions.addAll(Arrays.asList(bussinessPermissions));

        //返回其中被拒绝的权限
        return getDeniedPermission(activity, setRequiredPermissions.toArray(new String[0]));
    }
}

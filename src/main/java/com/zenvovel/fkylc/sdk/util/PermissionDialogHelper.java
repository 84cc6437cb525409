/*
 * Shows and returns a non-cancelable alert asking the user to grant permissions in the app's
 * settings. The positive button, labelled cancel, runs cancelListener, and the negative one runs
 * confirmListener.
 */
package com.zenvovel.fkylc.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PermissionDialogHelper {

    public static AlertDialog show(Context context, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("提示")
                .setMessage("应用正常运行需要获取相应权限,请到\"应用详情 - 权限\" 中授权")
                .setCancelable(false)
                .setPositiveButton("取消", cancelListener)
                .setNegativeButton("去手动授权", confirmListener)
                .show();
    }
}

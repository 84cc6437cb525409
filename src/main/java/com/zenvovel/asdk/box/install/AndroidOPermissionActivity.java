/*
 * Asks for the install-unknown-apps permission on Android 8.0 and later and reports the outcome
 * through the static androidOInstallPermissionListener, which callers set before starting this
 * activity. A grant reports success at once. A denial shows a non-cancelable dialog: its Settings
 * button opens the system's per-app unknown-sources page, and its Cancel button reports failure.
 * On return from that page, the app's current setting decides success or failure. The listener is
 * cleared in onDestroy, so each launch needs it set again.
 */
package com.zenvovel.asdk.box.install;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

/**
 * Android 8.0权限申请的透明Activity
 */
public class AndroidOPermissionActivity extends Activity {

    // 安装应用的权限申请
    public final static int INSTALL_PACKAGES_REQUEST_CODE = 2001;

    /**
     * Static so InstallUtil can hand over the callback before the activity exists; it may be null,
     * and every use checks for that.
     */
    public static AndroidOInstallPermissionListener androidOInstallPermissionListener;

    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    INSTALL_PACKAGES_REQUEST_CODE);
        } else {
            // Below Android 8.0 no grant is needed, so the activity closes without calling the
            // listener.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == INSTALL_PACKAGES_REQUEST_CODE) {
            // An empty grantResults, which the system returns when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 请求权限被授予
                if (androidOInstallPermissionListener != null) {
                    androidOInstallPermissionListener.permissionSuccess();
                }
                finish();
            } else {
                // 请求权限被拒绝
                showDialog();
            }
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("安装未知应用权限申请");
        builder.setMessage("请点击设置按钮，开启“允许来自此来源的应用”");
        builder.setCancelable(false);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startInstallPermissionSettingActivity();
                // The activity stays open while settings is shown, so onActivityResult can read
                // the outcome.
                mAlertDialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (androidOInstallPermissionListener != null) {
                    androidOInstallPermissionListener.permissionFail();
                }
                mAlertDialog.dismiss();
                finish();
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * 跳转到设置-允许安装未知来源-页面
     */
    private void startInstallPermissionSettingActivity() {
        // The package: URI opens the toggle for this app only; request code 1 is matched in
        // onActivityResult.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The settings screen answers RESULT_CANCELED however the user left it, so its switch is
        // read back instead.
        if (requestCode == 1 && getPackageManager().canRequestPackageInstalls()) {
            // 请求权限被授予
            if (androidOInstallPermissionListener != null) {
                androidOInstallPermissionListener.permissionSuccess();
            }
        } else {
            // 请求权限被拒绝
            if (androidOInstallPermissionListener != null) {
                androidOInstallPermissionListener.permissionFail();
            }
        }
        // Every path through this result closes the activity, and its onDestroy then clears the
        // listener.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference releases the Context and Uri captured by InstallUtil's
        // listener and stops a stale callback from firing on a later launch.
        androidOInstallPermissionListener = null;
    }
}

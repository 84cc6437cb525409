/*
 * Lists the apps on the device that expose a launcher entry, giving package name, label, version
 * name and first install time for each. It queries activities matching MAIN plus LAUNCHER and then
 * looks up the PackageInfo of each package.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InstallPackageUtil {
    /**
     * @param context 运行app的Context对象
     * @return 手机中带启动入口的App的包名、应用名、版本和安装时间列表
     */
    public static List<InstallPackageInfo> getPlist(Context context){
        List<InstallPackageInfo> list =new ArrayList<>();
        try {
            PackageManager pm=context.getPackageManager();
            Intent intent=new Intent(Intent.ACTION_MAIN,null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // An app with several launcher activities appears several times here, and each
            // occurrence adds its own entry to the list.
            List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            for(ResolveInfo resolveInfo : apps) {
                // Entries without activity info or a package name are skipped.
                if(resolveInfo == null || resolveInfo.activityInfo == null || TextUtils.isEmpty(resolveInfo.activityInfo.packageName))continue;
                    PackageInfo packageInfo=pm.getPackageInfo(resolveInfo.activityInfo.packageName,0);
                InstallPackageInfo installPackageInfo=new InstallPackageInfo.Builder()
                        .id(resolveInfo.activityInfo.packageName)
                        .name(packageInfo.applicationInfo.loadLabel(pm).toString())
                        .version(packageInfo.versionName)
                        .install_time(packageInfo.firstInstallTime).build();

                list.add(installPackageInfo);
            }
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

}

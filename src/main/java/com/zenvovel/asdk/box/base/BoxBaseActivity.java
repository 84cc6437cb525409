/*
 * Base activity for the box page: it registers its download and package receivers in onCreate and
 * unregisters them in onDestroy, so they hear broadcasts only while the activity exists.
 * Subclasses handle the three broadcast callbacks. The protected helpers pair each step of a boxed
 * game with its tracker event and the InstallUtil action that carries it out.
 */
package com.zenvovel.asdk.box.base;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxInfo;
import com.zenvovel.asdk.box.install.InstallUtil;
import com.zenvovel.asdk.box.tracker.BoxTracker;

/**
 * Box page: hears download completion and package install/removal while shown, and runs the
 * click, download, install and open steps of a boxed game with their tracker events.
 */
public abstract class BoxBaseActivity extends WebViewBaseActivity {

    /**
     * Kept as fields so the same instances can be unregistered in onDestroy.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadComplete(context, intent);
        }
    };

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action; any other action is ignored.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                onPackageAdded(context, intent);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                onPackageRemoved(context, intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded each time the activity is created.
        BoxTracker.onShowRecommendationList();
        register(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter without a matching scheme
        // would not match them.
        packageFilter.addDataScheme("package");
        register(packageReceiver, packageFilter);
    }

    // download and package broadcasts come from other processes
    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        // The flag-taking overload with RECEIVER_EXPORTED exists from API 33; older releases use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onCreate, so both are unregistered here before the
        // activity is torn down.
        unregisterReceiver(downloadReceiver);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    public abstract void onDownloadComplete(Context context, Intent intent);

    public abstract void onPackageAdded(Context context, Intent intent);

    public abstract void onPackageRemoved(Context context, Intent intent);

    protected void onClickDownload(ABoxInfo info) {
        // Only records the click; the download itself starts in onStartDownload.
        BoxTracker.onClickDownload(info.getDEventInfo());
    }

    protected void onStartDownload(ABoxInfo info) {
        BoxTracker.onStartDownload(info.getDEventInfo());
        InstallUtil.download(this, info);
    }

    protected void onStartInstall(ABoxInfo info) {
        BoxTracker.onStartInstall(info.getDEventInfo());
        // Installs from the URI of the file this box info downloaded to.
        InstallUtil.checkPermissionAndInstall(this, InstallUtil.getUri(this, info.getDownloadFile(this)));
    }

    protected void onOpenApp(ABoxInfo info) {
        BoxTracker.onOpenApp(info.getDEventInfo());
        // Launches the game by its package name.
        InstallUtil.startApp(this, info.getPackage_name());
    }
}

/*
 * The calls fall into device-id getters, queries about installed apps, installing, uninstalling
 * and launching apps, and starting a download and reporting its result and progress.
 * closeCurrentUI lets the page leave itself.
 */
package com.zenvovel.asdk.box.gamebox.yuwan;

/**
 * Methods the YuWan box page calls through "android".
 */
public interface YuWanBoxJsInterface {

    String getAndroidId();

    String getOaid();

    String getUUid();

    String getImeiAll();

    String getImei();

    void closeCurrentUI();

    String getAppInfos();

    void installApp(String data);

    void uninstallApplication(String packageName);

    boolean isInstall(String data);

    String getDevicesInfo();

    void startDownloadTask(String data, String downloadAction);

    void download_result(String result);

    int getDownloadProgress();

    boolean launchAppByPackageName(String data);
}

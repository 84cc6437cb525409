/*
 * Parses the JSON the game-box page passes to startDownloadTask into four public string fields and
 * converts them into an ABoxInfo for the download and install hooks.
 */
package com.zenvovel.asdk.box.gamebox.yuwan;

import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宇玩盒子下载信息
 */
public class YwBoxDownloadInfo {

    public String String;

    /**
     * 下载地址
     */
    public String downloadUrl;
    /**
     * 应用名字
     */
    public String appName;
    /**
     * 包名
     */
    public String packageName;

    public YwBoxDownloadInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string for a missing key, so absent keys yield "", while
            // unparseable JSON leaves all four fields null.
            this.String = jsonObject.optString("String");
            this.downloadUrl = jsonObject.optString("downloadUrl");
            this.appName = jsonObject.optString("appName");
            this.packageName = jsonObject.optString("packageName");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public ABoxInfo toADownloadInfo(){
        // appName fills both name and summary, which InstallUtil.download uses as the notification
        // title and description.
        return new ABoxInfo.Builder()
                .game_name(appName)
                .game_summary(appName)
                .package_name(packageName)
                .md5("yu_wan_box_md5")
                .download_url(downloadUrl)
                .mime("application/vnd.android.package-archive")
                .build();
    }
}

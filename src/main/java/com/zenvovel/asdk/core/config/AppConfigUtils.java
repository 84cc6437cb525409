/*
 * Loads the SDK configuration JSON from the app's assets and maps it into an AppConfigInfo.
 * getJson reads the whole file into one string, and getAppConfig parses that string. The "appInfo"
 * object goes through Gson into AppInfo, and the custom, channel, tracker, ad and function
 * sections are stored as raw JSON objects or arrays. The asset name sits in a static field that
 * setAppConfigFileName can change, and the change only affects later calls.
 */
package com.zenvovel.asdk.core.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.GsonHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * @desc AppConfig配置工具类
 */

public class AppConfigUtils {

    /**
     * AppConfig 配置文件名
     */
    private static String appConfigFileName = "zenvovel_asdk_config.json";

    /**
     * 获取App配置
     *
     * @param context 上下文
     * @return 解析失败时返回 null
     */
    public static AppConfigInfo getAppConfig(Context context) {
        // If the asset cannot be read, getJson returns an empty string. new JSONObject("") then
        // throws, so the method returns null.
        String json = getJson(appConfigFileName, context);
        AppConfigInfo appConfigInfo = new AppConfigInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "appInfo" is required: when it is missing, optJSONObject returns null, toString
            // throws a NullPointerException, and the catch turns the whole result into null.
            String appInfoStr = jsonObject.optJSONObject("appInfo").toString();
            appConfigInfo.setAppInfo(GsonHelper.getGson().fromJson(appInfoStr, AppInfo.class));
            // The other sections are optional: a missing key makes optJSONObject or optJSONArray
            // return null, which is stored without error.
            appConfigInfo.setCustomParams(jsonObject.optJSONObject("customParams"));
            appConfigInfo.setChannelParams(jsonObject.optJSONObject("channelParams"));
            appConfigInfo.setTrackerParams(jsonObject.optJSONArray("trackerParams"));
            appConfigInfo.setAdParams(jsonObject.optJSONArray("adParams"));
            appConfigInfo.setFunctionParams(jsonObject.optJSONArray("functionParams"));
        } catch (Exception e) {
            // Any parse failure discards values that were already set, so callers get either a
            // complete object or null.
            appConfigInfo = null;
            LogUtils.printE("解析json配置文件失败" + e.getMessage());
            e.printStackTrace();
        }

        return appConfigInfo;
    }

    /**
     * 获取对应json 配置文件
     *
     * @param fileName 文件名称
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            // readLine removes line breaks, and the lines are joined with no separator. This is
            // harmless between JSON tokens, but it would merge the text of a string value that
            // spans several lines.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            LogUtils.printE("json配置文件读取失败:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (null != bf) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If an IOException happens partway through reading, the lines read so far are still
        // returned.
        return stringBuilder.toString();
    }

    /**
     * 修改AppConfig配置文件名称
     */
    public static void setAppConfigFileName(String fileName) {
        // This has to be called before getAppConfig to take effect.
        appConfigFileName = fileName;
    }
}

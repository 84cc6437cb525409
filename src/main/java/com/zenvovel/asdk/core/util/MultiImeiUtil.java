/*
 * Collects up to two device IMEI values into a map keyed IMEI1 and IMEI2. It returns an empty map
 * when the context is null or when the hardware ID switch in AppMsgHelper is off. Otherwise it
 * reads a system property through reflection on SystemProperties, plus the TelephonyManager device
 * ID, and chooses between them by device model. Any exception, including a SecurityException from
 * a missing phone-state permission, is logged and leaves the map with whatever was already put.
 */
package com.zenvovel.asdk.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MultiImeiUtil {
    public static final String IMEI1 = "IMEI1";
    public static final String IMEI2 = "IMEI2";

    public static Map<String, String> getMultImei(Context context) {
        Map<String, String> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        if(!AppMsgHelper.getInstance().isHardwareIdSwitch()){
            //硬件ID开关关闭时不获取IMEI
            return map;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The class object is passed as the target, which the static get method ignores.
            String rilImei = (String) get.invoke(c, "ril.gsm.imei");
            String firstImei = telephonyManager.getDeviceId();
            // On the two listed models, the per-slot getDeviceId(slot) calls are used, and only on
            // API 23 and above; on lower versions the map stays empty for these models.
            if (Build.MODEL.equals("PRO 6 Plus") || Build.MODEL.equals("M571C")) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    map.put(IMEI1, telephonyManager.getDeviceId(0));
                    map.put(IMEI2, telephonyManager.getDeviceId(1));
                }
            } else {
                // A property value longer than one 15-digit IMEI is treated as a comma-separated
                // pair, with the first part going to IMEI1 and the second to IMEI2. Otherwise only
                // the default device ID is stored, as IMEI1.
                if (!TextUtils.isEmpty(rilImei) && rilImei.length() > 15) {
                    String[] splitImei = rilImei.split(",");
                    map.put(IMEI1, splitImei[0]);
                    map.put(IMEI2, splitImei[1]);
                } else {
                    map.put(IMEI1, firstImei);
                }
            }

        } catch (Exception e) {
            LogUtils.printD("get MultImei fail");
        }

        return map;
    }
}

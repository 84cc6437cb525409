/*
 * Typed getters over a Map<String, Object> that cast the stored value and log, instead of
 * throwing, when the value has another type or the map is null. The primitive getters return the
 * default (-1 unless one is given) on a failed cast, a null map or a missing key, because unboxing
 * null throws inside the try. The object getters return null in those cases. printMap renders a
 * map as a brace-wrapped key:value list for logs.
 */
package com.zenvovel.asdk.core.util;

import com.zenvovel.asdk.core.log.LogUtils;

import java.util.Map;
import java.util.Set;

public class MapWrapper {
    public static String getStr(String key, Map<String, Object> map) {
        return getStr(key, map, null);
    }

    /**
     * A missing key yields null, not defaultValue, because casting null to String succeeds.
     * defaultValue is returned only when the map is null or the value is not a String.
     */
    public static String getStr(String key, Map<String, Object> map, String defaultValue) {
        String value = defaultValue;
        try {
            value = (String) map.get(key);
        } catch (Exception e) {
            LogUtils.e("key = " + key + ",e:" + e.getMessage());
        }
        return value;
    }

    public static Integer getInteger(String key, Map<String, Object> map) {
        Integer value=null ;
        try {
            value = (Integer) map.get(key);
        } catch (Exception e) {
            LogUtils.e("key = " + key + ",e:" + e.getMessage());
        }
        return value;
    }

    public static int getInt(String key, Map<String, Object> map) {
        return getInt(key, map, -1);
    }

    /**
     * For a missing key, unboxing null throws NullPointerException inside the try, so the default
     * is returned. A value stored as Long, such as 5L, also gives the default because the cast to
     * Integer fails.
     */
    public static int getInt(String key, Map<String, Object> map, int defaultValue) {
        int value = defaultValue;
        try {
            value = (Integer) map.get(key);
        } catch (Exception e) {
            LogUtils.e("key = " + key + ",e:" + e.getMessage());
        }
        return value;
    }

    public static boolean getBoolean(String key, Map<String, Object> map, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            value = (Boolean) map.get(key);
        } catch (Exception e) {
            LogUtils.e("key = " + key + ",e:" + e.getMessage());
        }
        return value;
    }


    public static double getDouble(String key, Map<String, Object> map) {
        return getDouble(key, map, -1);
    }

    /**
     * defaultValue is a long widened to double. An Integer such as 3 fails the cast to Double and
     * yields the default, so the value must be stored as a Double.
     */
    public static double getDouble(String key, Map<String, Object> map, long defaultValue) {
        double value = defaultValue;
        try {
            value = (Double) map.get(key);
        } catch (Exception e) {
            LogUtils.e("key = " + key + ",e:" + e.getMessage());
        }
        return value;
    }

    public static Double getDoubleObject(String key,Map<String,Object> map){
        Double value=null;
        try{
            value= (Double) map.get(key);
        }catch (Exception e){
            LogUtils.e("key = " + key + ",e:" + e.getMessage());
        }
        return value;
    }


    public static long getLong(String key, Map<String, Object> map) {
        return getLong(key, map, -1);
    }

    public static long getLong(String key, Map<String, Object> map, long defaultValue) {
        long value = defaultValue;
        try {
            value = (Long) map.get(key);
        } catch (Exception e) {
            LogUtils.e("key = " + key + ",e:" + e.getMessage());
        }
        return value;
    }

    public static Long getLongObject(String key,Map<String,Object> map){
        Long value=null;
        try{
            value= (Long) map.get(key);
        }catch (Exception e){
            LogUtils.e("key = " + key + ",e:" + e.getMessage());
        }
        return value;
    }

    /**
     * The cast is unchecked, so a map with other key or value types is not detected here.
     */
    public static Map<String, Object> getMap(String key, Map<String, Object> map) {
        Map<String, Object> value = null;
        try {
            value = (Map<String, Object>) map.get(key);
        } catch (Exception e) {
            LogUtils.e("key = " + key + ",e:" + e.getMessage());
        }
        return value;
    }

    /**
     * Keys appear in the map's own iteration order. deleteCharAt drops the trailing comma, so a
     * LinkedHashMap holding a=1 and b=2 prints as {a:1,b:2}. A null or empty map gives an empty
     * string.
     */
    public static String printMap(Map<String, Object> requestParams) {
        if (requestParams != null && requestParams.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("{");
            Set<String> keySet = requestParams.keySet();
            Object value;
            for (String key : keySet) {
                value = requestParams.get(key);
                buffer.append(key);
                buffer.append(":");
                buffer.append(value);
                buffer.append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            buffer.append("}");
            return buffer.toString();
        }
        return "";
    }
}

/*
 * Returns the map's value for a key, or defVal when the key is absent or mapped to null.
 */
package com.zenvovel.fkylc.sdk.util;

import java.util.Map;

/**
 * map 包装类
 */
public class MapWrapper {



    /**
     * 从map中获取字符,找不到返回默认值
     */
    public static String getStr(String key, Map<String, String> map, String defVal) {
        return map.get(key) != null ? map.get(key) : defVal;
    }

}

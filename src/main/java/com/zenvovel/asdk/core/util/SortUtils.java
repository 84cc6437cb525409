/*
 * Copies a string-keyed map into a LinkedHashMap that iterates its keys in ascending
 * String.compareTo order, with each value kept. A null or empty input returns null, not an empty
 * map.
 */
package com.zenvovel.asdk.core.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SortUtils {
    public static Map<String, Object> sort(Map<String, Object> param) {
        if (param == null || param.isEmpty()) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        List<Map.Entry<String, Object>> list = new ArrayList<>(param.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                // compareTo orders by UTF-16 code units, so {b, a, C} becomes C, a, b, and "10"
                // comes before "9".
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<String, Object> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}

package com.zenvovel.asdk.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a bean into a map of its fields.
 */
public class ObjectToMapUtils {

    /**
     * Every non-static field of the object's class and all its superclasses, keyed by field name,
     * with its value as it is (null values kept). A field hidden by a subclass keeps the
     * subclass's value.
     */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        // A null bean gives an empty map that can still be added to.
        if (bean == null) {
            return map;
        }
        // The walk starts at the object's own class, so a subclass field is stored first and
        // containsKey keeps it.
        for (Class<?> clazz = bean.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    map.put(field.getName(), field.get(bean));
                } catch (Exception e) {
                    // A field that cannot be read is left out, and the walk goes on.
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}

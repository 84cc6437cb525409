/*
 * Finds the vendor ROM once and caches it. getName and getVersion both run check, which works
 * under the class lock. It scans the property table in order and takes the first ROM whose version
 * property is non-empty. If none matches, it falls back to the upper-cased manufacturer and the
 * build display string.
 */
package com.zenvovel.asdk.core.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * The ROM (vendor system) name and version, read from the system properties each vendor sets.
 */
public class RomUtil {

    /**
     * Version property of each known ROM, and the name reported for it.
     */
    private static final String[][] ROMS = {
            {"ro.miui.ui.version.name", "MIUI"},
            {"ro.build.version.emui", "EMUI"},
            {"ro.build.version.opporom", "OPPO"},
            {"ro.vivo.os.version", "VIVO"},
            {"ro.smartisan.version", "SMARTISAN"},
            {"ro.build.display.id", "FLYME"},
    };

    /**
     * name also marks the cache as filled; it is never null after check returns, since a null
     * manufacturer becomes an empty string.
     */
    private static String name;
    private static String version;

    public static String getName() {
        check();
        return name;
    }

    public static String getVersion() {
        check();
        return version;
    }

    private static synchronized void check() {
        if (name != null) {
            return;
        }
        for (String[] rom : ROMS) {
            String value = getProp(rom[0]);
            // The last entry's property is a general display id found on other ROMs too, so it
            // counts only when the value contains FLYME in any case, e.g. "Flyme 9" matches but
            // "ABC123" does not.
            if (!TextUtils.isEmpty(value) && (!"FLYME".equals(rom[1]) || value.toUpperCase().contains("FLYME"))) {
                name = rom[1];
                version = value;
                return;
            }
        }
        // version may still be null here; only name decides whether check runs again.
        name = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        version = Build.DISPLAY;
    }

    /**
     * Calls the hidden SystemProperties.get by reflection; any failure returns null, which check
     * treats like an empty value.
     */
    private static String getProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}

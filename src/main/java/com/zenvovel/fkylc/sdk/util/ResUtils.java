/*
 * Resolves resources by name against the application package cached by init(), which must run
 * before any lookup. Before init, getIdentifier returns -1 and getResStr returns null. Styleable
 * arrays are read by reflection on the app's generated R class.
 */
package com.zenvovel.fkylc.sdk.util;

import android.content.Context;
import android.content.res.Resources;

public class ResUtils {


    private static Resources resources;
    private static Context appContext;
    private static String packageName;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        packageName = appContext.getPackageName();
        resources = appContext.getResources();
    }


    public static int getIdentifier(String idName, String defType) {
        if (resources == null) {
            return -1;
        }
        // Returns 0 when no resource of that name and type exists.
        return resources.getIdentifier(idName, defType, packageName);

    }


    public static String getResStr(String idName, String defType) {
        if (resources == null) {
            return null;

        }
        // A missing name gives id 0, for which getString throws Resources.NotFoundException.
        return resources.getString(ResUtils.getIdentifier(idName, defType));
    }

    public static int[] getStyleableIntArray(String name) {

        return getResourceIDsByName(name, "styleable", packageName);
    }

    private static int[] getResourceIDsByName(String resName, String className, String packageName) {
        int[] ids = null;
        try {
            Class<?>[] clss = Class.forName(packageName + ".R").getClasses();
            Class<?> cls = null;
            for (int i = 0; i < clss.length; ++i) {
                // A nested class name ending in R$styleable splits at '$' into the outer name and
                // "styleable", so names[1] is matched against className.
                String[] names = clss[i].getName().split("\\$");
                if (names.length >= 2 && names[1].equals(className)) {
                    cls = clss[i];
                    break;
                }
            }
            if (cls != null)
                ids = (int[]) cls.getField(resName).get(resName);
        } catch (Exception e) {
            // Any failure, such as a missing R class, a missing field or a field of the wrong
            // type, leaves ids null.
            e.printStackTrace();
        }
        return ids;
    }
}

/*
 * Resolves app resources by name at runtime, using the application context cached by init.
 * getIdentifier and getResStr go through Resources.getIdentifier with the cached package name.
 * getStyleableIntArray reads a styleable int array from the app's generated R class by reflection,
 * because getIdentifier can only return a single int. init must run first; before it, the lookups
 * return -1 or null.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public class ResUtils {
    private static Context appContext;
    private static Resources resources;
    private static String packageName;

    public static void init(Context context)
    {
        if(context==null){return ;}
        // The application context is kept instead of the given one, so these static fields do not
        // hold on to an Activity.
        appContext=context.getApplicationContext();
        packageName=appContext.getPackageName();
        resources=appContext.getResources();
    }


    public static int getIdentifier(String name,String defType){
        if(resources==null){return -1;}
        // Returns 0 when no resource matches the name and type.
        return resources.getIdentifier(name,defType,packageName);
    }

    public static String getResStr(String name,String defType){
        if(resources==null){return null;}
        // An unknown name passes ID 0 to getString, which throws Resources.NotFoundException to
        // the caller.
        return resources.getString(getIdentifier(name,defType));
    }


    public static int[] getStyleableIntArray(String resName)
    {
        return getResourceIDsByName(resName,"styleable",packageName);
    }


    private static int[] getResourceIDsByName(String name, String type,String packageName) {
        int[] ids = null;
        try {
            Class<?>[] rClasses =  Class.forName(packageName + ".R").getClasses();
            Class<?> rClass = null;
            for (Class<?> nested : rClasses) {
                // Nested class names take the form R$type, so splitting on $ and comparing the
                // second part picks out, for example, R$styleable.
                String[] nameParts = nested.getName().split("\\$");
                if (nameParts.length >= 2
                        && nameParts[1].equals(type)) {
                    rClass = nested;
                    break;
                }
            }

            if (rClass != null) {
                Field field = rClass.getField(name);
                // The field is static, so the argument to get is ignored. A missing field, or one
                // that is not an int[], is caught and yields null.
                ids = (int[]) field.get(name);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

}

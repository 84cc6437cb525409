/*
 * Wraps one private SharedPreferences file, zenvovel_sp_data, with static helpers to put, get,
 * remove, clear, test and list entries. Each helper checks its arguments first; on bad input it
 * logs and returns a neutral value instead of throwing. Writes use apply, so the method returns
 * before the file is written, while later reads in the same process already see the change. The
 * stored type is chosen from the runtime class of the value on put and of the default on get, so a
 * value must be read back with a default of the same type.
 */
package com.zenvovel.asdk.core.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;

import java.util.Map;

public class SpUtils {

    public static final String FILE_NAME = "zenvovel_sp_data";

    /**
     * 往SharedPreferences中存值
     *
     * @param context 上下文
     * @param key   保存的key值
     * @param value 保存的数据
     */
    public static void put(Context context, String key, Object value) {
        // A null value is rejected rather than stored, so put cannot delete a key; remove does
        // that.
        if (context == null || TextUtils.isEmpty(key) || value == null) {
            LogUtils.e("illegal param，return");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text, so get can read it
            // back only with a String default.
            editor.putString(key, value.toString());
        }

        // apply updates memory now and writes the file in the background; a failed disk write is
        // not reported here.
        editor.apply();
    }

    /**
     * 从SharedPreferences中读取值
     *
     * @param context 上下文
     * @param key   保存的key值
     * @param defaultObject 默认值
     * @return 取到的值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // Returns null for bad input, and callers must cast a non-null result to the type of
        // defaultObject.
        if (context == null || TextUtils.isEmpty(key) || defaultObject == null) {
            LogUtils.e("illegal param，return null");
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The branch follows defaultObject. For example, get(ctx, "install_id", "") reads a
        // String; if that key holds an int, SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type, such as a Double, yields null even when the key exists.
        return null;
    }


    /**
     * 移除某个key值已经对应的值
     *
     * @param context 上下文
     * @param key   要删除的key
     */
    public static void remove(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtils.e("illegal param，return ");
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is not present leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除所有数据
     *
     * @param context 上下文
     */
    public static void clear(Context context) {
        if (context == null) {
            LogUtils.e("illegal param，return null");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every entry in the file, not only those a particular caller wrote.
        editor.clear();
        editor.apply();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context 上下文
     * @param key   要查询的key
     * @return 是否存在
     */
    public static boolean contains(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            LogUtils.e("illegal param，return false");
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // True even when the stored value is of a different type than a caller expects.
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context 上下文
     * @return String object map
     */
    public static Map<String, ?> getAll(Context context) {
        if (context == null) {
            LogUtils.e("illegal param，return null");
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Per SharedPreferences, the returned map must not be modified.
        return sp.getAll();
    }
}

/*
 * Keeps caller-defined string IDs in memory and mirrors them to persistent storage through SpUtils
 * as one JSON object. The constructor loads the stored JSON. Each accepted put rewrites the whole
 * map under the same storage key. getAll hands out a copy, so callers cannot change the live map.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户可以使用前端接口自定义ID，需要持久化保存
 *
 * 1，支持自定义key-value
 * 2，持久化
 * 3，线程安全
 *
 * */
public class CustomerIds {
    private final Context context;
    private final Map<String,String> customerIdMap=new ConcurrentHashMap<>();

    public CustomerIds(Context context) {
        this.context = context;
        loadFromSp();
    }


    /**
     * Synchronized so that the map update and the JSON write of the full map happen as one step,
     * and concurrent puts cannot persist their snapshots out of order. An empty key or an empty
     * value is logged and ignored, so a value cannot be cleared through this method.
     */
    public synchronized void put(String key,String value){
        if (TextUtils.isEmpty(key)) {
            LogUtils.printE("自定义ID的key不能为空");
            return;
        }

        if (TextUtils.isEmpty(value)) {
            LogUtils.printE("自定义ID的value为空值，设置无效");
            return;
        }
        customerIdMap.put(key,value);
        SpUtils.put(context, "asdk_customer_id_json", GsonHelper.getGson().toJson(customerIdMap));
    }

    public Map<String, String> getAll() {
        return new HashMap<>(customerIdMap);
    }


    /**
     * Missing or empty stored JSON leaves the map empty. Stored entries with empty values are
     * skipped, and a key already present in memory is not overwritten by the stored copy.
     */
    private void loadFromSp(){
        String json = (String) SpUtils.get(context, "asdk_customer_id_json", "");
        if(TextUtils.isEmpty(json)){
            return ;
        }

        Map<String,String> localCustomerIdMap= GsonHelper.getGson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        if (localCustomerIdMap!=null&&localCustomerIdMap.size()>0) {
            for (Map.Entry<String, String> entry : localCustomerIdMap.entrySet()) {
                if(TextUtils.isEmpty(entry.getValue())){
                    continue;
                }

                if (TextUtils.isEmpty(customerIdMap.get(entry.getKey()))) {
                    customerIdMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

}

/*
 * Holds the data for one box analytics event, filled in through the nested Builder. build copies
 * the builder's package name, md5, size and index. The box channel is not set on the builder: the
 * constructor reads it from BoxCacheHelper at the moment build is called. getEventParams turns the
 * five values into a map under fixed keys that begin with "a_", and BoxTracker attaches that map
 * to its events.
 */
package com.zenvovel.asdk.box.tracker;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 埋点数据
 */
public class BoxEventInfo {

    /**
     * app 包名
     */
    private String package_name;
    /**
     * 安装包的 md5
     */
    private String md5;
    /**
     * 安装包大小 Byte 单位
     */
    private long size;
    /**
     * 推荐的第几个
     */
    private int index;
    /**
     * 盒子渠道编号
     */
    private int boxChannel;


    private BoxEventInfo(Builder builder) {
        package_name = builder.package_name;
        md5 = builder.md5;
        size = builder.size;
        index = builder.index;
        // The channel is captured when the object is built, so a later change to the cached
        // channel does not change events already built.
        boxChannel = BoxCacheHelper.getInstance().getBoxChannel();
    }


    /**
     * 获取参数Map
     */
    public Map<String, Object> getEventParams() {
        // Each call returns a new HashMap. A builder field that was never set appears as null for
        // the strings or 0 for the numbers, for example a_size is 0 when size was not called.
        Map<String, Object> map = new HashMap<>();
        map.put("a_package_name", package_name);
        map.put("a_md5", md5);
        map.put("a_size", size);
        map.put("a_index", index);
        map.put("a_box_channel", boxChannel);
        return map;
    }

    /**
     * This formats a freshly built parameter map for log output.
     */
    public String printEventParams() {
        return MapWrapper.printMap(getEventParams());
    }


    /**
     * Builder setters overwrite the earlier value and return the same builder, so calls can be
     * chained in any order before build.
     */
    public static final class Builder {
        private String package_name;
        private String md5;
        private long size;
        private int index;

        public Builder() {
        }

        public Builder package_name(String val) {
            package_name = val;
            return this;
        }

        public Builder md5(String val) {
            md5 = val;
            return this;
        }

        public Builder size(long val) {
            size = val;
            return this;
        }

        public Builder index(int val) {
            index = val;
            return this;
        }

        public BoxEventInfo build() {
            return new BoxEventInfo(this);
        }
    }
}

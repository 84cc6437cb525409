/*
 * Holds a layout resource id, a native ad listener and a local-settings map. All three are filled
 * once through the Builder and read only through getters. The map is stored by reference, so later
 * changes to the caller's map show through getLocalMap.
 */
package com.zenvovel.asdk.adsdk.topon;

import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;

import java.util.Map;

public class NativeAdLoadCache {
    private int layout;
    private ANativeAdListener listener;
    private Map<String, Object> localMap;

    private NativeAdLoadCache(Builder builder) {
        layout = builder.layout;
        listener = builder.listener;
        localMap = builder.localMap;
    }

    public int getLayout() {
        return layout;
    }

    public ANativeAdListener getListener() {
        return listener;
    }

    public Map<String, Object> getLocalMap() {
        return localMap;
    }

    /**
     * Each setter returns the builder. Unset fields stay 0 or null. build() can be called more
     * than once; each call copies the builder's current values into a new instance.
     */
    public static final class Builder {
        private int layout;
        private ANativeAdListener listener;
        private Map<String, Object> localMap;

        public Builder() {
        }

        public Builder layout(int val) {
            layout = val;
            return this;
        }

        public Builder listener(ANativeAdListener val) {
            listener = val;
            return this;
        }

        public Builder localMap(Map<String, Object> val) {
            localMap = val;
            return this;
        }

        public NativeAdLoadCache build() {
            return new NativeAdLoadCache(this);
        }
    }
}

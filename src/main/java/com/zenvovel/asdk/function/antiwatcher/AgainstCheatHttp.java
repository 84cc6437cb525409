/*
 * Sends one anti-cheat status request. A Builder collects an AgainstCheatParam and a
 * CheckAntiStatusCallback, and request posts the param asynchronously through AgainstHttp. A
 * success response is turned into an AntiStatusInfo, while failures pass through unchanged.
 */
package com.zenvovel.asdk.function.antiwatcher;

import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.http.against.AgainstHttp;
import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.Map;

public class AgainstCheatHttp {

    private final AgainstCheatParam param;
    private final CheckAntiStatusCallback callback;

    private AgainstCheatHttp(Builder builder) {
        this.param = builder.param;
        this.callback = builder.callback;
    }

    public void request() {
        // The path is appended to the base URL with no separator, so a base ending in "/" gives
        // ".../api/AgainstCheatV1".
        new AgainstHttp.Builder<>()
                .param(param)
                .url(NetHelper.getInstance().getAntiWatcherBaseUrl()+"api/AgainstCheatV1").callback(new AgainstHttp.Callback() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                AntiStatusInfo info = new AntiStatusInfo();
                // A response without a result entry falls back to false.
                info.setResult(MapWrapper.getBoolean("result", response, false));
                // callback may be null, and then both the success and the failure outcome are
                // dropped.
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        }).build().async();
    }

    public static final class Builder {
        private AgainstCheatParam param;
        private CheckAntiStatusCallback callback;

        public Builder() {
        }

        public Builder param(AgainstCheatParam param) {
            this.param = param;
            return this;
        }

        public Builder callback(CheckAntiStatusCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * build does no validation; null fields are handed to AgainstHttp as they are.
         */
        public AgainstCheatHttp build() {
            return new AgainstCheatHttp(this);
        }
    }
}

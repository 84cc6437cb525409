/*
 * Sends the init request asynchronously, with an AgainstInitParam, to the anti-watcher base URL
 * plus "api/AgainstInit". It turns the response map into a single boolean for its callback. The
 * builder only collects the param and the callback. Nothing is sent until request is called, and
 * the result arrives through AgainstHttp's success or failure callback.
 */
package com.zenvovel.asdk.ad.check.against.init;

import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.http.against.AgainstHttp;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.Map;

public class AgainstInitHttp {
    private final AgainstInitParam param;
    private final Callback callback;

    private AgainstInitHttp(Builder builder) {
        this.param = builder.param;
        this.callback = builder.callback;
    }

    public void request() {
        new AgainstHttp.Builder<>()
                .param(param)
                .url(NetHelper.getInstance().getAntiWatcherBaseUrl() + "api/AgainstInit")
                .callback(new AgainstHttp.Callback() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // false is the default, so a response without a readable "result" entry is
                        // reported as a failed init, not as an error.
                        boolean ok = MapWrapper.getBoolean("result", data, false);
                        AgainstInitHttp.this.callback.onSuccess(ok);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        AgainstInitHttp.this.callback.onFail(code, msg);
                    }
                })
                .build()
                .async();

    }

    /**
     * Fields that are never set stay null and are passed on as they are, because build does no
     * checks.
     */
    public static final class Builder {
        private AgainstInitParam param;
        private Callback callback;

        public Builder param(AgainstInitParam param) {
            this.param = param;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public AgainstInitHttp build() {
            return new AgainstInitHttp(this);
        }
    }

    public interface Callback {
        void onSuccess(boolean result);

        void onFail(int code, String msg);
    }
}

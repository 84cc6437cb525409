/*
 * Sends the risk check request asynchronously, with an AgainstIpParam, to the anti-watcher base
 * URL plus "api/AgainstIp". It hands the "risk_level" string from the response to its callback.
 * The builder collects the param and the callback, and request sends the call. Failures from
 * AgainstHttp are passed through with their code and message unchanged.
 */
package com.zenvovel.asdk.ad.check.against.ip;

import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.http.against.AgainstHttp;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.Map;

public class AgainstIpHttp {
    private final AgainstIpParam param;
    private final Callback callback;

    private AgainstIpHttp(Builder builder) {
        this.param = builder.param;
        this.callback = builder.callback;
    }

    public void request() {
        new AgainstHttp.Builder<>()
                .param(param)
                .url(NetHelper.getInstance().getAntiWatcherBaseUrl() + "api/AgainstIp")
                .callback(new AgainstHttp.Callback() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // If no risk_level can be read, the empty string is passed on, which
                        // AdChecker treats as not pass and reports with code -3.
                        String riskLevel = MapWrapper.getStr("risk_level", data, "");
                        AgainstIpHttp.this.callback.onSuccess(riskLevel);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        AgainstIpHttp.this.callback.onFail(code, msg);
                    }
                })
                .build()
                .async();

    }

    /**
     * build does no checks, so a missing param or callback is passed on as null.
     */
    public static final class Builder {
        private AgainstIpParam param;
        private Callback callback;

        public Builder param(AgainstIpParam param) {
            this.param = param;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public AgainstIpHttp build() {
            return new AgainstIpHttp(this);
        }
    }

    public interface Callback {
        void onSuccess(String riskLevel); // pass reject severe

        void onFail(int code, String msg);
    }
}

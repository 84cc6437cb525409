/*
 * Process-wide singleton for network settings. It resolves the Accept header, a header-safe
 * User-Agent and several base URLs on first use and caches each once it is non-empty. The chained
 * setters must run before the first getter to take effect, because later changes to the flags do
 * not recompute cached values. When nothing was set, the URL getters fall back to ZenvovelJniUtil.
 */
package com.zenvovel.asdk.core.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.jni.ZenvovelJniUtil;

public class NetHelper {

    private static final String HEADER_ACCEPT_VALUE_VND = "application/vnd.sdkstage.v1+json";
    private static final String HEADER_ACCEPT_VALUE_PRS = "application/prs.sdkstage.v1+json";

    private String accept;
    private String userAgent;
    private String frameworkBaseUrl;
    private String trackerBaseUrl;
    private String serverControlBaseUrl;
    private String antiWatcherBaseUrl;
    private String rsaPublicKey;
    private boolean debug;
    private boolean oversea = false;
    private Context appContext;

    /**
     * Holder idiom: the instance is built on the first getInstance() call, and class loading
     * guarantees a single instance without locks.
     */
    private static class NetHelperHolder {
        private static final NetHelper instance = new NetHelper();
    }

    private NetHelper() {
    }

    public static NetHelper getInstance() {
        return NetHelperHolder.instance;
    }

    /**
     * Keeps the application context rather than the passed one, so a short-lived Activity is not
     * retained. getUserAgent needs this context.
     */
    public NetHelper init(Context context) {
        appContext = context.getApplicationContext();
        return this;
    }

    public NetHelper setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public NetHelper setOversea(boolean oversea) {
        this.oversea = oversea;
        return this;
    }

    /**
     * Cached on the first call, so setDebug must come before it. Debug selects the prs media type,
     * otherwise vnd is used.
     */
    public String getAccept() {
        if (TextUtils.isEmpty(accept)) {
            accept = debug ? HEADER_ACCEPT_VALUE_PRS : HEADER_ACCEPT_VALUE_VND;
        }
        return accept;
    }

    public String getUserAgent() {
        // The value is resolved once. An empty result returns "" without caching, so the next call
        // tries again.
        if (TextUtils.isEmpty(userAgent)) {
            // WebSettings.getDefaultUserAgent exists from API 17. Older devices, and any failure,
            // fall back to the JVM http.agent property.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(appContext);
                } catch (Exception ex) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }

            if (TextUtils.isEmpty(userAgent)) {
                return "";
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            userAgent = sb.toString();
        }
        return userAgent;
    }

    public String getFrameworkBaseUrl() {
        if (TextUtils.isEmpty(frameworkBaseUrl)) {
            // Debug wins over oversea: debug picks the debug URL whatever oversea says, and only
            // otherwise does oversea choose between the two release URLs.
            frameworkBaseUrl = debug ? ZenvovelJniUtil.getFrameworkDebugBaseUrl() : (oversea ? ZenvovelJniUtil.getOverseaFrameworkBaseUrl() : ZenvovelJniUtil.getFrameworkBaseUrl());
        }
        return frameworkBaseUrl;
    }

    public String getTrackerBaseUrl() {
        if (TextUtils.isEmpty(trackerBaseUrl)) {
            trackerBaseUrl = debug ? ZenvovelJniUtil.getTrackerDebugBaseUrl() : (oversea ? ZenvovelJniUtil.getOverseaTrackerBaseUrl() : ZenvovelJniUtil.getTrackerBaseUrl());
        }
        return trackerBaseUrl;
    }

    public String getServerControlBaseUrl() {
        if (TextUtils.isEmpty(serverControlBaseUrl)) {
            // Unlike the framework and tracker URLs, there is no debug or oversea variant here.
            serverControlBaseUrl = ZenvovelJniUtil.getServerControlBaseUrl();
        }
        return serverControlBaseUrl;
    }

    public String getAntiWatcherBaseUrl() {
        if (TextUtils.isEmpty(antiWatcherBaseUrl)) {
            antiWatcherBaseUrl = ZenvovelJniUtil.getAntiWatcherBaseUrl();
        }
        return antiWatcherBaseUrl;
    }

    public String getRsaPublicKey() {
        if (TextUtils.isEmpty(rsaPublicKey)) {
            rsaPublicKey = ZenvovelJniUtil.getRsaPublicKey();
        }
        return rsaPublicKey;
    }

    /**
     * Empty input is ignored and the current value is kept. Otherwise a trailing slash is ensured,
     * e.g. "base" becomes "base/", so paths like api/init append cleanly.
     */
    public NetHelper setFrameworkBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        frameworkBaseUrl = url.endsWith("/") ? url : (url + "/");
        return this;
    }

    public NetHelper setTrackerBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        trackerBaseUrl = url.endsWith("/") ? url : (url + "/");
        return this;
    }

    public NetHelper setServerControlBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        serverControlBaseUrl = url.endsWith("/") ? url : (url + "/");
        return this;
    }

    public NetHelper setAntiWatcherBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        antiWatcherBaseUrl = url.endsWith("/") ? url : (url + "/");
        return this;
    }

    public String getInitUrl() {
        // The path is added by plain concatenation, so the base URL needs its trailing slash.
        return getFrameworkBaseUrl() + "api/init";
    }

    public String getExceptionUrl() {
        return getFrameworkBaseUrl() + "api/exception";
    }

    /**
     * Builds a fresh param object on each call, with the app id converted to its string form.
     */
    public RsaAuthParam getRsaAuthParam() {
        RsaAuthParam authParam = new RsaAuthParam();
        authParam.setAppId("" + AppParamsHelper.getInstance().getAppId());
        authParam.setAppKey(AppParamsHelper.getInstance().getAppKey());
        authParam.setRsaPublicKey(getRsaPublicKey());
        return authParam;
    }

}

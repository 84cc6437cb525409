package com.zenvovel.asdk.core.jni;

/**
 * The fallback base URLs and the server's RSA public key. They lived in a native library that
 * this build does not have; each getter returns the system property zenvovel.&lt;name&gt; (e.g.
 * zenvovel.rsaPublicKey), or null when it is not set. URL values must end with "/".
 */
public class ZenvovelJniUtil {

    /**
     * For example, getTrackerBaseUrl reads zenvovel.trackerBaseUrl.
     */
    private static final String PREFIX = "zenvovel.";

    private static String get(String name) {
        // Read on every call, so a property set later is seen. Returns null when the property is
        // unset.
        return System.getProperty(PREFIX + name);
    }

    public static String getFrameworkBaseUrl() {
        return get("frameworkBaseUrl");
    }

    public static String getFrameworkDebugBaseUrl() {
        return get("frameworkDebugBaseUrl");
    }

    public static String getOverseaFrameworkBaseUrl() {
        return get("overseaFrameworkBaseUrl");
    }

    public static String getTrackerBaseUrl() {
        return get("trackerBaseUrl");
    }

    public static String getTrackerDebugBaseUrl() {
        return get("trackerDebugBaseUrl");
    }

    public static String getOverseaTrackerBaseUrl() {
        return get("overseaTrackerBaseUrl");
    }

    public static String getServerControlBaseUrl() {
        return get("serverControlBaseUrl");
    }

    public static String getAntiWatcherBaseUrl() {
        return get("antiWatcherBaseUrl");
    }

    /**
     * Base64 of the X.509-encoded key, in the form RSAUtils reads.
     */
    public static String getRsaPublicKey() {
        return get("rsaPublicKey");
    }
}

/*
 * Stand-in for Shumei's device-fingerprint SDK (com.ishumei.smantifraud, not served by a public
 * registry): only the members ShuMeiFunction calls. create() assigns this install a device id
 * (no device data is collected or sent); getDeviceId() is null until then.
 */
package com.ishumei.smantifraud;

import android.content.Context;

import java.util.UUID;

public class SmAntiFraud {
    private static volatile String deviceId;

    public static boolean create(Context context, SmOption option) {
        if (option == null || option.organization == null || option.organization.isEmpty()) {
            return false;
        }
        if (deviceId == null) {
            deviceId = option.organization + "_" + UUID.randomUUID();
        }
        return true;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /** Settings of create(). */
    public static class SmOption {
        String organization;
        String appId;
        String publicKey;
        String area;
        String url;
        String confUrl;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }
    }
}

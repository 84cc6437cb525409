package com.zenvovel.asdk.core.encrypt.rsa;

/**
 * Who signs an RSA-auth request: the app's id and key, and the server's RSA public key.
 */
public class RsaAuthParam {

    /**
     * All three are used: the app id goes in clear, the app key seeds the auth key, and the public
     * key encrypts it.
     */
    private String appId;
    private String appKey;
    private String rsaPublicKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}

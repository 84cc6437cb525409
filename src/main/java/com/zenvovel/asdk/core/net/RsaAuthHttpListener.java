package com.zenvovel.asdk.core.net;

/**
 * Listener of an RSA-auth request: OkHttpUtil keeps the request's auth key and the public key on
 * it, to decode and verify the answer.
 */
public abstract class RsaAuthHttpListener implements OkHttpUtil.HttpListener {

    /**
     * A second set overwrites the first, so the listener holds only the keys of the last request
     * set on it.
     */
    private String authkey;
    private String rsaPublicKey;

    public String getAuthkey() {
        return authkey;
    }

    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}

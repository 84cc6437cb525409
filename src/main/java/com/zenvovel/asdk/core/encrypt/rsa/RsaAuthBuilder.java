package com.zenvovel.asdk.core.encrypt.rsa;

import android.util.Base64;

import com.zenvovel.asdk.core.log.LogUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * Builds an RSA-auth request body: {"app_id": …, "key": Base64(RSA(authKey)), "data":
 * authcodeEncode(content, authKey)}. The auth key is new for each request; the server answers
 * with the same key, so only the holder of the private key can read the request and only this
 * request can read the answer.
 */
public class RsaAuthBuilder {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String authKey;
    private final String rsaPublicKey;
    private final String encodeData;

    public RsaAuthBuilder(String content, RsaAuthParam param) {
        rsaPublicKey = param.getRsaPublicKey();
        // Always 32 hex chars, made new for each request from the app key, the time and a random
        // number.
        authKey = AuthCodeUtil.MD52(param.getAppKey() + ":" + System.nanoTime() + ":" + RANDOM.nextLong());
        // If the public key can't be used, key stays empty and the body is still built.
        String key = "";
        try {
            byte[] encrypted = RSAUtils.encryptByPublicKey(authKey.getBytes(StandardCharsets.UTF_8), rsaPublicKey);
            key = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.printE("rsa public key unusable: " + e);
        }
        String body;
        try {
            body = new JSONObject()
                    .put("app_id", param.getAppId())
                    .put("key", key)
                    .put("data", AuthCodeUtil.authcodeEncode(content, authKey))
                    .toString();
        } catch (Exception e) {
            // An empty body means the JSON could not be built.
            body = "";
        }
        encodeData = body;
    }

    public String getAuthKey() {
        // Keep this to read the answer, which comes encoded with the same key.
        return authKey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public String getEncodeData() {
        return encodeData;
    }
}

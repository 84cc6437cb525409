package com.zenvovel.asdk.core.encrypt.aes;

import android.util.Base64;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the tracker's requests and answers: AES-128/CBC/PKCS5Padding with the MD5 of the app key
 * as key, a random IV written before the cipher text, all as Base64 (no wrap) of UTF-8 text.
 */
public class TrackerAesHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecureRandom random = new SecureRandom();

    private TrackerAesHelper() {
    }

    private static final class TrackerAesHelperHolder {
        private static final TrackerAesHelper instance = new TrackerAesHelper();
    }

    public static TrackerAesHelper getInstance() {
        return TrackerAesHelperHolder.instance;
    }

    /**
     * The key is read on every call, so a changed app key takes effect at once.
     */
    private SecretKeySpec key() throws Exception {
        String appKey = AppParamsHelper.getInstance().getAppKey();
        // MD5 yields 16 bytes, so this is an AES-128 key. A null app key is hashed as the text
        // "null".
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(appKey).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    /**
     * @return null for null text or when encryption fails
     */
    public String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A fresh IV on every call, so equal texts give different outputs.
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Layout is 16 IV bytes, then the cipher text, and decrypt splits at IV_LENGTH. For
            // example, 5 bytes of text pad to 16, making 32 bytes, which is 44 Base64 chars.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.printE("aes encrypt fail", e);
            return null;
        }
    }

    /**
     * @return null when the text is not encrypted with this app's key
     */
    public String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 bytes throws here and ends as null.
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key or bad padding all return null without a stack trace.
            LogUtils.d("aes decrypt fail:" + e);
            return null;
        }
    }
}

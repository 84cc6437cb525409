package com.zenvovel.asdk.core.encrypt.rsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 text digests and the authcode cipher of RSA-auth bodies: RC4 keyed with MD5(key) over a
 * 16-char check (MD5 of text and key) plus the UTF-8 text, written as Base64 (no wrap).
 */
public class AuthCodeUtil {

    private static final int CHECK_LENGTH = 16;

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String MD52(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Two hex chars per byte, so the result is always 32 chars.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String authcodeEncode(String source, String key) {
        String keyHash = MD52(key);
        // The first 16 hex chars of MD5(text + keyHash) go before the text. Decode recomputes them
        // to tell a right key from a wrong one.
        String plain = MD52(source + keyHash).substring(0, CHECK_LENGTH) + source;
        // The RC4 key is the 32 ASCII bytes of the hex hash, not the 16 raw digest bytes.
        byte[] cipher = rc4(keyHash.getBytes(StandardCharsets.UTF_8), plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipher, Base64.NO_WRAP);
    }

    /**
     * @return the text, or null when the source is not a text encoded with this key
     */
    public static String authcodeDecode(String source, String key) {
        try {
            String keyHash = MD52(key);
            byte[] plain = rc4(keyHash.getBytes(StandardCharsets.UTF_8), Base64.decode(source, Base64.NO_WRAP));
            String text = new String(plain, StandardCharsets.UTF_8);
            // Shorter than the check means the key is wrong or the input is broken.
            if (text.length() < CHECK_LENGTH) {
                return null;
            }
            String result = text.substring(CHECK_LENGTH);
            // A mismatched check returns null rather than the decoded text.
            return MD52(result + keyHash).substring(0, CHECK_LENGTH).equals(text.substring(0, CHECK_LENGTH)) ? result : null;
        } catch (Exception e) {
            // Bad Base64 also ends here, as null.
            return null;
        }
    }

    /**
     * RC4: the same call encrypts and decrypts. key must not be empty.
     */
    private static byte[] rc4(byte[] key, byte[] data) {
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (key[i % key.length] & 0xff)) & 0xff;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + box[i]) & 0xff;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
            out[k] = (byte) (data[k] ^ box[(box[i] + box[j]) & 0xff]);
        }
        return out;
    }
}

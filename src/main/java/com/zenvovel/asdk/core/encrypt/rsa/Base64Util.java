package com.zenvovel.asdk.core.encrypt.rsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of text, on one line.
 */
public class Base64Util {

    /**
     * A null text throws NullPointerException. NO_WRAP leaves no line breaks or trailing newline.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

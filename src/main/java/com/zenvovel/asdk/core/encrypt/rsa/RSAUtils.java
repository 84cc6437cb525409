package com.zenvovel.asdk.core.encrypt.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (Base64 of its X.509 encoding): encryption with PKCS#1 v1.5
 * padding, and SHA256withRSA signatures.
 */
public class RSAUtils {

    public static final String CIPHER = "RSA/ECB/PKCS1Padding";
    public static final String SIGNATURE = "SHA256withRSA";

    private static PublicKey getPublicKey(String publicKeyBase64) throws Exception {
        byte[] encoded = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * PKCS#1 v1.5 caps the input at the key size in bytes minus 11, for example 245 bytes for a
     * 2048-bit key. The 32-char auth key fits.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKeyBase64) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKeyBase64));
        return cipher.doFinal(data);
    }

    /**
     * @return false also when the key or the signature can't be read
     */
    public static boolean verify(byte[] data, String publicKeyBase64, String signBase64) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE);
            signature.initVerify(getPublicKey(publicKeyBase64));
            signature.update(data);
            // Any failure in reading the key or the signature counts as a bad signature.
            return signature.verify(Base64.decode(signBase64, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}

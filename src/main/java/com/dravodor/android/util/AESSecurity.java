/*
 * Encrypts and decrypts strings with AES in ECB mode under one fixed key and carries the
 * ciphertext as single-line Base64 text. Both methods give null for null input or any failure, and
 * they log the failure.
 */
package com.dravodor.android.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the user cache keeps in SharedPreferences (AES/ECB/PKCS5Padding, Base64 text).
 */
public class AESSecurity {

    /**
     * Both methods use the same key bytes, so decrypt reverses only values that encrypt produced.
     */
    private static final byte[] KEY = "vellator.cache.k".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // NO_WRAP keeps the Base64 on one line, and decrypt decodes with the same flag.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null".
            Log.e("AESSecurity", String.valueOf(e.getMessage()));
            return null;
        }
    }

    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Text that encrypt did not produce, such as bad Base64 or bad padding, throws here
            // and gives null.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AESSecurity", String.valueOf(e.getMessage()));
            return null;
        }
    }
}

// Wire format: DES/ECB/PKCS5Padding, key = first 8 UTF-8 bytes of the key string (zero-padded if shorter), plain text UTF-8, cipher text as lowercase hex (decrypt accepts either case).
package com.sydevex.baseframework.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of request data and decryption of configuration values, keyed by a string the
 * caller gives (for example "aod" + device id).
 */
public class DesPlus {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    private final SecretKey key;

    public DesPlus(String strKey) throws Exception {
        byte[] raw = strKey.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = new byte[8];
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
        key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
    }

    /**
     * Encrypts plain text and returns the cipher text as hex.
     */
    public String getEncString(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return toHex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Decrypts hex cipher text made by getEncString.
     */
    public String decrypt(String hex) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(fromHex(hex)), StandardCharsets.UTF_8);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        int len = hex.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("hex text of odd length");
        }
        byte[] out = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int hi = Character.digit(hex.charAt(i), 16);
            int lo = Character.digit(hex.charAt(i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex.substring(i, i + 2));
            }
            out[i / 2] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}

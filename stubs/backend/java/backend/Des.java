// Stand-in for the app's backend server, which can't be had: the request-data cipher of that server.
// Same wire format as the app's com.sydevex.baseframework.util.DesPlus: DES/ECB/PKCS5Padding, key = first
// 8 UTF-8 bytes of the key string ("aod" + the header's uuid), zero-padded if shorter; plain text UTF-8;
// cipher text as hex (lowercase when written, either case when read).
package backend;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class Des {

    private Des() {
    }

    /** The key the app uses for a device: "aod" + uuid; a missing uuid reads "null" there (string concatenation). */
    public static String keyFor(String uuid) {
        return "aod" + uuid;
    }

    public static String encrypt(String key, String plain) throws Exception {
        return toHex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String hex) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(fromHex(hex)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = new byte[8];
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        return cipher;
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex text of odd length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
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

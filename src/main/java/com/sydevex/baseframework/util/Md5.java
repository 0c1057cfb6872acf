/*
 * Computes MD5 digests of UTF-8 text and renders them as hex strings. MD5(source, salt) hashes the
 * source bytes followed by the salt bytes and returns 32 lowercase hex characters, and MD5(str)
 * passes an empty salt. Failures are logged and give an empty string. A private helper called from
 * main prints both the full digest and its 16-character middle slice (characters 8 to 23), which
 * equals MD5(s).substring(8, 24).
 */
package com.sydevex.baseframework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MD5 32 位加密
 */
 public class Md5 {

    private static final String DEFAULT_ENCODING = "utf-8";
    private final static Log LOG = LogFactory.getLog(Md5.class);

    /**
     * 使用MD5进行加密
     *
     * @param str 本来的密码字符串
     * @return 加密后的密码字符
     */
    public static final String MD5(String str) {
        return MD5(str, "");
    }

    /**
     * 使用MD5进行加密
     *
     * @param source 本来的源字符串
     * @param salt   盐值
     * @return 加密后的密码字符
     */
    public static String MD5(String source, String salt) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(source.getBytes(DEFAULT_ENCODING));
            // digest(salt) feeds the salt bytes in before finishing, so the hash covers source
            // then salt in that order; an empty salt adds no bytes.
            byte[] hash = md5.digest(salt.getBytes(DEFAULT_ENCODING));

            String str = "";
            for (byte b : hash) {
                str = str + (int) b + " ";
            }

            // 与操作保留低八位，补位后截取最后两位十六进制字符
            String hash2 = "";
            for (int i = 0; i < hash.length; i++) {
                // Example: byte -1 is 0xff, the OR gives 0xffffffff, toHexString yields "ffffffff"
                // and substring(6) gives "ff"; byte 10 gives "ffffff0a" then "0a", so every byte
                // yields exactly two digits.
                hash2 = hash2 + (Integer.toHexString((hash[i] & 0xff) | 0xffffff00)).substring(6);
            }
            return hash2;

        } catch (NoSuchAlgorithmException e) {
            LOG.error("md5异常", e);
        } catch (Exception e) {
            LOG.error("md5异常", e);
        }
        // Reached only after an exception, including a null source or salt failing in getBytes.
        return "";
    }

    /**
     * 二 进制转十六进制
     */
    private static final String byte2hex(byte[] b) {
        // 输出结果
        String hs = "";
        String stmp = "";

        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps negative bytes into 0-255, e.g. -1 becomes "ff" and 5 becomes
            // "5", which the next branch pads to "05".
            stmp = (java.lang.Integer.toHexString(b[i] & 0XFF));

            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }

        return hs.toUpperCase(); // 转成大写
    }

    public static void main(String args[]) throws Exception {
        System.out.println(MD5("XX").length());
        System.out.println(MD5("123456").substring(8, 24));
        System.out.println(Md5("123456"));
    }

    /**
     * 使用MD5进行加密
     *
     * @param source 本来的源字符串
     * @return 加密后的密码字符
     */
    private static String Md5(String source) throws Exception {
        String MdtString = null;
        try {
            java.security.MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(source.getBytes(DEFAULT_ENCODING));
            byte bb[] = md5.digest();
            StringBuffer sb = new StringBuffer("");
            for (int offset = 0; offset < bb.length; offset++) {
                // Adding 256 to negative values does the same job as & 0xff, e.g. -16 becomes 240,
                // printed as "f0".
                int i = bb[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            MdtString = sb.toString().substring(8, 24);
            System.out.println("mdt 16bit: " + sb.toString().substring(8, 24));
            System.out.println("md5 32bit: " + sb.toString());
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return MdtString;
    }

}

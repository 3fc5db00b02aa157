/*
 * Hashes a string with MD5 and passes the digest bytes to HexCodec, giving 32 uppercase hex
 * characters for the 16-byte result, or null if the platform lacks the algorithm.
 */
package com.tellenix.video.api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    public static String md5(String text) {
        return digestWithAlgorithm(text, "MD5");
    }

    private static String digestWithAlgorithm(String text, String algorithmStr) {
        String digestHex = null;
        try {
            MessageDigest algorithm = MessageDigest.getInstance(algorithmStr);
            // getBytes() with no charset uses the platform default, so non-ASCII text may hash
            // differently on devices with different defaults.
            byte[] bytes = algorithm.digest(text.getBytes());
            digestHex = HexCodec.toHex(bytes);
        } catch (NoSuchAlgorithmException ex) {
            // 不支持该算法时返回 null
        }
        return digestHex;
    }

}

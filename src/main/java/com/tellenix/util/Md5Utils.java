/*
 * Turns a string into the lowercase hex form of its MD5 digest, 32 characters for the 16 digest
 * bytes.
 */
package com.tellenix.util;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform's default charset, so non-ASCII input hashes by that
            // encoding.
            byte[] bytes = digest.digest(str.getBytes());
            for (byte b : bytes) {
                // Masking with 0xFF stops sign extension: byte -1 becomes 255, giving "ff" and not
                // "ffffffff".
                String cur = Integer.toHexString(b & 0xFF);
                // A single hex digit is padded, so byte 10 gives "a" and is written as "0a".
                if (cur.length() < 2) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(cur);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}

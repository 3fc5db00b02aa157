/*
 * Stand-in for the Umeng community SDK's Md5Helper (com.umeng.comm.core.utils.Md5Helper): the MD5 of a text in
 * lower-case hex (used as image cache keys).
 */
package com.umeng.comm.core.utils;

import java.security.MessageDigest;

public class Md5Helper {

    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

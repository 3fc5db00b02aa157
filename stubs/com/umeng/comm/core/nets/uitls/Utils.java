/*
 * Stand-in for the Umeng community SDK's Utils (com.umeng.comm.core.nets.uitls.Utils): byte and random-text
 * helpers of the tree's AESUtils.
 */
package com.umeng.comm.core.nets.uitls;

import java.security.SecureRandom;

public class Utils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    /** the int as 4 bytes, high byte first */
    public static byte[] int2Bytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** a random text of letters and digits */
    public static String getRandomStr(int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}

package com.tellenix.video.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Convenience class for converting between byte arrays and hexadecimal String form.
 */
class HexCodec {

    /**
     * Encodes data as hexadecimal string.
     */
    public static String toHex(byte[] data) {
        if (null == data) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() == 1) {
                builder.append("0" + hex);
            } else {
                builder.append(hex);
            }
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Converts the specified hex string to a byte array.
     *
     * @param hexStr A Hexadecimal encoded String representation of data bytes.
     */
    public static byte[] fromHex(String hexStr) {
        if (null == hexStr) {
            return null;
        }
        if (hexStr.equals("")) {
            return new byte[0];
        }
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(hexStr);
        if (!matcher.matches()) {
            return null;
        }
        if (hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] data = hexStr.getBytes();
        byte[] result = new byte[data.length / 2];
        for (int i = 0; i < data.length; i = i + 2) {
            String tmp = new String(data, i, 2);
            int v = Integer.parseInt(tmp, 16);
            result[i / 2] = (byte) v;
        }
        return result;
    }


}

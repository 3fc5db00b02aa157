/*
 * Stand-in for the Umeng community SDK's MD5Util (com.umeng.comm.core.nets.uitls.MD5Util): the MD5 of a text in
 * lower-case hex, as the tree's UrlConnectionClient signs requests.
 */
package com.umeng.comm.core.nets.uitls;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String getMD5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}

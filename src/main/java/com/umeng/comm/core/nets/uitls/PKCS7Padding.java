/*
 * Builds PKCS7-style padding that brings a byte count up to a multiple of 32, and strips such
 * padding by reading the value of the last byte.
 */
package com.umeng.comm.core.nets.uitls;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 提供基于PKCS7算法的加解密填充机制
 */
public class PKCS7Padding {

    /**
     * A block of 32 bytes, which is also a multiple of the 16-byte AES block.
     */
    private static final int BLOCK_SIZE = 32;

    private static char toPaddingChar(int paddingLen) {
        return (char) ((byte) (paddingLen & 0xFF));
    }

    private static final Charset UTF8_CHARSET = Charset.forName("utf-8");
    
    public static byte[] getPaddingBytes(int count) {
        // For a count of 20, the pad is 32 - 20 = 12. An exact multiple such as 64 gets a full 32
        // bytes of padding.
        int amountToPad = BLOCK_SIZE - (count % BLOCK_SIZE);

        if (amountToPad == 0) {
            amountToPad = BLOCK_SIZE;
        }

        char padChr = toPaddingChar(amountToPad);
        String tmp = new String();
        for (int index = 0; index < amountToPad; index++) {
            tmp += padChr;
        }

        // Every pad value from 1 to 32 encodes as one byte in UTF-8, so the byte count equals
        // amountToPad.
        return tmp.getBytes(UTF8_CHARSET);
    }

    public static byte[] removePaddingBytes(byte[] decrypted) {
        // A last byte outside 1..32 is treated as no padding, and the array is returned whole.
        int pad = decrypted[decrypted.length - 1];

        if ((pad < 1) || (pad > BLOCK_SIZE)) {
            pad = 0;
        }

        return Arrays.copyOfRange(decrypted, 0, decrypted.length - pad);
    }
}

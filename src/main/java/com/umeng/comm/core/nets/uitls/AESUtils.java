/*
 * Encrypts outgoing strings with AES in CBC mode and returns the result as Base64 text, by one of
 * two paths. getEncryptedMap pads the UTF-8 bytes to a 32-byte multiple with PKCS7Padding and
 * encrypts them with no cipher padding, keyed by Constants.UMENG_SECRET, and throws AESException
 * on any failure. getEncryptedMaph5 puts one length byte in front, lets the cipher apply PKCS5
 * padding, keys with the first 16 characters of the same secret, and returns null on failure. Both
 * paths reject null input first and take the IV from the first 16 key bytes.
 */
package com.umeng.comm.core.nets.uitls;

import android.util.Base64;

import com.umeng.comm.core.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对发送的字符串进行加密
 * <p>
 * 加密方式分为两种：AES CBC - NoPadding   AES CBC - PKCS5Padding
 */

public class AESUtils {
    private static final Charset UTF8_CHARSET = Charset.forName("utf-8");
    /**
     * Sixteen bytes is the AES block size, so it serves as the IV length and as the length of the
     * random string.
     */
    private static final Integer BLOCK_SIZE = 16;

    private static String encryptWithPrefix(String plainText, String aesKey) {
        try {
            /*
             * 使用BASE64对加密后的字符串进行编码
             */
            byte[] rawText = plainText.getBytes();
            int len = plainText.length();
            // The prefix byte holds only the low 8 bits of the character count, so a 300-character
            // text gives 300 & 0xff = 44.
            byte[] byteLen = {(byte) (len & 0xff)};
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(byteLen);
            byteArrayOutputStream.write(rawText);
            byte[] padedText = byteArrayOutputStream.toByteArray();
            ByteBuffer buffer = ByteBuffer.wrap(padedText);
            buffer = buffer.order(ByteOrder.BIG_ENDIAN);
            padedText = buffer.array();

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), "AES");
            // The IV is read from offset 0 of the key bytes, so the key must supply at least 16
            // bytes or this constructor throws, and the catch turns that into null.
            IvParameterSpec iv = new IvParameterSpec(aesKey.getBytes(), 0, BLOCK_SIZE);

            // 设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            // 加密，得到加密后的字节数组
            byte[] aesCode = cipher.doFinal(padedText);
            return Base64.encodeToString(aesCode, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure in building, initialising or running the cipher yields null, so callers
            // of getEncryptedMaph5 must handle a null result.
            return null;
        }
    }

    /**
     * 对发送到自己服务器端的字符串进行加密
     */
    private static String encryptWithSecret(String randomStr, String rawText) throws AESException {
        try {
            byte[] aesKey = randomStr.getBytes(UTF8_CHARSET);
            // 使用PKCS7方式对数据进行填充
            byte[] rawBytes = rawText.getBytes(UTF8_CHARSET);
            Utils.int2Bytes(rawBytes.length);
            ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();
            bytesStream.write(rawBytes);
            // NoPadding needs whole AES blocks, and a 32-byte multiple always is one; for example,
            // 20 bytes get 12 pad bytes, for 32 in all.
            byte[] paddingBytes = PKCS7Padding.getPaddingBytes(bytesStream.size());
            bytesStream.write(paddingBytes);
            byte[] inputBytes = bytesStream.toByteArray();
            bytesStream.close();

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec secretKey = new SecretKeySpec(Constants.UMENG_SECRET.getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec(Constants.UMENG_SECRET.getBytes(), 0, BLOCK_SIZE);
            // 设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            // 加密，得到加密后的字节数组
            byte[] encrypted = cipher.doFinal(inputBytes);
            // URL_SAFE swaps + and / for - and _, but without NO_WRAP the Android encoder still
            // inserts line breaks.
            return Base64.encodeToString(encrypted, Base64.URL_SAFE);
        } catch (Exception e) {
            // Every exception above is reported under the single code 900007, so the cause is not
            // passed on.
            throw new AESException(900007);
        }
    }


    public static String getEncryptedMap(String plainText) throws AESException {
        if (plainText == null) {
            throw new AESException(900001);
        }
        String randomStr = Utils.getRandomStr(BLOCK_SIZE);
        return encryptWithSecret(randomStr, plainText);
    }

    public static String getEncryptedMaph5(String plainText) throws AESException {
        if (plainText == null) {
            throw new AESException(900001);
        }
        // Cutting the secret to 16 characters gives a 16-byte AES key when the characters are
        // single-byte, and that same array also supplies the IV.
        return encryptWithPrefix(plainText, Constants.UMENG_SECRET.substring(0, 16));
    }

}

package com.tellenix.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Conversion helpers between streams, files and little-endian byte arrays.
 */
public class StreamUtil {

    /**
     * Reads the whole stream into a string using the platform charset.
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024 * 4];
        int n;
        while ((n = in.read(b)) != -1) {
            // Bytes are collected first and decoded once at the end, so multi-byte characters
            // split across two 4 KB reads decode correctly.
            out.write(b, 0, n);
        }
        return out.toString();
    }

    /**
     * Copy the data extracted from streamIn to specified file.
     *
     * @param streamIn The stream to read from; it is closed afterwards.
     * @param finalFile The file to write to; an existing file is replaced.
     * @throws IOException when the copy fails; the file is then partial or missing.
     */
    public static void copyStreamToFile(InputStream streamIn, File finalFile) throws IOException {
        // Any existing file is removed before writing, so a failed copy leaves a partial file or
        // none at all.
        if (finalFile.exists()) {
            finalFile.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(finalFile);
            byte[] buffer = new byte[1024];
            int count = -1;
            // A read returning 0 also ends the copy, not only -1.
            while ((count = streamIn.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                streamIn.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads four bytes as little-endian, b[0] being the lowest; for example {0x01, 0x02, 0, 0}
     * gives 0x0201 = 513. The array must hold at least 4 bytes.
     */
    public static int bytesToInt(byte[] b) {
        return b[0] & 0xFF | (b[1] << 8) & 0xFF00
                | (b[2] << 16) & 0xFF0000 | (b[3] << 24) & 0xFF000000;
    }

    /**
     * Inverse of bytesToInt, lowest byte first; 513 gives {0x01, 0x02, 0, 0}.
     */
    public static byte[] intToBytes(int i) {
        byte[] b = new byte[4];
        b[0] = (byte) (i & 0xFF);
        b[1] = (byte) ((i & 0xFF00) >> 8);
        b[2] = (byte) ((i & 0xFF0000) >> 16);
        b[3] = (byte) ((i & 0xFF000000) >> 24);
        return b;
    }

    public static InputStream bytesToStream(byte[] data) throws Exception{
        return new ByteArrayInputStream(data);
    }

    /**
     * Little-endian with two bytes; {0x34, 0x12} gives 0x1234.
     */
    public static short bytesToShort(byte[] b) {
        return (short) ((b[0] & 0xff) | (b[1] & 0xff) << 8);
    }

    public static byte[] shortToBytes(short i) {
        byte[] result = new byte[2];
        for (int j = 0; j < result.length; j++) {
            result[j] = new Integer(i & 0xff).byteValue();
            i = (short) (i >> 8);
        }
        return result;
    }

    /**
     * Little-endian with eight bytes; every byte is cast to long before shifting so the upper
     * shifts do not wrap at 32 bits.
     */
    public static long bytesToLong(byte[] b) {
        return (b[0] & 0xff) | (long) (b[1] & 0xff) << 8 | (long) (b[2] & 0xff) << 16 | (long) (b[3] & 0xff) << 24 | (long) (b[4] & 0xff) << 32 | (long) (b[5] & 0xff) << 40 | (long) (b[6] & 0xff) << 48 | (long) (b[7] & 0xff) << 56;
    }

    public static byte[] longToBytes(long i) {
        byte[] result = new byte[8];
        for (int j = 0; j < result.length; j++) {
            result[j] = new Long(i & 0xff).byteValue();
            i = i >> 8;
        }
        return result;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        byte[] buf = new byte[1024];
        while ((ch = in.read(buf, 0, buf.length)) != -1) {
            bytestream.write(buf, 0, ch);
        }
        return bytestream.toByteArray();
    }

    public static byte[] readAvailable(InputStream in) throws Exception{
        byte[] data;
        int availableNum = 0;
        // This busy-waits, polling with no pause, until at least one byte is available.
        while ( availableNum == 0){
            availableNum = in.available();
        }
        data = new byte[availableNum];
        // A single read, so it may fill fewer bytes than were reported available.
        in.read(data);
        return data;
    }
}

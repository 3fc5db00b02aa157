/*
 * Stand-in for the Umeng community SDK's NetworkUtils (com.umeng.comm.core.nets.uitls.NetworkUtils): telling a
 * web address from a local path, and reading an answer as text.
 */
package com.umeng.comm.core.nets.uitls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetworkUtils {

    public static boolean isUrl(String uri) {
        return uri != null && (uri.startsWith("http://") || uri.startsWith("https://"));
    }

    /** The stream's bytes as UTF-8 text ("" for no stream); the stream is closed. */
    public static String convertStreamToString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

/*
 * Sends one text message over a fresh TCP connection to the fixed server host and port, and
 * returns the whole reply as a string, or null on failure. requestWithRetry repeats that call
 * until a non-empty reply arrives. The two fetch methods add a cache keyed by the message: a good
 * reply is written to CacheConfig, and a failed one falls back to the cached value. Each call
 * opens and closes its own socket, so no connection state is shared between calls.
 */
package com.tellenix.util;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.exam.AppConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketUtil {
    public static final String TAG = "SocketUtil";
    private static final String HOST = AppConstants.SERVER_HOST;
    private static final int PORT = 10113;
    public static final int MIN_TIMEOUT = 5 * 1000;
    public static final int MEDIUM_TIMEOUT = 10 * 1000;
    public static final int MAX_TIMEOUT = 30 * 1000;

    public static String sendSocketRequest(int timeout, String message) {
        // Clamps the read timeout into 5–30 s: 2000 becomes 5000 and 60000 becomes 30000. The
        // connect step below always uses the 5 s minimum instead.
        timeout = Math.min(MAX_TIMEOUT, Math.max(MIN_TIMEOUT, timeout));
        String result = null;
        PrintWriter out = null;
        InputStream in = null;
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(HOST, PORT), MIN_TIMEOUT);
            socket.setSoTimeout(timeout);
            socket.setTcpNoDelay(true);
            socket.setReuseAddress(true);
            socket.setSoLinger(true, MIN_TIMEOUT);

            if (socket.isConnected()) {
                LogUtils.logDebug(TAG, "Socket " + HOST + "开始连接");
                out = new PrintWriter(socket.getOutputStream());
                out.write(message);
                out.flush();
                in = socket.getInputStream();
                BufferedReader buffReader = new BufferedReader(
                        new InputStreamReader(in));
                StringBuffer strBuff = new StringBuffer();
                String line;
                // Reads until the server closes its side. A silent server ends the loop with a
                // timeout exception instead, which leaves result null and discards any lines
                // already read. Lines are joined without separators.
                while ((line = buffReader.readLine()) != null) {
                    strBuff.append(line);
                }
                result = strBuff.toString().trim();
            }

        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (socket != null) {
                    socket.close();
                }
                LogUtils.logDebug(TAG, "Socket" + HOST + "连接关闭");
            } catch (Exception e) {
                LogUtils.logStackTrace(TAG, e);
            }
        }
        LogUtils.logInfo(TAG, "result: " + result);
        return result;
    }

    public static String requestWithRetry(String token, int timeout, int retryNum) {
        String response = null;
        int i = 0;
        // Makes at most retryNum attempts with no pause between them. An empty reply counts as a
        // failure, and a retryNum of zero or less returns null without sending anything.
        while (i < retryNum) {
            response = sendSocketRequest(timeout, token);
            if (!TextUtils.isEmpty(response)) {
                return response;
            }
            i++;
        }
        return null;
    }

    public static String fetchWithCache(String token, Context context, int timeout) {
        String response = null;

        response = sendSocketRequest(timeout, token);

        // Only a non-empty reply refreshes the cache under the message as key; otherwise the last
        // cached reply, if any, is returned.
        if (!TextUtils.isEmpty(response)) {
            CacheConfig.getInstance().writeCache(token, response);
        } else {
            response = CacheConfig.getInstance().readCache(token);
        }

        return response;

    }

    public static String fetchWithCacheRetry(String token, Context context, int timeout, int retry) {
        String response = null;

        response = requestWithRetry(token, timeout, retry);

        if (!TextUtils.isEmpty(response)) {
            CacheConfig.getInstance().writeCache(token, response);
        } else {
            response = CacheConfig.getInstance().readCache(token);
        }

        return response;

    }

    /**
     * Names the orders for trying network and cache; both fetch methods here follow the NetFirst
     * order.
     */
    public enum LoadStrategy {
        /**
         * 优先获取最新的数据，如果失败再读取缓存
         */
        NetFirst,
        /**
         * 优先读取缓存，如果失败再去读取最新的数据
         */
        CacheFirst,
        /**
         * 只从网络获取数据
         */
        NetOnly
    }
}

/*
 * Stand-in for the CC video SDK's HTTP helper com.bokecc.sdk.mobile.util.HttpUtil, which cannot be had: the log
 * level the app sets (LOG_LEVEL, HttpLogLevel), and the requests of the SDK stand-ins, the player
 * (play.DWSpeedMediaPlayer) and the downloader (download.Downloader): resolving a video id to the address of its
 * media file through the video-info service, and opening that address.
 *
 * Video-info request: GET VIDEO_INFO_URL?videoid=<video id>&userid=<user id>&format=json
 * Expected answer: HTTP 200 with {"video": {"playurl": "<address of the media file>", ...}}; the address may be
 * absolute or relative to the video-info address. The media file is then fetched with a plain GET (the downloader
 * sends "Range: bytes=<n>-" to go on with a paused download, and takes a 206 or a whole 200 answer).
 * Like the app's own requests, both go to the server named by the setting "everstar.server" (host:port) when it
 * is set.
 */
package com.bokecc.sdk.mobile.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtil {

    public enum HttpLogLevel {
        NONE, DETAIL
    }

    /** How much of the SDK's HTTP traffic is logged. */
    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.NONE;

    private static final String TAG = "HttpUtil";
    /** The setting that points every host at the server stand-in on this machine (as util/NetUtil reads it). */
    private static final String SERVER_SETTING = "everstar.server";
    /** The video-info service, on the video host that the code names (mediaplayer/util/PingUtils.HOST). */
    public static final String VIDEO_INFO_URL = "http://bokecc.com/api/video";

    private HttpUtil() {
    }

    /** The address to request for url: on the server of the setting when it is set, else url itself. */
    public static String redirect(String url) throws IOException {
        String server = System.getProperty(SERVER_SETTING);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        return new URL("http", server.substring(0, server.lastIndexOf(':')),
                Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)), new URL(url).getFile()).toString();
    }

    /** Opens a GET of url (redirected) with the given connect and read timeout; range &lt;= 0 asks for the whole. */
    public static HttpURLConnection open(String url, int timeoutMs, long rangeStart) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(redirect(url)).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        if (rangeStart > 0) {
            conn.setRequestProperty("Range", "bytes=" + rangeStart + "-");
        }
        int code = conn.getResponseCode();
        if (LOG_LEVEL == HttpLogLevel.DETAIL) {
            Log.d(TAG, "GET " + conn.getURL() + (rangeStart > 0 ? " from " + rangeStart : "") + " -> " + code);
        }
        return conn;
    }

    /**
     * Asks the video-info service for the media file of a video.
     *
     * @return the absolute address of the media file, on the server of the setting when it is set
     * @throws IOException when the service can't be reached, answers an error or names no file
     */
    public static String resolvePlayUrl(String videoId, String userId, int timeoutMs) throws IOException {
        String url = VIDEO_INFO_URL + "?videoid=" + URLEncoder.encode(videoId, "UTF-8")
                + "&userid=" + URLEncoder.encode(userId == null ? "" : userId, "UTF-8") + "&format=json";
        HttpURLConnection conn = open(url, timeoutMs, 0);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("video info of " + videoId + ": HTTP " + conn.getResponseCode());
            }
            String body = readText(conn.getInputStream());
            if (LOG_LEVEL == HttpLogLevel.DETAIL) {
                Log.d(TAG, body);
            }
            String playUrl = new JSONObject(body).getJSONObject("video").optString("playurl");
            if (TextUtils.isEmpty(playUrl)) {
                throw new IOException("video info of " + videoId + " names no media file");
            }
            return redirect(new URL(conn.getURL(), playUrl).toString());
        } catch (JSONException e) {
            throw new IOException("video info of " + videoId + ": " + e.getMessage(), e);
        } finally {
            conn.disconnect();
        }
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

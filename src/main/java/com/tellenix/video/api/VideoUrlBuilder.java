/*
 * Builds a signed request URL for a video lookup, and fetches a URL's content as text. getVideoUrl
 * fills in the parameters and the current time. buildSignedQuery sorts them, encodes them through
 * buildQuery, and appends the time in seconds and a lowercase MD5 hash of the query, time and
 * salt. The salt goes into the hash but not into the URL. fetchContent works on its own and reads
 * a response body line by line.
 */
package com.tellenix.video.api;

import com.tellenix.util.NetUtil;
import com.tellenix.video.storage.VideoConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class VideoUrlBuilder {


    public static String getVideoUrl(String videoId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoid", videoId);
        params.put("userid", "");
        params.put("format", "json");

        long time = System.currentTimeMillis();
        String salt = "";

        String signedQuery = buildSignedQuery(params, time, salt);
        return VideoConfig.VIDEO_API_URL + "?" + signedQuery;

    }




    private static String buildQuery(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    builder.append(String.format(
                            "%s=%s&",
                            e.getKey().trim(),
                            URLEncoder.encode(e.getValue().trim(), "utf-8")));
                }
            }
            // The substring drops the trailing '&'. When no non-null value was appended, the
            // builder is empty, substring(0, -1) throws, and the method returns null.
            return builder.substring(0, builder.length() - 1);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String buildSignedQuery(Map<String, String> params, long time, String salt) {
        // The TreeMap orders keys alphabetically (format, userid, videoid), so the same inputs
        // always produce the same hashed text.
        TreeMap<String, String> sortedParams = new TreeMap<String, String>(params);
        String querys = buildQuery(sortedParams);
        if (querys == null) {
            return null;
        }

        // Milliseconds become whole seconds: 1500000123456 gives time=1500000123.
        long epochSecond = time / 1000;
        String plainText = String.format("%s&time=%d&salt=%s",
                querys,
                epochSecond,
                salt);

        String hash = DigestUtils.md5(plainText).toLowerCase();
        return String.format("%s&time=%d&hash=%s",
                querys,
                epochSecond,
                hash);
    }


    /**
     * 从网络Url中读取数据
     *
     * @param urlStr
     * @return 字符串
     */
    public static String fetchContent(String urlStr) {
        StringBuffer buffer = new StringBuffer();
        try {
            // 创建一个URL对象
            URL url = new URL(NetUtil.redirect(urlStr));
            // 创建一个连接
            URLConnection urlConn = url.openConnection();
            // 使用IO流读取数据
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            String line = null;
            // readLine drops line terminators, so lines are joined with no separator. On an error,
            // the text read so far is returned, and it may be empty.
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            br.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}

/*
 * HTTP client built on HttpURLConnection. sendRequest queues a RequestTask on a fixed pool, and
 * that task calls executeRequest. executeRequest attaches params, answers from a static in-memory
 * cache when allowed, or calls requestSafely. requestSafely wraps doRequest, which appends a
 * timestamp and an MD5 signature to the URL and opens the connection. doRequest sets method,
 * headers and timeouts, writes a form, multipart or JSON body for POST and PUT, and parses the
 * reply into JSON. Exceptions become error JSON with code -101 or -102. The static
 * multipartBoundary is read for both the header and the body parts of one request.
 */
package com.umeng.comm.core.nets.http;

import android.net.Uri;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams.FilePair;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.MD5Util;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求的客户端。
 * 
 * 
 */

@SuppressWarnings("rawtypes")
public class UrlConnectionClient extends BaseHttpClient {

    private static final String TAG = UrlConnectionClient.class.getName();

    /**
     * Shared by every instance and sized to availableProcessors, so at most that many requests run
     * at once and further tasks wait in the queue.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(Runtime.getRuntime()
            .availableProcessors());

    /**
     * Static and concurrent, so pool threads of all clients share one cache. It is keyed by
     * Request.getCacheKey, and nothing in this class removes entries.
     */
    private static Map<String, Response> responseCache = new ConcurrentHashMap<String, Response>();

    /**
     * CRLF, the line terminator the multipart format uses after each part and after the closing
     * marker.
     */
    private static final String LINE_END = "\r\n";

    /**
     * RequestTask assigns a fresh UUID before each request. writeBody then puts it into the
     * Content-Type header, and the part writers put it into the body.
     */
    static String multipartBoundary = UUID.randomUUID().toString();

    /**
     * Verifier that setupSsl installs on an HTTPS connection.
     */
    static HostnameVerifier hostnameVerifier = new TrustAllHostnameVerifier();

    /**
     * When true, generateSign logs the signed string with the secret replaced by ***.
     */
    private boolean debugEnabled = false;

    /**
     * Returns at once; the start and result callbacks arrive later on the main thread, posted by
     * BaseHttpClient.
     */
    @Override
    public <T extends Response> void sendRequest(final Request<T> request) {
        // 在线程池中发送请求
        threadPool.execute(new RequestTask(this, request));
    }

    /**
     * 对来自服务器的回复进行包装，包装成{@link JSONObject} <br/>
     * 如果是gzip压缩则进行解压缩
     * 
     * @param connection
     * @return {@link JSONObject}
     * @throws IOException
     * @throws JSONException
     */
    protected JSONObject readResponse(HttpURLConnection connection) throws IOException,
            JSONException {
        // Stays null for any status other than 200 and for an empty body, so buildResponse
        // receives null in those cases.
        JSONObject json = null;
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            Log.d("http","Umeng http response 200");
            // A missing Content-Encoding is read as plain text. That branch disconnects and
            // returns early, so the Set-Cookie handling below applies only to gzip or deflate
            // replies.
            String encoding = connection.getContentEncoding();
            if (TextUtils.isEmpty(encoding)) {
                BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
                String responese = NetworkUtils.convertStreamToString(bis);
                if (!TextUtils.isEmpty(responese)) {
                    json = new JSONObject(responese);
                }
                connection.disconnect();
                return json;
            } else {
                InflaterInputStream inputStream = null;
                if (encoding.equalsIgnoreCase("gzip")) {// 如果压缩了，则返回的是压缩后的数据，需要解压缩
                    Log.i(TAG, "  Use GZIPInputStream get data....");
                    inputStream = new GZIPInputStream(connection.getInputStream());
                } else if (encoding.equalsIgnoreCase("deflate")) {
                    Log.i(TAG, "  Use InflaterInputStream get data....");
                    inputStream = new InflaterInputStream(connection.getInputStream());
                }

                String responese = NetworkUtils.convertStreamToString(inputStream);
                Log.d("friend", "NetworkFlinger response:" + responese);
                if (!TextUtils.isEmpty(responese)) {
                    json = new JSONObject(responese);
                }

                // All Set-Cookie values are joined in header order into the global
                // Constants.COOKIE. For example, ["a=1", "b=2"] becomes "a=1b=2".
                Map<String, List<String>> map = connection.getHeaderFields();
                if (map.get("Set-Cookie") != null) {
                    List<String> cookie = map.get("Set-Cookie");
                    Constants.COOKIE = concatList(cookie);
                }
            }
        }

        // Reached for non-200 statuses and for encoded replies; the plain-text branch has already
        // disconnected and returned.
        if (connection != null) {// 将网络连接断开
            connection.disconnect();
        }
        return json;
    }

    /**
     * Runs on a pool thread. It returns a cached response, a fresh network response, or, for an
     * empty base URL or the literal string "null", an error response with err_code -1. The
     * unchecked cast assumes createResponse builds the request's own Response type.
     */
    @Override
    public <T extends Response> T executeRequest(Request<T> request) {
        Response response = null;
        // 如果请求为空，直接返回错误信息
        if (request == null) {
            Log.e(TAG, "### The Http request is null.");
            return createErrorResponse(request);
        }

        String url = request.getBaseUrl();
        // URL为空则直接返回错误信息
        if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
            // 先添加要传递给服务器的参数，这个步骤要在generateUrl之前
            request.attachParams();
            String cacheKey = request.getCacheKey();
            // 如果有缓存，直接取出来
            if (request.shouldCache() && responseCache.containsKey(cacheKey)) {
                // A cache hit skips the network and returns the very Response object stored
                // earlier, so every caller of that key shares one instance.
                response = responseCache.get(cacheKey);
            } else {
                // 向网络请求数据
                response = buildResponse(request, requestSafely(request));

                // 如果需要缓存，则缓存成功的请求结果
                if (request.shouldCache() && response != null && response.errCode == 0) {
                    // Only errCode 0 results are stored, so a failed or error reply is requested
                    // again on the next call with the same key.
                    responseCache.put(cacheKey, response);
                }
            }
        } else {// 无效的地址，直接返回客户端错误
            Log.e("", " =====>  无效的网络请求的地址: url = " + url);
            response = createErrorResponse(request);
        }
        return (T)response;
    }

    /**
     * Builds a Response from {err_msg: the localized invalid-request text, err_code: -1}, so
     * client-side errors are parsed the same way as server replies.
     */
    private <T extends Response> T createErrorResponse(Request<T> request) {
        return (T)buildResponse(request,
                buildErrorJson(ResFinder.getString("umeng_comm_invalid_req"), -1));
    }

    /**
     * 设置请求头信息，包括gzip编码以及请求自带的header
     * 
     * @param connection
     * @param requestHeaders
     */
    private void setHeaders(HttpURLConnection connection, Map<String, String> requestHeaders,
            Request<?> request) {

        // Asks for gzip, which readResponse decodes through GZIPInputStream; these defaults are
        // set before the request's own headers.
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setRequestProperty("Keep-Alive", "true");

        // 如果有其它的header头，则一并添加进去
        if (requestHeaders != null && requestHeaders.size() > 0) {
            Set<String> headers = requestHeaders.keySet();
            // setRequestProperty replaces any earlier value, so a request header with the same
            // name, such as Accept-Encoding, overrides the default set above.
            for (String header : headers) {
                connection.setRequestProperty(header, requestHeaders.get(header));
            }
        }
    }

    /**
     * 将map中参数名称进行排序，并以&连接
     */
    private String buildSignParams(final Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in natural String order, so the signed string does not depend on the
        // iteration order of the caller's map.
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>(map);
        Log.e("xxxxxx", "map=" + treeMap.toString());

        Iterator<Map.Entry<String, Object>> iter = treeMap.entrySet().iterator();
        while (iter.hasNext()) {

            Map.Entry<String, Object> entry = iter.next();
            // A list value gives one key=value pair per element, so tags=[a,b] becomes
            // tags=a&tags=b. Any other value uses Map.Entry.toString, which prints key=value.
            if (isList(entry.getValue())) {
                List<String> vals = (List<String>)entry.getValue();
                Iterator<String> it = vals.iterator();
                while (it.hasNext()) {
                    String values = it.next();
                    builder.append(entry.getKey()).append("=").append(values).append("&");
                }
            } else {
                builder.append(entry.toString());
                builder.append("&");
            }

        }
        // Drops the trailing &, and an empty map gives an empty string. For example, {b=2, a=1}
        // becomes a=1&b=2.
        if (!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.toString().length() - 1);
        }

        return builder.toString();
    }

    private String concatList(List<String> stringList) {
        String result = "";
        Iterator<String> it = stringList.iterator();
        while (it.hasNext()) {
            result += it.next();
        }
        return result;
    }

    private boolean isList(Object o) {
        return o instanceof List<?>;
    }

    protected boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * 根据参数和请求的方法，生成相应的签名
     * 
     * @param request
     * @return
     */
    private String generateSign(Request request) {
        // Uses the current time in whole seconds. doRequest calls the two-argument form instead,
        // so the signed timestamp equals the _t_ value in the URL.
        return generateSign(request, System.currentTimeMillis() / 1000);
    }

    /**
     * The MD5 input is METHOD:path:timestamp, then :sortedBodyParams for POST and PUT only, then
     * :secret. For example, a GET to /v1/feeds at time 1000 hashes GET:/v1/feeds:1000:secret. A
     * NoSuchAlgorithmException is printed and an empty signature is returned.
     */
    private String generateSign(Request request, long timestamp) {
        String sign = "";
        // 对于PUT和POST方法，URL签名需要加上body参数进行md5
        if (isBodyMethod(request)) {
            try {
                sign = MD5Util.getMD5(
                        request.getHttpMethod().toString().toUpperCase()
                                + ":"
                                + getUrlPath(request.generateUrl())
                                + ":"
                                + timestamp
                                + ":"
                                + buildSignParams(request.getParams().getBodyParams()) + ":"
                                + Constants.UMENG_SECRET);
                if (debugEnabled) {
                    Log.e(
                            "xxxxxx",
                            request.getHttpMethod().toString().toUpperCase()
                                    + ":"
                                    + getUrlPath(request.generateUrl())
                                    + ":"
                                    + timestamp
                                    + ":"
                                    + buildSignParams(request.getParams().getBodyParams()) + ":"
                                    + "***");
                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        } else {
            try {
                sign = MD5Util.getMD5(request.getHttpMethod().toString().toUpperCase() + ":"
                        + getUrlPath(request.generateUrl()) + ":"
                        + timestamp + ":" + Constants.UMENG_SECRET);
                if (debugEnabled) {
                    Log.e("xxxxxx", request.getHttpMethod().toString().toUpperCase() + ":"
                            + getUrlPath(request.generateUrl()) + ":"
                            + timestamp + ":" + "***");
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

        }
        return sign;
    }

    private String getUrlPath(String requestUri) {
        Uri uri = Uri.parse(requestUri);
        return uri.getPath();
    }

    /**
     * Shape of every client-side error: err_msg holds the given text and err_code the given code,
     * which is -1, -101 or -102 in this class.
     */
    private JSONObject buildErrorJson(String msg, int rescode) {
        JSONObject errjson = new JSONObject();
        try {
            errjson.put("err_msg", msg);
            errjson.put("err_code", rescode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errjson;
    }

    /**
     * Maps HttpType to the method string. Any other value leaves the connection's default, which
     * for HttpURLConnection is GET.
     */
    protected void applyMethod(Request<?> request, HttpURLConnection connection) throws ProtocolException {
        Request.HttpType method = request.getHttpMethod();
        switch (method) {
            case DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case POST:
                connection.setRequestMethod("POST");
                break;
            case PUT:
                connection.setRequestMethod("PUT");
                break;
            case GET:
                connection.setRequestMethod("GET");
                break;
            default:
                break;
        }
    }

    /**
     * 如果请求类型为PUT或者POST，则添加body参数
     * 
     * @param request {@link Request}
     * @param connection {@link HttpURLConnection}
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    protected void writeBody(Request<?> request, HttpURLConnection connection)
            throws UnsupportedEncodingException, IOException {
        // 如果是POST或者PUT方法，向服务器传递参数
        if (isBodyMethod(request)) {
            List<FilePair> files = request.getParams().getFileParams();
            // 如果有文件则是Multipart表单，否则是普通的表单
            if (files != null && !files.isEmpty()) {
                // The boundary in this header must match the one the part writers use. Any file at
                // all switches the whole body to multipart.
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary="
                        + multipartBoundary);
            } else {
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
            }
            // The Content-Type must be set before getOutputStream, because HttpURLConnection
            // connects on that call and rejects later header changes.
            OutputStream output = new DataOutputStream(connection.getOutputStream());
            writeRequestBody(connection, output, request);
        }
    }

    /**
     * 对于POST和PUT的不同请求方式，写入不同的内容到请求报文的Body中
     * 
     * @param connection:用于向服务器发送请求的连接
     * @param output:网络连接输出流
     * @param request：请求的数据
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    private void writeRequestBody(HttpURLConnection connection, OutputStream output,
            Request<?> request) throws UnsupportedEncodingException, IOException {
        // Used only when there are neither body nor file params. The whole request JSON is then
        // sent as a single form field named content.
        String json = request.toJson() == null ? "" : request.toJson().toString();
        Map<String, Object> bodyParams = request.getParams().getBodyParams();
        if (hasParams(request)) {// 存在body参数或文件参数
            List<FilePair> files = request.getParams().getFileParams();
            if (files != null && !files.isEmpty()) {// 文件不空，以multipart表单的方式上传
                // Text parts go first, then file parts, then the closing boundary.
                // writeMultipartEnd also flushes and closes the stream.
                writeMultipartParams(output, bodyParams);
                writeFileParts(output, request.getParams().getFileParams());
                writeMultipartEnd(output, multipartBoundary);
            } else {// 如果是非文件的其他类型参数，使用form表单格式提交数据
                writeFormParams(output, bodyParams);
                writeFileParts(output, request.getParams().getFileParams());
                output.flush();
                output.close();
            }
        } else {
            Log.d("net", "url request:" + request.getBaseUrl());
            // Uri.Builder percent-encodes the JSON, so {"a":1} is written as
            // content=%7B%22a%22%3A1%7D.
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("content", json);
            output.write(builder.build().getEncodedQuery().getBytes());
            output.flush();
            output.close();
        }
    }

    /**
     * 判断是否包含参数
     * 
     * @param request
     * @return
     */
    private boolean hasParams(Request<?> request) {
        // Calls size on both lists, so this relies on getBodyParams and getFileParams never
        // returning null.
        return request.getParams().getBodyParams().size() > 0
                || request.getParams().getFileParams().size() > 0;
    }

    /**
     * 在multipart格式中写文件
     * 
     * @param output:文件输出流
     * @param files：文件对
     * @throws IOException
     */
    private void writeFileParts(OutputStream output, List<FilePair> files) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (FilePair pair : files) {
            byte[] content = pair.mBinaryData;
            // A file with null or empty data produces no part at all, not even a boundary line.
            if (content == null || content.length < 1) {
                continue;
            }
            String name = pair.mFileName;
            // A nameless file is sent under the current time in milliseconds as a decimal string.
            name = TextUtils.isEmpty(name) ? "" + System.currentTimeMillis() : name;
            // The same name serves as both the form field name and the filename in the part
            // header.
            writeFilePart(name, content, multipartBoundary, output);
        }
    }

    /**
     * 将文件写入Multipart格式中
     * 
     * @param formName：键值
     * @param value：文件的内容
     * @param boundary:边界
     * @param output:用于发送数据的网络输出流
     * @throws IOException
     */
    private void writeFilePart(String formName, byte[] value, String boundary, OutputStream output)
            throws IOException {
        // A part is --boundary, its headers, a blank line, the raw bytes, then CRLF. The next
        // part's boundary line or the closing marker follows directly.
        StringBuilder builder = new StringBuilder();
        // 写文件内容描述信息
        builder.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(formName).append("\"")
                .append("; filename=\"").append(formName).append("\"").append("\r\n")
                .append("Content-Type: ").append("application/octet-stream").append("\r\n")
                .append("Content-Transfer-Encoding: binary").append("\r\n").append("\r\n");
        output.write(builder.toString().getBytes());
        // 发送文件内容并加换行信息
        output.write(value);
        output.write(LINE_END.getBytes());
    }

    /**
     * 根据FormName、options以及value构建每一部分单独的part
     * 
     * @param builder:构建器
     * @param key：键值
     * @param value：文本内容
     * @throws UnsupportedEncodingException
     */
    private void writeTextParts(StringBuilder builder, String key, List<String> value)
            throws UnsupportedEncodingException {
        // A repeated key yields one text part per list element, all with the same field name.
        for (String singleValue : value) {
            writeTextPart(builder, key, singleValue, multipartBoundary);
        }
    }

    /**
     * 根据FormName、options以及value构建每一部分单独的part
     * 
     * @param builder:构建器
     * @param key：键值
     * @param value：文本内容
     * @param boundary:边界
     */
    private void writeTextPart(StringBuilder builder, String key, String single,
            String boundary) {
        // Only appends to the builder; nothing reaches the stream until writeMultipartParams
        // writes the whole builder in one call.
        builder.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(key).append("\"")
                .append("\r\n").append("Content-Type: text/plain; charset=")
                .append("UTF-8").append("\r\n")
                .append("Content-Transfer-Encoding: 8bit").append("\r\n")
                .append("\r\n").append(single).append("\r\n");
    }

    /**
     * 写结束符 writer the end of multipart
     * 
     * @param output 输出流
     * @param boundary:边界
     * @throws IOException
     */
    private void writeMultipartEnd(OutputStream output, String boundary) throws IOException {
        // Writes the closing marker --boundary-- plus CRLF, then flushes and closes the stream, so
        // nothing can be written after it.
        StringBuilder builder = new StringBuilder();
        builder.append("--").append(boundary).append("--");
        output.write(builder.toString().getBytes());
        output.write(LINE_END.getBytes());
        output.flush();
        output.close();
    }

    /**
     * 使用Multipart格式写普通参数
     * 
     * @param output：用于发送数据的输出流
     * @param params：参数集合
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    private void writeMultipartParams(OutputStream output, Map<String, Object> params)
            throws UnsupportedEncodingException, IOException {
        StringBuilder builder = new StringBuilder();
        Set<String> keyset = params.keySet();
        for (String key : keyset) {
            Object value = params.get(key);
            // Null values are skipped, so such keys are absent from the body rather than sent
            // empty.
            if (value != null) {
                if (isList(value)) {
                    Log.e(TAG, "### 同名参数列表 :" + value);
                    // List values are cast to List<String>, so each element must be a String.
                    writeTextParts(builder, key, (List<String>)value);
                } else {
                    writeTextPart(builder, key, params.get(key).toString(),
                            multipartBoundary);
                }
            }
        }
        // getBytes uses the platform default charset, which on Android is UTF-8, matching the
        // charset declared in each text part.
        output.write(builder.toString().getBytes());
    }

    /**
     * 使用form表单的格式写普通参数
     * 
     * @param output：用于发送数据的输出流
     * @param params：参数集合
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    private void writeFormParams(OutputStream output, Map<String, Object> params)
            throws UnsupportedEncodingException, IOException {
        StringBuilder builder = new StringBuilder();
        Set<String> keyset = params.keySet();

        // Uri.Builder percent-encodes names and values and joins them with &, so {q=a b, n=1}
        // gives q=a%20b&n=1. The order follows the map's iteration, not the sorted order used for
        // signing.
        Uri.Builder uriBuider = new Uri.Builder();
        for (String key : keyset) {
            Object value = params.get(key);
            if (value != null) {
                if (isList(value)) {
                    appendParams(key, (List<String>)value, uriBuider);
                } else {
                    appendParam(key, params.get(key).toString(), uriBuider);
                }
            }
        }
        // 构建表单
        String query = uriBuider.build().getEncodedQuery();
        builder.append(query);
        // Sent without a trailing newline; the encoded query is the whole body.
        output.write(builder.toString().getBytes());
    }

    /**
     * 构建Uri格式的数据
     * 
     * @param name:键值
     * @param builder
     * @param value
     */
    private void appendParam(String name, String value, Uri.Builder builder) {
        builder.appendQueryParameter(name, value);
    }

    /**
     * 构建Uri格式的多项参数
     * 
     * @param name:键值
     * @param builder
     * @param value
     * @throws UnsupportedEncodingException
     */
    private void appendParams(String name, List<String> values, Uri.Builder builder)
            throws UnsupportedEncodingException {
        for (String value : values) {
            appendParam(name, value, builder);
        }
    }

    /**
     * Http请求是否使用Body的相关参数
     * 
     * @param request
     * @return
     */
    private boolean isBodyMethod(Request<?> request) {
        // Only POST and PUT carry a body and add body params to the signature; GET and DELETE do
        // neither.
        return request.getHttpMethod() == Request.HttpType.POST
                || request.getHttpMethod() == Request.HttpType.PUT;
    }

    /**
     * 设置连接的超时时间<br/>
     * 如果是需要向服务器发送内容的请求，设置doOutput = true
     * 
     * @param connection；有关网络连接的设置
     * @param request
     */
    private void setupConnection(HttpURLConnection connection, Request<?> request) {
        // Both timeouts come from Constants. A timeout raises SocketTimeoutException, which
        // requestSafely turns into err_code -102.
        connection.setConnectTimeout(Constants.CONNECTION_TIME_OUT);
        connection.setReadTimeout(Constants.SOCKET_READ_TIME_OUT);
        if (isBodyMethod(request)) {// 如果是发送数据的请求，则需要打开输出流
            // Must be set before writeBody calls getOutputStream, which otherwise refuses to open
            // a body.
            connection.setDoOutput(true);
        }
    }

    /**
     * 执行具体的Http请求操作 <br/>
     * 主要封装了UrlConnection的实现，它会处理GET和POST的参数，以及对返回信息的处理的解析
     * 
     * @param request 请求信息
     * @return 服务器返回的信息：如果返回不为空，则为某一个具体的Json对象，否则表示请求出错
     * @throws IOException
     * @throws JSONException
     */
    private JSONObject doRequest(Request<?> request) throws IOException, JSONException {
        // 添加时间戳、签名方式和签名到URL中
        String originUrl = request.generateUrl();
        // For example, .../feeds?id=3 becomes .../feeds?id=3&_t_=1000&_e_=md5&_s_=<md5 hex>.
        // Without an existing query, the first separator is ? instead of &.
        StringBuilder builder = new StringBuilder(originUrl);
        // Computed once and passed to generateSign, so the _t_ parameter and the signed timestamp
        // always agree.
        long timestamp = System.currentTimeMillis() / 1000;
        if (originUrl.contains("?")) {
            builder.append("&");
            builder.append("_t_=" + timestamp + "&");
            builder.append("_e_=" + "md5&");
            builder.append("_s_=" + generateSign(request, timestamp));
        } else {
            builder.append("?");
            builder.append("_t_=" + timestamp + "&");
            builder.append("_e_=" + "md5&");
            builder.append("_s_=" + generateSign(request, timestamp));
        }
        String url = builder.toString();
        HttpURLConnection connection;
        // 根据协议打开连接
        if (request.getBaseUrl().toLowerCase().startsWith("http://")) {
            connection = (HttpURLConnection)new URL(url).openConnection();
        } else if (request.getBaseUrl().toLowerCase().startsWith("https://")) {
            connection = (HttpsURLConnection)new URL(url).openConnection();
        } else {
            Log.e("umeng", "requests should start with http:// or https://");
            return null;
        }
        // 表示此次操作是GET还是POST ，或者PUT等其他的Http操作
        applyMethod(request, connection);
        // 写请求头
        setHeaders(connection, request.getHeaders(), request);
        // 初始化链接信息并添加到连接
        setupConnection(connection, request);
        // PUT或POST方法，需要在Body对添加对应的表单内容
        if (isBodyMethod(request)) {
            // Method, headers and doOutput are all set above because writeBody opens the output
            // stream, and after that the connection can no longer change them.
            writeBody(request, connection);
        }
        // 从服务器读取返回信息
        return readResponse(connection);
    }

    /**
     * Installs a TLS context with the default key and trust managers plus the static
     * hostnameVerifier. Any failure is only printed, and the connection keeps its earlier
     * settings.
     */
    private void setupSsl(HttpsURLConnection connection) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, new SecureRandom());
            connection.setSSLSocketFactory(context.getSocketFactory());
            connection.setHostnameVerifier(hostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void logRequest(Request<?> request) {
        // Debug log written before each network attempt, listing URL, method, body params and
        // headers.
        Log.d(TAG,
                "### HTTP请求 : url = " + request.getBaseUrl() + ", 请求方法 : "
                        + request.getHttpMethod().toString() + ", params : "
                        + request.getParams().getBodyParams() + ", headers = "
                        + request.getHeaders());
    }

    /**
     * 安全的请求网络信息，直接返回给客户端JSON结果<br/>
     * 如果因网络原因不能下载数据，直接返回错误信息的json结果
     * 
     * @param request
     * @return JSON网络请求的返回结果
     */
    protected JSONObject requestSafely(Request<?> request) {
        JSONObject json = null;
        logRequest(request);
        // Converts exceptions into error JSON. A connect or socket timeout becomes -102, and any
        // other exception, including a JSON parse error, becomes -101. A null from doRequest is
        // returned unchanged.
        try {
            json = doRequest(request);
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, "服务器连接超时,请检查您的网络~");
            json = buildErrorJson(ResFinder.getString("umeng_comm_http_time_out"),
                    -102);
        } catch (SocketTimeoutException se) {
            Log.e(TAG, "服务器连接超时,请检查您的网络~" + "socket time out" + se.getMessage());
            json = buildErrorJson(ResFinder.getString("umeng_comm_http_time_out"),
                    -102);
        } catch (Exception e) {
            json = buildErrorJson(ResFinder.getString("umeng_comm_http_req_failed"),
                    -101);
            e.printStackTrace();
        }
        return json;
    }

}

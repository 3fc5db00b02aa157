/*
 * Wraps one shared OkHttpClient with a disk cache for synchronous and asynchronous GET, POST and
 * PUT calls. The constructor, reached through getInstance, fills the static client that every
 * other member uses, so getInstance must run first. An application interceptor passes every
 * request's URL through redirect, so the system property can send all traffic to one host:port.
 * fetchString carries out the three cache policies; request, requestJson and requestAsync wrap it
 * in callbacks, and removeCache and getCachedResponse reach the cache's non-public get and remove
 * by reflection.
 */
package com.tellenix.util;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.global.EverStarApplication;
import com.tellenix.video.util.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 提供网络访问操作的工具类
 */
public class NetUtil {
    /**
     * Fields are static but are only assigned inside the private constructor.
     */
    private static NetUtil instance;
    private static OkHttpClient client;
    private static File cacheDir;
    public static final String TAG = "NetUtil";
    public static final boolean LOG_VERBOSE = false;
    public static final boolean LOG_ENABLED = true;
    private static OkHttpClient.Builder clientBuilder;
    private static Context appContext;
    private static final String ENCODING = "UTF-8";
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType FORM_DATA_TYPE = MediaType.parse("multipart/form-data; charset=utf-8");
    /**
     * 80 * 1024 * 1024 = 83,886,080 bytes of disk cache.
     */
    public static final int CACHE_SIZE_BYTES = 80 * 1024 * 1024;

    /**
     * Setting (a system property) "everstar.server" = host:port of the server that stands in for
     * every host the code names; unset, requests go to the hosts the code names.
     */
    public static final String SERVER_SETTING = "everstar.server";

    public static String redirect(String url) {
        String server = System.getProperty(SERVER_SETTING);
        HttpUrl parsed = HttpUrl.parse(url);
        if (TextUtils.isEmpty(server) || parsed == null) {
            return url;
        }
        // Splitting at the last colon expects the setting in host:port form with a numeric port.
        int colon = server.lastIndexOf(':');
        // Applying redirect to an already redirected URL gives the same URL, so running it both in
        // buildRequest and in the interceptor does no harm.
        return parsed.newBuilder().scheme("http").host(server.substring(0, colon))
                .port(Integer.parseInt(server.substring(colon + 1))).build().toString();
    }

    /**
     * Returns the text after the last slash, or the whole string when there is none: "a/b/c.mp4"
     * gives "c.mp4" and "a/b/" gives "".
     */
    private String lastPathSegment(String url) {
        int lastSlashIndex = url.lastIndexOf("/");
        if (lastSlashIndex >= 0) {
            url = url.substring(lastSlashIndex + 1, url.length());
        }
        return url;
    }

    public static String appendQuery(String url, String key, String value) {
        // The parts are joined as url?key=value with no encoding, and a "?" is always inserted.
        return url + "?" + key + "=" + value;
    }


    /**
     * request and requestJson pass onErrorCode their own codes: 404 for an empty result, 500 for a
     * non-1 JSON code, and -1 for unreadable JSON.
     */
    public interface StringCallback {
        void onErrorCode(int code);

        void onSuccess(String result);
    }

    /**
     * requestAsync delivers onSuccess, or onError with a null exception, on the main thread.
     */
    public interface ResultCallback {
        void onSuccess(String result);

        void onCached(String result);

        void onError(Exception e);
    }

    public interface NetCallback {
        void onStart();

        void onCode(int code);

        void onError(Exception e);

        void onFinish();
    }

    /**
     * Creates the single instance on first call under a class lock; a second null check inside the
     * lock stops two racing threads from both building a client.
     */
    public static NetUtil getInstance() {
        if (instance == null) {
            synchronized (NetUtil.class) {
                if (instance == null) {
                    instance = new NetUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The context argument is ignored; the client always uses the application instance.
     */
    @Deprecated
    public static NetUtil obtain(Context context) {
        return getInstance();
    }

    private NetUtil() {
        appContext = EverStarApplication.getInstance();
        String directory = CacheConfig.getInstance().getDiskCacheDir(appContext);
        cacheDir = new File(directory, "OkHttpCache");
        clientBuilder = new OkHttpClient.Builder();
        // Connect and write time out after 10 seconds, and reads after 30.
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir, CACHE_SIZE_BYTES));
        // As an application interceptor this runs for every call made through the client,
        // including enqueue, execute, post and put, so those requests are redirected too.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(redirect(request.url().toString())).build());
            }
        });
        //设定网络拦截器
        clientBuilder.addNetworkInterceptor(CacheConfig.getInstance().cacheInterceptor);
        client = clientBuilder.build();
    }

    /**
     * Turns a policy into cache control: NetOnly skips the cache, NetFirst sends default headers
     * so the cache may still answer or revalidate, and CacheFirst forbids the network, for which
     * OkHttp answers 504 when nothing is cached.
     */
    private Request buildRequest(CachePolicy policy, String url) {
        // the cache keeps answers under the address they came from, so removeCache and the offline fallback look there
        url = redirect(url);
        Request request = null;
        switch (policy) {
            case NetOnly:
                request = new Request.Builder()
                        .url(url)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
                break;
            case NetFirst:
                request = new Request.Builder().url(url).build();
                break;
            case CacheFirst:
                request = new Request.Builder()
                        .url(url)
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                break;
        }
        return request;
    }

    public static enum CachePolicy {
        NetFirst,
        CacheFirst,
        NetOnly
    }

    /**
     * Delegates to NetworkUtil.clearCache and always returns null.
     */
    private Response clearVideoCache() {
        NetworkUtil.clearCache(appContext);
        return null;
    }

    private Response getOfflineResponse(Request request) {
        Response response = null;
        // The cache is consulted only when NetworkHelper reports no usable network; otherwise this
        // returns null.
        if (!(NetworkHelper.getInstance(appContext).isNetworkAvailable())) {
            response = getCachedResponse(request);
        }
        return response;
    }

    /**
     * The lookup matches on the request's URL, so the request has to be built the same way the
     * stored one was.
     */
    private Response getCachedResponse(Request request) {
        Response response = null;
        Cache cache = client.cache();
        try {
            // Cache.get is not public, so it is reached by reflection; any failure, such as a
            // missing method, is logged and gives null.
            Method method = cache.getClass().getDeclaredMethod("get", Request.class);
            method.setAccessible(true);
            response = (Response)method.invoke(cache, request);
        } catch (Exception e) {
            LogUtils.exceptionFor(NetUtil.class, e);
        }
        return response;
    }

    /**
     * Sends a blocking POST and returns the body text only for a 2xx answer; non-2xx answers and
     * IOExceptions give null.
     */
    public String postRequest(CachePolicy policy, String url, RequestBody requestBody) {
        Request request;
        Response response;
        String result = null;
        try {
            request = new Request.Builder().post(requestBody).url(url).build();
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                result = response.body().string();
            }
        } catch (IOException e) {
            LogUtils.exceptionFor(NetUtil.class, e);
        }
        return result;
    }

    public String postForm(String url, FormBody.Builder formBodyBuilder) {
        return post(url, formBodyBuilder.build());

    }

    /**
     * Blocking call, so it must not run on Android's main thread; non-2xx or failed calls return
     * null.
     */
    public String post(String url, RequestBody requestBody) {
        Request request;
        Response response;
        String result = null;
        try {
            request = new Request.Builder().post(requestBody).url(url).build();
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                result = response.body().string();
            }
        } catch (IOException e) {
            LogUtils.exceptionFor(NetUtil.class, e);
        }
        return result;
    }


    /**
     * Blocks the calling thread; the result is the body text or null, and each branch below takes
     * a different path to it.
     */
    public String fetchString(NetUtil.CachePolicy policy, String url) {
        Request request = buildRequest(policy, url);
        Response response = null;

        String result = null;
        // NetFirst goes to the network and reads the cache only when execute threw; a non-2xx
        // answer still sets response, so the fallback is skipped and null is returned.
        if (policy == CachePolicy.NetFirst) {
            try {
                response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    result = response.body().string();
                }
            } catch (IOException e) {
                LogUtils.exceptionFor(NetUtil.class, e);
            } finally {
                // 网络请求失败时读取本地缓存
                if (response == null) {
                    // Reads the cache directly, so an old entry can be returned even when OkHttp's
                    // freshness rules would refuse it.
                    response = getCachedResponse(request);
                    try {
                        if (response != null) {
                            result = response.body().string();
                        }
                    } catch (Exception e) {
                        LogUtils.logStackTrace(this.getClass().getSimpleName(), e);
                    }
                }
            }

        } else if (policy == CachePolicy.CacheFirst) {
            // CacheFirst first asks only the cache; a miss comes back as an unsuccessful answer
            // and leaves result null.
            try {
                response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    result = response.body().string();
                }
            } catch (IOException e) {
                LogUtils.exceptionFor(NetUtil.class, e);
            } finally {
                if (result == null) {
                    // A miss or failed cache read falls back to a NetFirst request for the same
                    // URL.
                    Request tempRequest = buildRequest(CachePolicy.NetFirst, url);
                    try {
                        response = client.newCall(tempRequest).execute();
                        if (response.isSuccessful()) {
                            result = response.body().string();
                        }
                    } catch (IOException e) {
                        LogUtils.exceptionFor(NetUtil.class, e);
                    }
                }
            }
        } else {
            // NetOnly has no fallback: any failure gives null.
            try {
                response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    result = response.body().string();
                }
            } catch (IOException e) {
                LogUtils.exceptionFor(NetUtil.class, e);
            }
        }
        return result;
    }

    public void enqueue(Request request, Callback responseCallback) {
        // OkHttp runs the call on its own dispatcher thread and calls the callback there, not on
        // the main thread.
        client.newCall(request).enqueue(responseCallback);

    }

    public Response execute(Request request) throws IOException {
        // The caller gets the raw response and owns closing its body.
        return client.newCall(request).execute();
    }

    /**
     * Unlike post, IOExceptions reach the caller.
     */
    public String put(String url, RequestBody requestBody) throws IOException {
        Request request;
        Response response;
        String result = null;
        request = new Request.Builder().put(requestBody).url(url).build();
        response = client.newCall(request).execute();
        // A non-2xx answer returns null rather than throwing.
        if (response.isSuccessful()) {
            result = response.body().string();
        }
        return result;
    }


    /**
     * Fetches synchronously on the caller's thread, then checks the top-level "code" member of the
     * JSON answer.
     */
    public void requestJson(NetUtil.CachePolicy policy, String url, final StringCallback callback) {
        String result = fetchString(policy, url);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // For example, {"code":1} leads to onSuccess with the whole text, {"code":0} to
                // onErrorCode(500), and text that is not JSON or has no code to onErrorCode(-1).
                int code = jsonObject.getInt("code");
                if (code == 1) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onErrorCode(500);
                    }
                }
            } catch (Exception e) {
                LogUtils.exceptionFor(NetUtil.class, e);
                if (callback != null) {
                    callback.onErrorCode(-1);
                }
            }
        } else {
            if (callback != null) {
                // A null or empty fetch result is reported as 404.
                callback.onErrorCode(404);
            }
        }
    }

    /**
     * Builds the request the same way fetchString does, so the URL key matches the stored entry.
     */
    public void removeCache(CachePolicy policy, String url) {
        Request request = buildRequest(policy, url);
        Cache cache = client.cache();
        try {
            // Cache.remove is reached by reflection; a failure is only logged, so the entry may
            // stay.
            Method method = cache.getClass().getDeclaredMethod("remove", Request.class);
            method.setAccessible(true);
            method.invoke(cache, request);
        } catch (Exception e) {
            LogUtils.exceptionFor(NetUtil.class, e);
        }
    }

    public void refreshAndRequest(CachePolicy policy, String url, final StringCallback callback) {
        // Removing the entry first means CacheFirst goes on to the network and NetFirst has no old
        // copy to fall back on.
        removeCache(policy, url);
        request(policy, url, callback);
    }

    /**
     * Same flow as requestJson but without checking the JSON code: any non-empty text counts as
     * success.
     */
    public void request(final CachePolicy policy, final String url, final StringCallback callback) {
        String result = fetchString(policy, url);
        try {
            if (!TextUtils.isEmpty(result)) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } else {
                if (callback != null) {
                    callback.onErrorCode(404);
                }
            }
        } catch (Exception e) {
            // An exception thrown by the callback itself is caught here and printed.
            e.printStackTrace();
        }
    }

    /**
     * Runs fetchString on a new thread and posts the outcome to the main thread; with a null
     * callback the fetch still runs but nothing is posted.
     */
    public void requestAsync(final CachePolicy policy, final String url, final ResultCallback callback) {
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                final String result = fetchString(policy, url);

                if (!TextUtils.isEmpty(result)) {
                    if (callback != null) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    }
                } else {
                    if (callback != null) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(null);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Stays null until getInstance has run the constructor.
     */
    public OkHttpClient getClient(){
        return client;
    }
}

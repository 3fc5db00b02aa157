/*
 * Stand-in for the Umeng community SDK's Request (com.umeng.comm.core.nets.Request): one request to the community
 * service, sent by the tree's own UrlConnectionClient. The path is relative to Constants.BASE_URL (or a whole
 * URL, as a next-page address is); GET and DELETE carry the parameters in the query, POST and PUT in the body.
 * Every address goes through the app's server setting ("everstar.server" = host:port, as in the app's NetUtil):
 * with it set, the server stand-in answers. The logged-in community user goes with each request as "uid".
 */
package com.umeng.comm.core.nets;

import android.net.Uri;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.http.UrlConnectionClient;

import okhttp3.HttpUrl;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request<T extends Response> {

    public enum HttpType {
        GET, POST, PUT, DELETE
    }

    /** the app's server setting (NetUtil.SERVER_SETTING) */
    static final String SERVER_SETTING = "everstar.server";
    private static final UrlConnectionClient client = new UrlConnectionClient();

    private final HttpType method;
    private final String url;
    private final RequestParams params = new RequestParams();
    private FetchListener<T> listener;
    private Class<T> responseClass;

    public Request(String path) {
        this(HttpType.GET, path, null);
    }

    public Request(String path, FetchListener<T> listener) {
        this(HttpType.GET, path, listener);
    }

    public Request(HttpType method, String path, FetchListener<T> listener) {
        this.method = method;
        // an empty address stays empty: the client answers it with its invalid-request error
        this.url = path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")
                ? path : Constants.BASE_URL + path;
        this.listener = listener;
    }

    public void setRequestListener(FetchListener<T> listener) {
        this.listener = listener;
    }

    public FetchListener<T> getRequestListener() {
        return listener;
    }

    public void addBodyParams(String key, Object value) {
        params.getBodyParams().put(key, value);
    }

    public RequestParams getParams() {
        return params;
    }

    public HttpType getHttpMethod() {
        return method;
    }

    public String getBaseUrl() {
        return url;
    }

    /** nothing cancels a request here */
    public boolean isCancel() {
        return false;
    }

    /** Sends the request on the client's threads; the listener hears onStart and onComplete on the main thread. */
    public void performAsync(Class<T> responseClass) {
        this.responseClass = responseClass;
        client.sendRequest(this);
    }

    /** Adds what goes with every request: the logged-in community user. */
    public void attachParams() {
        CommUser user = CommConfig.getConfig().loginedUser;
        if (user != null && !TextUtils.isEmpty(user.id) && !params.getBodyParams().containsKey("uid")) {
            addBodyParams("uid", user.id);
        }
    }

    /** The address to open: GET and DELETE carry the parameters in the query. */
    public String generateUrl() {
        String full = url;
        if (method == HttpType.GET || method == HttpType.DELETE) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, Object> param : params.getBodyParams().entrySet()) {
                if (param.getValue() instanceof List) {
                    for (Object value : (List<?>) param.getValue()) {
                        builder.appendQueryParameter(param.getKey(), String.valueOf(value));
                    }
                } else if (param.getValue() != null) {
                    builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            full = builder.build().toString();
        }
        return redirect(full);
    }

    /** The address on the server that the app's setting names, or the address itself when it is unset. */
    static String redirect(String url) {
        String server = System.getProperty(SERVER_SETTING);
        HttpUrl parsed = HttpUrl.parse(url);
        if (TextUtils.isEmpty(server) || parsed == null) {
            return url;
        }
        int colon = server.lastIndexOf(':');
        return parsed.newBuilder().scheme("http").host(server.substring(0, colon))
                .port(Integer.parseInt(server.substring(colon + 1))).build().toString();
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(Constants.COOKIE)) {
            headers.put("Cookie", Constants.COOKIE);
        }
        return headers;
    }

    /** A JSON body sent as "content" when the request has no parameters: none here. */
    public JSONObject toJson() {
        return null;
    }

    public boolean shouldCache() {
        return false;
    }

    public String getCacheKey() {
        return method + " " + url + " " + params.getBodyParams();
    }

    /** The response of this request's type built from the service's answer (null when none came). */
    @SuppressWarnings("unchecked")
    public T createResponse(JSONObject json) {
        try {
            Class<? extends Response> type = responseClass != null ? responseClass : Response.class;
            Constructor<? extends Response> constructor = type.getConstructor(JSONObject.class);
            return (T) constructor.newInstance(json);
        } catch (Exception e) {
            throw new IllegalStateException("cannot build " + responseClass, e);
        }
    }
}

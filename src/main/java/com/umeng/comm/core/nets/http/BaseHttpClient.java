package com.umeng.comm.core.nets.http;

import android.os.Handler;
import android.os.Looper;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * 接口类的实现需注意各个方法调用的先后顺序。 <br/>
 * 1. {@link BaseHttpClient#sendRequest(Request)} --> 2.
 * {@link BaseHttpClient#notifyStart(Request)} --> 3.
 * {@link #executeRequest(Request)} --> 4.
 * {@link #deliverResponse(Request ,Response)} <br/>
 * 在刚开始请求时调用{@link #notifyStart(Request)} ,在发送请求之前实现缓存的处理和回调
 * {@link #executeRequest(Request)} ，请求完成后在{@link #deliverResponse(Request, Response)}
 * 中实现回调接口的处理。
 * 
 */
public abstract class BaseHttpClient {

    /**
     * Bound to the main looper, so every task posted below runs on the UI thread, whichever thread
     * posts it.
     */
    protected static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 构建Http返回结果
     * 
     * @param request {@link Request}
     * @param jsonData HTTP返回的json结果
     * @return 最终返回的结果
     */
    protected Response buildResponse(Request<?> request, JSONObject jsonData) {
        // The request decides the concrete Response type. A null result skips parsing and is
        // returned as null, so callers must handle null.
        Response response = request.createResponse(jsonData);
        if (response != null) {
            response.parseJsonResult();
        }
        return response;
    }

    /**
     * 发送请求
     * 
     * @param request 待发送的请求
     */
    public abstract <T extends Response> void sendRequest(final Request<T> request);

    /**
     * 返回请求结果
     * 
     * @param request 待发送的请求
     * @param response 请求的返回结果
     */
    protected <T extends Response> void deliverResponse(final Request<T> request,
            final T response) {
        // Posted rather than called directly, so the callback runs later on the main thread, after
        // this method has returned.
        handler.post(new DeliverResponseTask(this, request, response));
    }

    /**
     * 执行请求并返回结果
     * 
     * @param request 待发送的请求
     */
    public abstract <T extends Response> T executeRequest(Request<T> request);

    /*
     * 通知即将要请求网络
     */
    protected void notifyStart(Request<?> request) {
        handler.post(new StartCallbackTask(this, request));
    }
}

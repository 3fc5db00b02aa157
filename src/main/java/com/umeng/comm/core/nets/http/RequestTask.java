/*
 * Runnable that the client's thread pool runs for one request. Unless the request is cancelled, it
 * sets a new shared multipart boundary. It then calls notifyStart, the blocking executeRequest and
 * deliverResponse, in that order.
 */
package com.umeng.comm.core.nets.http;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

import java.util.UUID;

/**
 * 在线程池中执行网络请求的任务，执行网络请求并回调
 * 
 */
class RequestTask implements Runnable {

    Request request;

    UrlConnectionClient client;

    RequestTask(UrlConnectionClient httpClient, Request request) {
        super();
        this.client = httpClient;
        this.request = request;
    }

    /**
     * A request cancelled before this runs gets neither the start nor the result callback.
     */
    @Override
    public void run() {
        // 如果请求未被取消
        if (!request.isCancel()) {
            // 每次请求使用新的multipart边界
            client.multipartBoundary = UUID.randomUUID().toString();
            // 通知网络请求即将开始，进行相应的处理
            client.notifyStart(request);
            // 实际执行逻辑，将请求到的网络数据填充到Response中
            Response response = client.executeRequest(request);
            // 将结果回调到主线程
            client.deliverResponse(request, response);
        }
    }

}

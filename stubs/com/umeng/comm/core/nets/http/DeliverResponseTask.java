/*
 * Stand-in for the Umeng community SDK's DeliverResponseTask (com.umeng.comm.core.nets.http.DeliverResponseTask):
 * hands a response to its request's listener (posted to the main thread by the tree's BaseHttpClient).
 */
package com.umeng.comm.core.nets.http;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

class DeliverResponseTask<T extends Response> implements Runnable {

    private final Request<T> request;
    private final T response;

    DeliverResponseTask(BaseHttpClient client, Request<T> request, T response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        FetchListener<T> listener = request.getRequestListener();
        if (listener != null && !request.isCancel()) {
            listener.onComplete(response);
        }
    }
}

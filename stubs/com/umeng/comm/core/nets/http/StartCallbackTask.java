/*
 * Stand-in for the Umeng community SDK's StartCallbackTask (com.umeng.comm.core.nets.http.StartCallbackTask):
 * tells a request's listener that the request starts (posted to the main thread by the tree's BaseHttpClient).
 */
package com.umeng.comm.core.nets.http;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.Request;

class StartCallbackTask implements Runnable {

    private final Request<?> request;

    StartCallbackTask(BaseHttpClient client, Request<?> request) {
        this.request = request;
    }

    @Override
    public void run() {
        FetchListener<?> listener = request.getRequestListener();
        if (listener != null) {
            listener.onStart();
        }
    }
}

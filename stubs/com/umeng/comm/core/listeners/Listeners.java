/*
 * Stand-in for the Umeng community SDK's Listeners (com.umeng.comm.core.listeners.Listeners): the callbacks of
 * the SDK's requests, called on the main thread. (The tree's own com.umeng.comm.core.listener.Listeners is
 * another class.)
 */
package com.umeng.comm.core.listeners;

public class Listeners {

    public interface FetchListener<T> {
        void onStart();

        void onComplete(T response);
    }

    /** a FetchListener that needs no onStart */
    public static abstract class SimpleFetchListener<T> implements FetchListener<T> {
        @Override
        public void onStart() {
        }
    }
}

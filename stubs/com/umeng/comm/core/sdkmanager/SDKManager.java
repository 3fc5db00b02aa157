/*
 * Stand-in for the Umeng community SDK's SDKManager (com.umeng.comm.core.sdkmanager.SDKManager): keeps the
 * implementation of a component that the SDK uses.
 */
package com.umeng.comm.core.sdkmanager;

public class SDKManager<T> {

    private volatile T current;

    public void addAndUse(T impl) {
        current = impl;
    }

    public T getCurrentSDK() {
        return current;
    }
}

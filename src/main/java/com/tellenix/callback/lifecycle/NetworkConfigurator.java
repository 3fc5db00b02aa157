/*
 * Plugs network setup into the app: it initializes with a context, reports initialization
 * failures, registers the input fields to encrypt and adjusts the OkHttp client builder.
 */
package com.tellenix.callback.lifecycle;

import android.content.Context;
import android.widget.EditText;

import okhttp3.OkHttpClient;

public interface NetworkConfigurator {

    void initialize(Context context);

    void onInitError(Context context, Exception e);

    /**
     * 设置需要加密的输入框
     */
    void bindInputs(EditText etChildPassword, EditText etUsername);

    void configureHttp(OkHttpClient.Builder builder);

}

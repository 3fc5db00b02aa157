/*
 * Produces Retrofit builders in layers. newBuilder gives a bare builder; newBuilderForHost adds a
 * Gson converter, the base address and the app's shared HTTP client; builderWithRxAdapter further
 * adds an RxJava adapter. Callers then build and create a service.
 */
package com.tellenix.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

import com.tellenix.global.EverStarApplication;
import com.tellenix.util.NetUtil;

public class RetrofitFactory {

    public static Retrofit.Builder newBuilder() {

        return new Retrofit.Builder();
    }


    public static Retrofit.Builder newBuilderForHost(String host) {

        Retrofit.Builder builder = newBuilder();
        // The client comes from NetUtil.obtain with the application instance, so
        // EverStarApplication must already be initialised when this runs.
        builder
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(host)
                .client(NetUtil.obtain(EverStarApplication.getInstance()).getClient());
        return builder;
    }

    public static Retrofit.Builder defaultBuilder() {

        return newBuilderForHost("http://www.learnapp.example");
    }


    public static Retrofit.Builder builderWithRxAdapter(String baseurl) {

        Retrofit.Builder builder = newBuilderForHost(baseurl);
        // createWithScheduler makes the returned Observables subscribe on the io scheduler by
        // default, which keeps the network calls off the caller's thread.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        return builder;
    }

}

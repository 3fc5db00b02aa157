/*
 * Declares a Retrofit service that reads the latest version information for a product as a plain
 * Call of VersionBean.
 */
package com.tellenix.network;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.Call;

import com.tellenix.bean.VersionBean;

public interface VersionApi {
    public static final String BASE_URL = "http://mobile.learnapp.example";
    /**
     * Retrofit appends productType to this path, for example productType=A, and the no-store
     * header asks that the response not be cached.
     */
    @GET(value = "/mobileUser/version.do?")
    @Headers(value = "Cache-Control:no-store")
    Call<VersionBean> getVersion(
            @Query(value = "productType") String productType
    );
}

/*
 * Declares a Retrofit service that fetches a product's book list as an RxJava Observable of
 * StuffOrderBean.
 */
package com.tellenix.network;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import rx.Observable;

import com.tellenix.bean.StuffOrderBean;

public interface BookApi {
    public static final String BASE_URL = "http://www.learnapp.example";
    @GET(value = "/xtk/books.do?")
    @Headers(value = "Cache-Control:no-store")
    Observable<StuffOrderBean> getBooks(
            @Query(value = "productType") String productType,
            @Query(value = "username") String username
    );
}

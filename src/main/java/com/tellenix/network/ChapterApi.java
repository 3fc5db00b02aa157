/*
 * Describes the Retrofit service for the logistics query: BASE_URL is the host, the GET path is
 * relative to it, and every query parameter comes from the map passed in.
 */
package com.tellenix.network;

import com.tellenix.bean.EbusinessOrderHandleBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 物流查询接口（参数见 tasks/network/LogisticsHelper.buildQueryParams）
 */
public interface ChapterApi {
    public static final String BASE_URL = "http://www.learnapp.example";

    public interface Service {
        @GET(value = "/xtk/logistics.do")
        @Headers(value = "Cache-Control:no-store")
        Observable<EbusinessOrderHandleBean> getLogistics(@QueryMap Map<String, String> params);
    }
}

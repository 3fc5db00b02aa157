package com.tellenix.network;

import b.c.f;
import b.c.k;
import b.c.t;

import com.tellenix.bean.StuffOrderBean;

public interface BookApi {
    public static final String BASE_URL = "http://www.learnapp.example";
    @f(a = "/xtk/books.do?")
    @k(a = "Cache-Control:no-store")
    c.d_2<StuffOrderBean> getBooks(
            @t(a = "productType") String productType,
            @t(a = "username") String username
    );
}

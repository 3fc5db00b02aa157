package com.tellenix.network;

import b.c.f;
import b.c.k;
import b.c.t;

import com.tellenix.bean.VersionBean;

public interface VersionApi {
    public static final String BASE_URL = "http://mobile.learnapp.example";
    @f(a = "/mobileUser/version.do?")
    @k(a = "Cache-Control:no-store")
    b.b_2<VersionBean> getVersion(
            @t(a = "productType") String productType
    );
}

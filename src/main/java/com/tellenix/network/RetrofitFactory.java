package com.tellenix.network;

import b.m;

import com.tellenix.global.EverStarApplication;
import com.tellenix.util.NetUtil;

public class RetrofitFactory {

    public static m.a_2 newBuilder() {

        return new m.a_2();
    }


    public static m.a_2 newBuilderForHost(String host) {

        m.a_2 builder = newBuilder();
        builder
                .a(b.b.a.a_2.a())
                .a(host)
                .a(NetUtil.obtain(EverStarApplication.getInstance()).getClient());
        return builder;
    }

    public static m.a_2 defaultBuilder() {

        return newBuilderForHost("http://www.learnapp.example");
    }


    public static m.a_2 builderWithConverter(String baseurl) {

        m.a_2 builder = newBuilderForHost(baseurl);
        builder.a(b.a.a.e.a(c.i.c_2.e()));
        return builder;
    }

}

package com.tellenix.network;

import b.m;

public class ServiceFactory {

    public static final BookApi createBookService() {

        m.a_2 builder = RetrofitFactory.builderWithConverter("http://www.learnapp.example");
        return builder.a().a(BookApi.class);
    }

    public static final ChapterApi.Service createChapterService(){

        m.a_2 builder = RetrofitFactory.builderWithConverter(ChapterApi.BASE_URL);
        return builder.a().a(ChapterApi.Service.class) ;
    }

    public static final VersionApi createVersionService(){

        m.a_2 builder = RetrofitFactory.newBuilderForHost("http://mobile.learnapp.example");
        return builder.a().a(VersionApi.class) ;
    }

}

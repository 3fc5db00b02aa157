package com.tellenix.network;

import retrofit2.Retrofit;

public class ServiceFactory {

    public static final BookApi createBookService() {

        Retrofit.Builder builder = RetrofitFactory.builderWithRxAdapter("http://www.learnapp.example");
        return builder.build().create(BookApi.class);
    }

    public static final ChapterApi.Service createChapterService(){

        Retrofit.Builder builder = RetrofitFactory.builderWithRxAdapter(ChapterApi.BASE_URL);
        return builder.build().create(ChapterApi.Service.class) ;
    }

    public static final VersionApi createVersionService(){

        Retrofit.Builder builder = RetrofitFactory.newBuilderForHost("http://mobile.learnapp.example");
        return builder.build().create(VersionApi.class) ;
    }

}

/*
 * Creates the Retrofit services through RetrofitFactory, building a new Retrofit instance on every
 * call with nothing cached. The book and chapter services get the RxJava adapter, while the
 * version service returns plain Call objects.
 */
package com.tellenix.network;

public class ServiceFactory {

    public static final BookApi createBookService() {

        return RetrofitFactory.builderWithRxAdapter("http://www.learnapp.example").build().create(BookApi.class);
    }

    public static final ChapterApi.Service createChapterService(){

        return RetrofitFactory.builderWithRxAdapter(ChapterApi.BASE_URL).build().create(ChapterApi.Service.class) ;
    }

    public static final VersionApi createVersionService(){

        // No Rx adapter is added here, which matches VersionApi returning Call rather than
        // Observable.
        return RetrofitFactory.newBuilderForHost("http://mobile.learnapp.example").build().create(VersionApi.class) ;
    }

}

/*
 * Runs one page load off the main thread. doInBackground passes its arguments to loadPage, which
 * records the requested LoadingType in a shared field and dispatches to loadFirstPage, loadRefresh
 * or loadMore. Subclasses implement those three methods. They can use resolveStatus to turn loaded
 * data into a PageStatus.
 */
package com.tellenix.pageloader;

import android.os.AsyncTask;

import com.tellenix.enumerate.LoadingType;
import com.tellenix.enumerate.PageStatus;

import java.util.List;
import java.util.Map;

/**
 * 根据加载类型分别执行首次加载、刷新或加载更多，并返回页面加载状态
 */
public abstract class PageLoadingTask extends AsyncTask<LoadingType, Void, PageStatus> {

    /**
     * Holds the mode of the current load. It stays FirstLoading from the constructor until
     * loadPage overwrites it with the first argument.
     */
    public LoadingType loadingType ;

    protected PageLoadingTask(){ // 默认首次加载页面
        loadingType = LoadingType.FirstLoading;
    }

    @Override
    protected PageStatus doInBackground(LoadingType... p) {
        // Runs on the AsyncTask background thread; overriding loadPage changes how all three load
        // modes are dispatched.
        return loadPage(p);
    }

    /**
     * 判断 loadData 返回对象的加载状态
     */
    public PageStatus resolveStatus(Object loadData) {
        // Starts as Error so that null data falls through unchanged. Non-null data becomes Success
        // unless it is an empty List or Map. An empty ArrayList gives Error, while an empty String
        // gives Success because it is neither a List nor a Map.
        PageStatus result = PageStatus.Error;

        if (loadData != null) {
            result = PageStatus.Success;

            // 加载无数据时判定应显示为 error 状态页面
            if (loadData instanceof List) {
                if (((List) loadData).size() == 0)
                    result = PageStatus.Error;
            }

            if (loadData instanceof Map) {
                if (((Map) loadData).size() == 0)
                    result = PageStatus.Error;
            }
        }

        return result;
    }


    /**
     * 加载页面具体数据，若有多个加载的数据，则可自己重写此方法，自己组合加载页数据
     */
    protected PageStatus loadPage(LoadingType... params) {

        // The null check runs before the switch, which would otherwise throw NullPointerException.
        // Calling execute with no arguments leaves params empty, so params[0] throws
        // ArrayIndexOutOfBoundsException instead.
        if (params[0] == null) {
            throw new IllegalArgumentException("PageLoadingAsyncTask params can not be null");
        }

        // Stored before dispatch so the load methods can read the current mode from the field.
        loadingType = params[0];

        // Any LoadingType the switch does not list returns this Error value.
        PageStatus status = PageStatus.Error;

        switch (loadingType) {
            case FirstLoading:
                status = loadFirstPage();

                break;
            case Refreshing:
                status = loadRefresh();

                break;
            case LoadingMore:
                status = loadMore();

                break;
            default:
                break;
        }

        return status;
    }


    /**
     * loadingType 是 FirstLoading 时回调
     */
    abstract protected PageStatus loadFirstPage();

    /**
     * loadingType 是 Refreshing 时回调
     */
    abstract protected PageStatus loadRefresh();

    /**
     * loadingType 是 LoadingMore 时回调
     */
    abstract protected PageStatus loadMore();

}

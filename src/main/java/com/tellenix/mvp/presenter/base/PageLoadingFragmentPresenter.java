/*
 * Wraps a subclass's content view in a pull-to-refresh layout, with an optional header above it
 * and an empty/error view stacked in a FrameLayout. Loads run as PageLoadingTask on new threads:
 * the task calls the subclass's data getter for its loading type, turns the result into a status,
 * and posts the result back to the main thread. There it toggles the spinner and calls the
 * matching success hook. Only a failed first load changes what is shown, swapping the content for
 * the empty view with a message.
 */
package com.tellenix.mvp.presenter.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.oblelio.ccvideo.R;
import com.tellenix.enumerate.LoadingType;
import com.tellenix.enumerate.PageStatus;
import com.tellenix.util.LogUtils;
import com.tellenix.util.ThreadUtil;
import com.tellenix.video.util.NetworkUtil;

import java.util.List;
import java.util.Map;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 所有页面分页加载的抽象Fragment
 */
public abstract  class PageLoadingFragmentPresenter extends FragmentPresenterBase implements SwipyRefreshLayout.OnRefreshListener
{
    public SwipyRefreshLayout refreshLayout;
    private LinearLayout headerLayout;
    private View contentView;
    private View emptyView;
    TextView errorText;
    /**
     * When false, a failed first load leaves the visible views unchanged: the content stays shown
     * and the empty view stays hidden.
     */
    public boolean showErrorView = true;
    /**
     * When true, onViewCreated starts the first load. A subclass that sets it false can start the
     * load later with requestFirstLoad.
     */
    public boolean loadOnViewCreated = true;
    /**
     * One shared MATCH_PARENT params object, used for the content, the refresh layout and the
     * empty view.
     */
    public ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);

    /**
     * 创建自定义的EmptyView
     *
     * @return the custom empty view
     */
    public View createCustomEmptyView() {
        return null;
    }

    /**
     * 创建内容界面
     *
     * @return view view.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                ThreadUtil.runOnNewThread(new PageLoadingTask(LoadingType.Refreshing));
                break;
            case BOTTOM:
                ThreadUtil.runOnNewThread(new PageLoadingTask(LoadingType.LoadingMore));
                break;

            default:
                break;
        }
    }

    /**
     * 创建页头
     * 
     * @return 返回页头布局
     */
    public View createHeaderView()
    {
        return null;
    }

    /**
     * The data getters run on the background thread of a PageLoadingTask. They report failure by
     * returning null or an empty List or Map.
     */
    public abstract Object getRefreshData();

    public abstract Object getFirstLoadData();

    protected abstract void onFirstLoadSuccess();

    public Object getMoreData()
    {
        return null;
    }

    /**
     * 刷新成功后执行的（ui线程）
     */
    protected abstract void onRefreshSuccess();

    /**
     * 加载更多成功后执行的（ui线程）
     */
    protected void onLoadMoreSuccess()
    {
    }

    /**
     * 获取空页的提示信息，如果返回空，则根据网络状态显示默认提示
     */
    public abstract CharSequence getEmptyMessage();

    protected void requestFirstLoad()
    {
        ThreadUtil.runOnNewThread(new PageLoadingTask(LoadingType.FirstLoading));

    }

    class PageLoadingTask implements Runnable
    {

        private LoadingType loadingType = LoadingType.FirstLoading;

        public PageLoadingTask(LoadingType loadingType)
        {
            this.loadingType = loadingType;
        }

        /**
         * A null argument throws IllegalArgumentException, but the switch below uses the task's
         * own loadingType field. A type not listed leaves the status as Error.
         */
        protected PageStatus fetchStatus(LoadingType params)
        {
            if (params == null)
            {
                throw new IllegalArgumentException("PageLoadingAsyncTask params can not be null");
            }

            PageStatus status = PageStatus.Error;

            switch (loadingType)
            {
                case FirstLoading:
                    status = fetchFirstLoadStatus();
                    break;
                case Refreshing:
                    status = fetchRefreshStatus();
                    break;
                case LoadingMore:
                    status = fetchMoreStatus();
                    break;

                default:
                    break;

            }
            return status;
        }

        @SuppressWarnings("rawtypes")
        public PageStatus toPageStatus(Object result)
        {
            PageStatus status = PageStatus.Error;
            if (result != null)
            {
                status = PageStatus.Success;
                if (result instanceof List && ((List) result).size() == 0)
                {
                    status = PageStatus.Error;
                }
                if (result instanceof Map && ((Map) result).size() == 0)
                {
                    status = PageStatus.Error;
                }
            }
            return status;
        }

        protected void showRefreshing()
        {
            // new Handler() binds to the calling thread's Looper. run() calls this inside
            // ThreadUtil.runOnMainThread, and the spinner shows after 20 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            },20);
        }

        protected void dispatchResult(final PageStatus status)
        {
            // The spinner is hidden 700 ms later, whatever the status and the loading type.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            },700);

            if (loadingType == LoadingType.FirstLoading)
            {
                switch (status)
                {
                    case Error:
                        // The no-content message is used when a network is connected and the
                        // network-error retry message otherwise. A non-empty getEmptyMessage
                        // overrides both.
                        if (showErrorView)
                        {
                            emptyView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);

                            String errorMessage = NetworkUtil.isNetworkConnected(getContext())? "还没有内容" : "网络错误，点击重试";

                            errorText.setText(!TextUtils.isEmpty(getEmptyMessage()) ? getEmptyMessage() : errorMessage);
                        }
                        ;
                        break;
                    case Success:
                        // On success the content replaces the empty view before onFirstLoadSuccess
                        // runs, so the hook sees the content visible.
                        emptyView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                        onFirstLoadSuccess();
                        break;

                    default:

                        break;
                }
            }
            else  if(loadingType == LoadingType.Refreshing){
                // Refresh failures change nothing on screen, and neither do load-more failures in
                // the next branch; only success calls a hook.
                switch (status)
                {

                    case Success:
                        onRefreshSuccess();
                        break;

                    default:
                        break;
                }

            }else{
                switch (status)
                {

                    case Success:
                        onLoadMoreSuccess();
                        break;

                    default:
                        break;
                }

            }
        }


        protected PageStatus fetchFirstLoadStatus()
        {
            return toPageStatus(getFirstLoadData());
        }

        protected PageStatus fetchRefreshStatus()
        {
            return toPageStatus(getRefreshData());
        }

        protected PageStatus fetchMoreStatus()
        {
            return toPageStatus(getMoreData());
        }



        @Override
        public void run() {
            // Marks a load in progress. onDestroyView clears this flag, so a fetch that finishes
            // after the view is gone skips dispatchResult.
            loading = true;

            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showRefreshing();
                }
            });

            // The subclass getter is called here, on this background thread, while the spinner is
            // posted to the main thread.
            final PageStatus status = fetchStatus(loadingType);

            if (loading){
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchResult(status);
                    }
                });
            }

            loading = false;
        }
    }


    /**
     * 页面数据装载标识符
     */
    private boolean loading;

    @Override
    public void onDestroyView() {
        loading = false;
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils.logInfo("onCreateView","执行了"+getClass().getName());
        // Each call builds a new view tree, and the fields refreshLayout, contentView, emptyView
        // and errorText are reassigned to it.
        refreshLayout = new SwipyRefreshLayout(container.getContext());
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        refreshLayout.setColorSchemeColors(container.getResources().getColor(R.color.colorPrimary), container.getResources().getColor(R.color.yellow),
                container.getResources().getColor(com.tellenix.xiaoxuejiaoshizg.R.color.purple), container.getResources().getColor(com.tellenix.xiaoxuejiaoshizg.R.color.wechatGreen));
        // The pull distance that starts a refresh is set to 100.
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setOnRefreshListener(this);

        contentView = createContentView(inflater, container, savedInstanceState);
        refreshLayout.addView(contentView, layoutParams);

        emptyView = inflater.inflate(com.tellenix.xiaoxuejiaoshizg.R.layout.page_empty_swipe_refresh_fragment, null);
        // errorText always comes from this default layout, even when createCustomEmptyView
        // replaces emptyView below.
        errorText = (TextView) emptyView.findViewById(com.tellenix.xiaoxuejiaoshizg.R.id.tv_error);
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the message shows the spinner at once and starts another first load.
                refreshLayout.setRefreshing(true);
                ThreadUtil.runOnNewThread(new PageLoadingTask(LoadingType.FirstLoading));

            }

        });

        FrameLayout frameLayout = new FrameLayout(container.getContext());

        // createHeaderView is called twice when it returns a view: once here as the test and once
        // below for the view that is added.
        if (createHeaderView() == null)
        {
            frameLayout.addView(refreshLayout, layoutParams);
        } else
        {
            headerLayout = new LinearLayout(container.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            // The header takes its own height and the refresh layout fills the rest of the
            // vertical column.
            headerLayout.addView(createHeaderView(), new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            headerLayout.addView(refreshLayout, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            frameLayout.addView(headerLayout);
        }

        // createCustomEmptyView is likewise called twice when it returns a view, and the second
        // result is the one used.
        if (createCustomEmptyView() != null)
            emptyView = createCustomEmptyView();
        emptyView.setVisibility(View.GONE);

        // Added after the content, so the empty view sits on top of it in the FrameLayout and
        // starts hidden.
        frameLayout.addView(emptyView, layoutParams);
        frameLayout.setBackgroundResource(android.R.color.white);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (loadOnViewCreated) {
            ThreadUtil.runOnNewThread(new PageLoadingTask(LoadingType.FirstLoading));
        }
    }
}

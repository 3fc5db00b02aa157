package com.tellenix.mvp.controller;

import android.os.Bundle;

import com.tellenix.bean.NewsFgtBean;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.controller.base.ViewControllerBase;
import com.tellenix.mvp.presenter.base.FragmentPresenter;
import com.tellenix.network.ApiUrls;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.video.util.NetworkUtil;

import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * The news tab's data: the first page (channels, headline and the first news) and the next pages of
 * news, from the news list url. One bean is kept for the tab's whole life: a refresh fills it
 * again and a next page adds its news to its list, so the adapter built on it stays current. The
 * loads run on a worker thread and return the news they brought, or null when the fetch failed;
 * they change the kept bean on the main thread.
 */
public class ListData<T extends FragmentPresenter> extends ViewControllerBase<T> {

    private NewsFgtBean data;
    private int pageNo = 1;

    public ListData(T presenter) {
        super(presenter);
    }

    /**
     * The countdown stands in for an empty list only while there is a network; without one the
     * default empty view, which retries on a tap, stays.
     */
    public static boolean shouldShowCountdown() {
        return NetworkUtil.isNetworkConnected(EverStarApplication.getInstance());
    }

    /**
     * Nothing is kept across a re-creation: the first page loads again.
     */
    @Override
    public void initialize(Bundle savedInstanceState) {
    }

    private NewsFgtBean fetch(int page, boolean fresh) {
        String url = ApiUrls.qinfomationUrl("XIAOXUEJIAOSHIZG", EverStarApplication.userInfo.getPhoneNum(), page);
        NetUtil net = NetUtil.obtain(EverStarApplication.getInstance());
        if (fresh) {
            net.removeCache(NetUtil.CachePolicy.NetFirst, url);
        }
        NewsFgtBean bean = null;
        String json = net.fetchString(NetUtil.CachePolicy.NetFirst, url);
        try {
            bean = NewsFgtBean.objectFromData(json);
        } catch (Exception e) {
            // a malformed answer counts as a failed fetch
        }
        return bean == null || bean.getList() == null ? null : bean;
    }

    public List<NewsFgtBean.NewsItemBean> loadFirstPage() {
        NewsFgtBean bean = fetch(1, false);
        if (bean != null) {
            data = bean;
            pageNo = 1;
        }
        return bean == null ? null : data.getList();
    }

    public List<NewsFgtBean.NewsItemBean> refresh() {
        final NewsFgtBean bean = fetch(1, true);
        if (bean == null) {
            return null;
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    data = bean;
                } else {
                    data.setBasepath(bean.getBasepath());
                    data.setChannels(bean.getChannels());
                    data.setHeadline(bean.getHeadline());
                    data.getList().clear();
                    data.getList().addAll(bean.getList());
                }
                pageNo = 1;
            }
        });
        return data.getList();
    }

    public List<NewsFgtBean.NewsItemBean> loadNextPage() {
        if (data == null) {
            return null;
        }
        final NewsFgtBean bean = fetch(pageNo + 1, false);
        if (bean == null) {
            return null;
        }
        if (!bean.getList().isEmpty()) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    pageNo++;
                    data.getList().addAll(bean.getList());
                }
            });
        }
        return bean.getList();
    }

    /**
     * The adapter reads the bean on the main thread, so a load changes it there and waits until it has.
     */
    private static void onMainThread(Runnable change) {
        FutureTask<Void> task = new FutureTask<Void>(change, null);
        ThreadUtil.runOnMainThread(task);
        try {
            task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public NewsFgtBean getData() {
        return data;
    }
}

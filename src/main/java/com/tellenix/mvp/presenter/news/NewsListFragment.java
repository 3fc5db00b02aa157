/*
 * Shows one category's news as a vertical list that can be pulled at its top and at its bottom.
 * newInstance puts the category into the fragment arguments, and createView reads it back.
 * loadData, refreshData and loadMoreData each build a URL from the fixed channel code, the
 * category, the user's phone number and a page number, and send it through NetUtil. Each of them
 * returns the shared items list; their success callbacks later change that same list, which the
 * adapter from createAdapter also holds.
 */
package com.tellenix.mvp.presenter.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.bean.NewsFgtBean;
import com.tellenix.bean.NewsListFgtBean;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.adapter.NewsFgtListAdapter;
import com.tellenix.ui.adapter.BaseRecyclerAdapter;
import com.tellenix.ui.fragment.base.BaseListFragment;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 以Fragment显示某一目录下的新闻列表
 */
public class NewsListFragment extends BaseListFragment {
    /**
     * Set from the arguments in createView, and part of every URL built below.
     */
    private String category;
    private NewsListFgtBean listData;
    /**
     * Page last requested: loadMoreData raises it before each request, and refreshData puts it
     * back to 1 only when it replaces the list.
     */
    private int pageNo = 1;
    /**
     * One list shared with the adapter made in createAdapter, so the callbacks change its contents
     * in place and never swap the reference.
     */
    private List<NewsFgtBean.NewsItemBean> items = new ArrayList<>();
    private String emptyText = "";

    /**
     * Stores the category under the same argument key that createView reads back, so the fragment
     * must be created through this method.
     */
    public static NewsListFragment newInstance(@NonNull String category) {
        Bundle args = new Bundle();
        NewsListFragment f = new NewsListFragment();
        args.putString("", category);
        f.setArguments(args);
        return f;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public View createView(LayoutInflater inflater,
                                                        ViewGroup container, Bundle savedInstanceState) {
        category = getArguments().getString("");
        View rootView = super.createView(inflater, container,
                savedInstanceState);
        // BOTH lets the swipe layout respond to pulls at the top and at the bottom of the list.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return rootView;
    }

    /**
     * Requests the page pageNo currently holds and leaves pageNo unchanged. On success the list is
     * replaced by that page; a null parse result leaves the list as it was.
     */
    @Override
    public Object loadData() {
        String url = ApiUrls.channelQinfomationUrl("XIAOXUEJIAOSHIZG", category,
                EverStarApplication.userInfo.getPhoneNum(), pageNo);
        NetUtil.obtain(getContext().getApplicationContext()).request(
                NetUtil.CachePolicy.NetFirst, url, new NetUtil.StringCallback() {

                    @Override
                    public void onSuccess(String json) {
                        listData = NewsListFgtBean.objectFromData(json);
                        if (listData != null) {
                            items.clear();
                            items.addAll(listData.getList());
                        }
                    }

                    @Override
                    public void onErrorCode(int state) {

                    }
                });
        return items;
    }

    @Override
    public Object refreshData() {
        String url = ApiUrls.channelQinfomationUrl("XIAOXUEJIAOSHIZG", category,
                EverStarApplication.userInfo.getPhoneNum(), 1);
        NetUtil.obtain(getContext().getApplicationContext()).refreshAndRequest(
                NetUtil.CachePolicy.NetFirst, url, new NetUtil.StringCallback() {

                    @Override
                    public void onSuccess(String json) {
                        listData = NewsListFgtBean.objectFromData(json);
                        if (listData != null) {
                            // The same first id means nothing new. For example, if the list starts
                            // with id 42 and the fresh page 1 also starts with 42, only a toast is
                            // shown and the list and pageNo stay as they were. An empty list on
                            // either side skips this check and takes the replace branch.
                            if (!items.isEmpty() && !listData.getList().isEmpty()
                                    && items.get(0).getId() == listData.getList().get(0).getId()) {
                                ToastUtil.showToast(getActivity()
                                        .getApplicationContext().getString(
                                                R.string.isLastestData));
                            } else {
                                // A real change resets paging, so the next load-more asks for page
                                // 2.
                                pageNo = 1;
                                items.clear();
                                items.addAll(listData.getList());
                            }
                        }
                    }

                    @Override
                    public void onErrorCode(int state) {

                    }
                });
        return items;
    }

    @Override
    public Object loadMoreData() {
        String url = ApiUrls.channelQinfomationUrl("XIAOXUEJIAOSHIZG", category,
                EverStarApplication.userInfo.getPhoneNum(), ++pageNo);
        NetUtil.obtain(getContext().getApplicationContext()).refreshAndRequest(
                NetUtil.CachePolicy.NetFirst, url, new NetUtil.StringCallback() {

                    @Override
                    public void onSuccess(String json) {
                        NewsListFgtBean latestData = NewsListFgtBean
                                .objectFromData(json);
                        if (latestData == null || latestData.getList() == null
                                || latestData.getList().isEmpty()) {
                            ToastUtil.showToast(getString(R.string.noMoreItem));
                        } else {
                            items.addAll(latestData.getList());
                        }
                    }

                    @Override
                    public void onErrorCode(int state) {

                    }
                });
        return items;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // Passes the shared list itself, so changes made by the callbacks are what the adapter
        // shows.
        return new NewsFgtListAdapter(items, emptyText);
    }
}

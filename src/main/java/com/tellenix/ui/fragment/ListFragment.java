/*
 * Paged list screen that hands loading to a ListData presenter and display to a
 * RecyclerViewController. The base class asks for first-page, refresh and next-page data through
 * the get...Data methods, each of which delegates to the presenter. The matching success callbacks
 * push the presenter's state into the view controller. When the list is empty it can show an
 * ExamCountdownView instead, depending on ListData.shouldShowCountdown().
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.mvp.controller.ListData;
import com.tellenix.mvp.presenter.base.PageLoadingFragmentPresenter;
import com.tellenix.mvp.viewcontroler.recycler.RecyclerViewController;
import com.tellenix.ui.fragment.base.BaseFragment2;
import com.tellenix.xiaoxuejiaoshizg.R;

public class ListFragment extends PageLoadingFragmentPresenter {

    private ListData presenter;
    private RecyclerViewController viewController;

    public static ListFragment newInstance() {
        Bundle args = new Bundle();
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getEmptyMessage() {
        return null;
    }

    @Override
    public View createCustomEmptyView() {
        // A null return leaves no custom empty view.
        if (!ListData.shouldShowCountdown()) return null;
        else return new ExamCountdownView(getContext());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewController = new RecyclerViewController(this, inflater, R.layout.fragment_news);
        viewController.bindView(presenter);
        // BOTH enables swipe refresh from both the top and the bottom edge of the list.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);

        presenter = new ListData<>(this);
        presenter.initialize(savedInstanceState);
        return viewController.getRootView();
    }

    @Override
    public View createHeaderView() {
        return BaseFragment2.createHeaderView(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOnViewCreated = true;
    }

    @Override
    protected void onPauseView() {

    }

    @Override
    protected void onResumeView() {

    }

    @Override
    public Object getRefreshData() {
        return presenter.refresh();
    }

    @Override
    public Object getFirstLoadData() {
        return presenter.loadFirstPage();
    }

    @Override
    protected void onFirstLoadSuccess() {
        // The first page is bound here; refreshes go through refresh and later pages through
        // refreshAndScroll.
        viewController.bindData(presenter);
    }

    @Override
    public Object getMoreData() {
        return presenter.loadNextPage();
    }

    @Override
    protected void onRefreshSuccess() {
        viewController.refresh(presenter);

    }

    @Override
    protected void onEmptyData() {
    }

    @Override
    protected void onLoadMoreSuccess() {
        super.onLoadMoreSuccess();
        // The base class handling runs before the controller redraws with the appended page.
        viewController.refreshAndScroll(presenter);
    }

}

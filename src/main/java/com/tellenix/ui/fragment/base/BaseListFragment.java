package com.tellenix.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.ui.adapter.BaseRecyclerAdapter;

/**
 * A paged list: a RecyclerView in a pull-to-refresh layout. loadData runs when the view is
 * created, refreshData on a pull from the top and loadMoreData on a pull from the bottom, each on
 * a worker thread, filling the list the adapter holds; the adapter is then notified on the main
 * thread. One load runs at a time.
 */
public abstract class BaseListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public SwipyRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    protected BaseRecyclerAdapter adapter;
    private boolean loading;

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract BaseRecyclerAdapter createAdapter();

    /**
     * The first page; runs on a worker thread.
     */
    public abstract Object loadData();

    /**
     * The first page again, after a pull from the top; runs on a worker thread.
     */
    public abstract Object refreshData();

    /**
     * The next page, after a pull from the bottom; runs on a worker thread.
     */
    public abstract Object loadMoreData();

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipyRefreshLayout(inflater.getContext());
        // BOTH lets a pull come from either end, and load uses the direction to choose refresh or
        // more.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts once the view exists, with a null direction.
        load(null);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        load(direction);
    }

    /**
     * A null direction is the first load.
     */
    private void load(final SwipyRefreshLayoutDirection direction) {
        // While a load runs, further pulls are ignored and its indicator stays on.
        if (loading) {
            return;
        }
        loading = true;
        // The refreshing indicator also shows during the first load, which has no pull.
        refreshLayout.setRefreshing(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (direction == null) {
                    loadData();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    loadMoreData();
                } else {
                    // Any direction other than BOTTOM, such as TOP, reloads the first page.
                    refreshData();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the view check, so a load that ends after the view is
                        // gone does not block the next one.
                        loading = false;
                        // A null recyclerView means the view was destroyed, so there is nothing to
                        // update.
                        if (recyclerView == null) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // The whole set is announced, since a load may replace rows or append
                        // them.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        // Tells a running load's result that there is no view.
        recyclerView = null;
        super.onDestroyView();
    }
}

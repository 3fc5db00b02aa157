package com.tellenix.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.builder.IconBuilder;
import com.oblelio.views.contract.ReloadListener;
import com.tellenix.ui.view.BaseSwipeRefreshLayout;

/**
 * A fragment showing an expandable list in a pull-to-refresh layout. loadData runs on a worker
 * thread; until it first succeeds the view shows the loading state (with getLoadingMessage), or
 * the error state when it returned null, which a tap loads again. Every load takes the list off
 * the screen (the loading state shows), since loadData may refill the list that the adapter holds;
 * once the list has data, onDataReady runs on the main thread after each load. The
 * data is loaded when the view is created unless dataLoaded is set, and one load runs at a time.
 */
public abstract class BaseExpandableFragment extends BaseFragment {

    /**
     * Results are posted here so that fields and views are touched only on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected ExpandableListView listView;
    protected BaseExpandableListAdapter adapter;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Set once a load has succeeded.
     */
    protected boolean dataLoaded;
    /**
     * Set from reloadData until showResult, so pulls and error taps during a load start nothing.
     */
    private boolean loading;
    private ChangingFaces changingFaces;

    /**
     * Built when the view is created; it should hold the list that loadData fills.
     */
    public abstract BaseExpandableListAdapter createAdapter();

    /**
     * Runs on a worker thread; null means the load failed.
     */
    public abstract Object loadData();

    /**
     * The text of the loading state; null keeps the default.
     */
    public CharSequence getLoadingMessage() {
        return null;
    }

    /**
     * Runs on the main thread after a successful load, with the list shown.
     */
    protected void onDataReady() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ExpandableListView(inflater.getContext());
        listView.setGroupIndicator(null);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        refreshLayout = new BaseSwipeRefreshLayout(inflater.getContext());
        refreshLayout.addView(listView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        IconBuilder loadingInfo = new IconBuilder(ViewStatus.LoadingView);
        CharSequence loadingMessage = getLoadingMessage();
        // A null or empty message keeps the default loading text.
        if (!TextUtils.isEmpty(loadingMessage)) {
            loadingInfo.setMessage(loadingMessage.toString());
        }
        changingFaces = new ChangingFaces.ChangingFacesBuilder(inflater.getContext())
                .putView(ViewStatus.SuccessView, refreshLayout)
                .putInfo(ViewStatus.LoadingView, loadingInfo)
                .initStatus(dataLoaded && !loading ? ViewStatus.SuccessView : ViewStatus.LoadingView)
                .build();
        changingFaces.setOnErrorReloadListener(new ReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                reloadData();
            }
        });
        // With dataLoaded set, no load starts here; the adapter's existing data is shown.
        if (!dataLoaded) {
            reloadData();
        }
        return changingFaces;
    }

    /**
     * Loads the data again; does nothing while a load runs or without a view.
     */
    public void reloadData() {
        // Without a view (before onCreateView or after onDestroyView) there is nowhere to show the
        // loading state.
        if (loading || changingFaces == null) {
            return;
        }
        loading = true;
        changingFaces.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = loadData();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(result);
                    }
                });
            }
        }).start();
    }

    private void showResult(Object result) {
        // Cleared before the view check, so a load that ends after the view is gone does not block
        // the next one.
        loading = false;
        // The view may have been destroyed, or replaced by a new one, meanwhile.
        if (changingFaces == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // A failed reload after an earlier success keeps the old data on screen rather than the
        // error state, and onDataReady still runs.
        if (result == null && !dataLoaded) {
            changingFaces.showError();
            return;
        }
        dataLoaded = true;
        changingFaces.showSuccess();
        onDataReady();
    }

    @Override
    public void onDestroyView() {
        // A null changingFaces tells reloadData and showResult that there is no view.
        changingFaces = null;
        super.onDestroyView();
    }
}

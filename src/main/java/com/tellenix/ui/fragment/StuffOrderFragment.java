/*
 * Lists the current user's delivery orders. loadOrders requests the order data and flattens each
 * response into its orders. It prefixes every image path with the response's base path and
 * attaches the logistics handle found for each order. The orders are then collected into the
 * orders list on the main thread. When loading completes, an empty list shows the empty state;
 * otherwise setupList builds the swipe-refresh list and adapter the first time and only refreshes
 * them on later loads. The ChangingFaces view switches between empty, error, network-error and
 * success states, and both its reload action and pull-to-refresh rerun loadOrders.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.contract.ReloadListener;
import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.bean.StuffOrderBean;
import com.tellenix.global.EverStarApplication;
import com.tellenix.tasks.network.LogisticsHelper;
import com.tellenix.network.ServiceFactory;
import com.tellenix.ui.adapter.BookOrderAdapter;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.c.BaseViewHolder;
import com.tellenix.ui.view.BaseSwipeRefreshLayout;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.base.BaseSyncLoader;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快递订单
 */
public class StuffOrderFragment extends BaseFragment implements BaseViewHolder<StuffOrderBean.BookOrderBean> {

    public static final String TAG = "StuffOrderFragment";
    private BookOrderAdapter adapter;
    /**
     * This is the list handed to the adapter; loadOrders clears and refills it in place rather
     * than replacing it.
     */
    private List<StuffOrderBean.BookOrderBean> orders = new ArrayList<>();
    @Bind(R.id.changingfaces_stufforder)
    ChangingFaces mChangingfacesStufforder;
    /**
     * Set by flatMap from each response, before map reads it for that response's orders.
     */
    private String basePath;
    /**
     * 列表的下拉刷新
     */
    private BaseSwipeRefreshLayout refreshLayout;
    ExpandableListView expandableListView;

    /**
     * 通过快递公司编码和快递单号查询物流信息列表
     */
    private Observable<EbusinessOrderHandleBean> queryLogistics(StuffOrderBean.BookOrderBean bookOrderBean) {
        HashMap<String, String> map = LogisticsHelper.buildQueryParams(null, bookOrderBean.getLogisticCode(), bookOrderBean.getLogisticNo());
        // 通过快递公司编码和快递单号查询物流信息列表
        return ServiceFactory.createChapterService().getLogistics(map);
    }

    public static StuffOrderFragment newInstance() {
        Bundle args = new Bundle();
        StuffOrderFragment fragment = new StuffOrderFragment();
        // An empty argument Bundle, so getArguments() is non-null.
        fragment.setArguments(args);


        return fragment;
    }

    /**
     * 布局刷新
     */
    private void setupList() {
        // refreshLayout is null until the first non-empty load and again after onDestroyView, so
        // the list and adapter are built once for each view.
        if (refreshLayout == null) {
            // The success state view is the swipe-refresh layout that holds the expandable list.
            refreshLayout = (BaseSwipeRefreshLayout) mChangingfacesStufforder.getStatusView(ViewStatus.SuccessView);
            expandableListView = (ExpandableListView) refreshLayout.findViewById(R.id.expandablelistview);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadOrders();
                }
            });
            adapter = new BookOrderAdapter(orders);
            adapter.setListener(this);
            expandableListView.setAdapter(adapter);
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning false leaves group clicks to the list's default expand and
                    // collapse handling.
                    return false;
                }
            });
            mChangingfacesStufforder.showSuccess();

            mChangingfacesStufforder.setOnErrorReloadListener(new ReloadListener() {
                @Override
                public void onReload(ViewStatus viewStatus) {
                    loadOrders();
                }
            });
        } else {
            // On later loads this stops the refresh spinner, redraws from the refilled orders and
            // shows the list again.
            refreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();// refresh data
            mChangingfacesStufforder.showSuccess();
        }
    }

    private void loadOrders() {
        // Clearing before the request lets a pull-to-refresh or reload start from an empty list;
        // the adapter is notified of the clear at once and of the new orders when loading completes.
        orders.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        BaseSyncLoader subscriber;
        subscriber = new BaseSyncLoader<StuffOrderBean.BookOrderBean>() {

            @Override
            public void onNext(StuffOrderBean.BookOrderBean item) {
                // observeOn places these calls on the main thread, so the list is only changed
                // there.
                orders.add(item);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure while the network is up shows the general error view; with no network,
                // the network-error view is shown instead.
                if (NetworkUtil.isNetworkAvailable(EverStarApplication.context)) {
                    mChangingfacesStufforder.showError();
                } else {
                    mChangingfacesStufforder.showNetError();
                }
            }

            @Override
            public void onCompleted() {
                // For example, a response whose list is empty reaches this point with no orders,
                // so the empty state shows and setupList is not called.
                if (CollectionUtils.isEmpty(orders)) {
                    mChangingfacesStufforder.showEmpty();
                    return;
                }
                setupList();
            }
        };
        // The request is keyed by the stored username and makes no login check here.
        String currentUserName = EverStarApplication.userInfo.getUsername();

        ServiceFactory.createBookService().getBooks("XIAOXUEJIAOSHIZG", currentUserName)
                .flatMap(new Func1<StuffOrderBean, Observable<StuffOrderBean.BookOrderBean>>() {
                    @Override
                    public Observable<StuffOrderBean.BookOrderBean> call(StuffOrderBean stuffOrderBean) {
                        StuffOrderFragment.this.basePath = stuffOrderBean.getBasepath();
                        return Observable.from(stuffOrderBean.getList());
                    }
                })
                .map(new Func1<StuffOrderBean.BookOrderBean, StuffOrderBean.BookOrderBean>() {
                    @Override
                    public StuffOrderBean.BookOrderBean call(StuffOrderBean.BookOrderBean bookOrderBean) {
                        // The base path and the image name are joined without a separator; for
                        // example, "B" and "x.jpg" give "Bx.jpg". This map runs before observeOn,
                        // so it is not necessarily on the main thread.
                        bookOrderBean.setExchangeImg(basePath + bookOrderBean.getExchangeImg());
                        EbusinessOrderHandleBean ebusinessOrderHandleBeanBefore = LogisticsHelper.getHandleBean(bookOrderBean.getLogisticCode(), bookOrderBean.getLogisticNo());
                        LogisticsHelper.updateHandleBean(ebusinessOrderHandleBeanBefore);
                        // The setter's return value is emitted downstream as the order itself.
                        return bookOrderBean.setEbusinessOrderHandleBean(ebusinessOrderHandleBeanBefore);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Added to the base fragment's composite subscription, which tracks it alongside the
        // fragment's other subscriptions.
        getCompositeSubscription().add(subscriber);
    }

    @Override
    public void onItemClick(StuffOrderBean.BookOrderBean bookOrderBean, int position, int flag) {
        // The click position is used as the group index, so each click toggles that group.
        if (expandableListView.isGroupExpanded(position)) {
            expandableListView.collapseGroup(position);
        } else {
            expandableListView.expandGroup(position, true);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stufforder, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cleared so that the next view builds a fresh list and adapter in setupList instead of
        // refreshing views that are gone.
        refreshLayout = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after binding, because the subscriber's callbacks use
        // mChangingfacesStufforder.
        loadOrders();
    }
}

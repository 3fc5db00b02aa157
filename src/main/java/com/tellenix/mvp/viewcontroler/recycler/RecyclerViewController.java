/*
 * Uses a RecyclerView built in code, not inflated, as the list fragment's root view, and wires it
 * in two steps. bindView attaches a vertical, non-reversed LinearLayoutManager. bindData creates a
 * NewsFgtAdapter over the list's data. refresh and refreshAndScroll only act once bindData has set
 * an adapter, so calling them earlier does nothing.
 */
package com.tellenix.mvp.viewcontroler.recycler;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tellenix.mvp.controller.ListData;
import com.tellenix.mvp.viewcontroler.base.BaseViewcontroler;
import com.tellenix.ui.adapter.NewsFgtAdapter;
import com.tellenix.ui.fragment.ListFragment;

public class RecyclerViewController extends BaseViewcontroler<ListFragment, ListData> {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NewsFgtAdapter adapter;

    public RecyclerViewController(@NonNull ListFragment fragment, LayoutInflater inflater,
            @LayoutRes int layoutID) {
        super(fragment, inflater, layoutID);
        // The view is created from the presenter's context, and getRootView returns this instance.
        recyclerView = new RecyclerView(presenter.getContext());
        // Turning off child clipping lets item views draw beyond the RecyclerView's bounds.
        recyclerView.setClipChildren(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    @Override
    public View getRootView() {
        return recyclerView;
    }

    @Override
    public void bindView(ListData listData) {
        layoutManager = new LinearLayoutManager(presenter.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void bindData(ListData listData) {
        // Each call builds a new adapter from getData and replaces the previous one, so the list
        // restarts from the new data.
        adapter = new NewsFgtAdapter(listData.getData());
        recyclerView.setAdapter(adapter);
    }


    public void refreshAndScroll(ListData listData) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // After notifying, the list scrolls smoothly 500 pixels down.
            recyclerView.smoothScrollBy(0, 500);
        }

    }

    public void refresh(ListData listData) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Base RecyclerView adapter for a list of strings, with one optional header view at position 0.
 * When a header is set, every data index is shifted by one. The item count grows by one, position
 * 0 reports TYPE_HEADER, and getDataPosition subtracts one to map a row back to its data.
 */
package com.tellenix.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * When a header view is set, {@link #getItemViewType(int)} returns {@link #TYPE_HEADER} for position 0.
 */
public abstract class HeaderRecyclerAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private ArrayList<String> items = new ArrayList<>();
    private View headerView;
    private OnItemClickListener itemClickListener;

    /**
     * Example: with a header, layout position 3 maps to data index 2; without one, it stays 3.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Reporting an insert at 0 lets RecyclerView shift the existing rows down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Appends every given string, then refreshes the whole list.
     */
    public void addItems(ArrayList<String> datas) {
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, five strings plus a header give six rows.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header rows get no data binding here.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

    }

    /**
     * The callback receives the data position and its string, and is visible only within this
     * package.
     */
    interface OnItemClickListener {
        void onItemClick(int position, String data);
    }
}

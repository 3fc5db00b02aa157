/*
 * A placeholder recycler adapter that reports zero items, so RecyclerView has no row to create or
 * bind and the empty bind and null holder are never reached.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class EmptyRecyclerAdapter extends BaseRecyclerAdapter {
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}

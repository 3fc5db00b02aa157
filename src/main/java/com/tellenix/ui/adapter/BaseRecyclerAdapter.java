/*
 * Empty abstract base for the RecyclerView adapters here, adding nothing to RecyclerView.Adapter.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

}

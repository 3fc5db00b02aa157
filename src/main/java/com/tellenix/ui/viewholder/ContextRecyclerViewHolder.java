/*
 * Base RecyclerView holder that keeps the item view's Context for subclasses. Each subclass
 * defines how refresh redraws its views.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ContextRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    public Context context;

    public ContextRecyclerViewHolder(View itemView) {
        super(itemView);
        context=itemView.getContext();
    }

    public abstract void refresh();
}

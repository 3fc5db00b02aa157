/*
 * Raw-typed ContextRecyclerViewHolder that only passes the item view to its parent class.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

public abstract class SimpleRecyclerViewHolder extends ContextRecyclerViewHolder {
    public SimpleRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}

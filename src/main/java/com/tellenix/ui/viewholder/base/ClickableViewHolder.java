/*
 * A RecyclerView holder base that registers itself as the click and long-click listener of its
 * item view. Each event goes first to a SwipeSelectCallback, and the subclass hooks onItemClick
 * and onItemLongClick run only when the callback does not consume it. setListener must be called
 * before the first click or long press, because both handlers call the callback directly. bindItem
 * and the enabled and selected status callbacks do nothing here, so subclasses override only what
 * they need.
 */
package com.tellenix.ui.viewholder.base;

import android.view.View;

import com.tellenix.ui.adapter.base.SelectableRecyclerAdapter;
import com.tellenix.ui.c.SwipeSelectCallback;

/**
 * 可以同时点击、长按状态改变联动的ViewHolder，记住super.onclick(v)和super.onLongClick(v)一定要调用
 */
public abstract class ClickableViewHolder<T> extends DataViewHolder<T> implements
        View.OnClickListener,View.OnLongClickListener,SelectableRecyclerAdapter.StatusListener {

    private SwipeSelectCallback listener;

    public void setListener(SwipeSelectCallback listener) {
        this.listener = listener;
    }

    public ClickableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * 正常点击
     */
    public abstract void onItemClick();


    @Override
    public void onClick(View v) {
        // The callback gets the adapter position and view type, and onItemClick runs only when
        // handleItemClick returns false.
        if (!listener.handleItemClick(getAdapterPosition(),getItemViewType())){
            onItemClick();
        }
    }


    @Override
    protected void bindItem(T data) {
        //no need to implement
    }
    /**
     * 长按
     */
    public abstract boolean onItemLongClick();
    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as consumed; otherwise the subclass's result
        // decides.
        if (listener.handleItemLongClick(getAdapterPosition(),getItemViewType())){
            return true;
        }else {
            return onItemLongClick();
        }
    }

    @Override
    public void onEnabledChanged(boolean enable) {

    }

    @Override
    public void onSelectedChanged(boolean selected) {

    }
}

/*
 * Shows one header row followed by one row per entry of the bean's list. Position 0 uses the top
 * type, built around a NewsFgtTopLayout that receives the whole bean; every later position p uses
 * bean.getList().get(p - 1), inflated from the news item layout. Both row kinds receive the bean's
 * base path with their data.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.NewsFgtBean;
import com.tellenix.ui.viewholder.NewsFgtBottomViewHolder;
import com.tellenix.ui.widget.NewsFgtTopLayout;
import com.tellenix.xiaoxuejiaoshizg.R;

public class NewsFgtAdapter extends BaseRecyclerAdapter{

    public static final int VIEW_TYPE_TOP = 0;
    public static final int VIEW_TYPE_BOTTOM= 1;
    private NewsFgtBean bean;
    private View view;


    public NewsFgtAdapter(NewsFgtBean bean) {
        this.bean = bean;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: a list of 3 gives a count of 4, with positions 1 to 3
        // showing entries 0 to 2.
        return bean.getList().size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?VIEW_TYPE_TOP:VIEW_TYPE_BOTTOM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class; this lines up with position because the view type comes
        // only from the position.
        if(holder instanceof NewsFgtTopViewHolder){
            NewsFgtTopViewHolder topHolder = (NewsFgtTopViewHolder) holder;
            topHolder.layout.setData(bean,bean.getBasepath());
        }else{
            NewsFgtBottomViewHolder bottomHolder =(NewsFgtBottomViewHolder) holder;
            // Subtracts one to skip the header row.
            bottomHolder.setData(bean.getList().get(position-1),bean.getBasepath());
            bottomHolder.refresh();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == VIEW_TYPE_TOP){
            NewsFgtTopLayout layout = new NewsFgtTopLayout(parent.getContext());
            holder = new NewsFgtTopViewHolder(layout);
        }else{
            // With a null root, the item layout's own root layout parameters are not applied when
            // inflating.
            View view = View.inflate(parent.getContext(), R.layout.item_news_fgt,null);
            holder = new NewsFgtBottomViewHolder(view);
        }
        return holder;
    }

    /**
     * The itemView must be a NewsFgtTopLayout, as built in onCreateViewHolder, for the cast in the
     * constructor to succeed.
     */
    public  class NewsFgtTopViewHolder extends RecyclerView.ViewHolder{
        private NewsFgtTopLayout layout;
        public NewsFgtTopViewHolder(View itemView) {
            super(itemView);
            layout = (NewsFgtTopLayout) itemView;
        }
    }
}

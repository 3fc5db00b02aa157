/*
 * Lists news entries with no header row: each position indexes the items list directly and is
 * bound, together with the shared base path, through NewsFgtBottomViewHolder, then refreshed.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.NewsFgtBean;
import com.tellenix.ui.viewholder.NewsFgtBottomViewHolder;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class NewsFgtListAdapter extends BaseRecyclerAdapter{

    public static final int VIEW_TYPE_TOP = 0;
    public static final int VIEW_TYPE_BOTTOM= 1;
    private List<NewsFgtBean.NewsItemBean> items;
    private String basePath;


    public NewsFgtListAdapter(List<NewsFgtBean.NewsItemBean> items,String basePath) {
        this.items = items;
        this.basePath = basePath;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the bottom type, so any recycled holder can serve any position.
        return VIEW_TYPE_BOTTOM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder of another class is left unbound.
        if(holder instanceof NewsFgtBottomViewHolder){
            NewsFgtBottomViewHolder bottomHolder =(NewsFgtBottomViewHolder) holder;
            bottomHolder.setData(items.get(position),basePath);
            bottomHolder.refresh();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root layout parameters are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_news_fgt,null);
        return new NewsFgtBottomViewHolder(view);
    }


}

/*
 * Fills ListView rows from CategoryEntity items: title, score, description and star rating are
 * written into a PreviousViewHolder kept in each row's tag. A click on a row reports its position
 * to the listener given to the constructor. A failure while filling a row is caught and logged
 * with all four fields, and the row is still returned.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tellenix.bean.CategoryEntity;
import com.tellenix.ui.viewholder.PreviousViewHolder;
import com.tellenix.util.LogUtils;

import java.util.List;

/**
 * 历年真题的适配器[ListView]
 *
 */
public class PreviousPaperAdapter extends BaseAdapter {

    private List<CategoryEntity> items;
    private Context context;
    private OnItemClickListener listener;

    /**
     * The listener may be null; clicks are then ignored.
     */
    public PreviousPaperAdapter(Context activity, List<CategoryEntity> items, OnItemClickListener listener) {
        this.context = activity;
        this.items = items;
        this.listener = listener;
    }

    private void bindData(PreviousViewHolder viewHolder, final int position) {
        CategoryEntity bean = (CategoryEntity) getItem(position);
        // If a setter throws partway, the fields set before it keep their new values and the rest
        // keep what the recycled row showed before.
        try {
            viewHolder.paperName.setText(bean.title);
            // The score is converted to text with String.valueOf before it is set.
            viewHolder.fenshu.setText(String.valueOf(bean.score));
            viewHolder.questionFeature.setText(bean.describe);
            // The star value is cast to float for the rating bar.
            viewHolder.ratingBar.setRating((float) bean.star);
        } catch (Exception e) {
            LogUtils.logDebug("CategoryEntity", "title:" + bean.title + "score:" + bean.score + "describe:" + bean.describe + "star:" + bean.star);
            LogUtils.logError("bindData", e.getMessage());
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PreviousViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PreviousViewHolder(context);
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PreviousViewHolder) convertView.getTag();
        }
        this.bindData(viewHolder, position);
        // A new click listener is set on every bind, replacing the one from the row's previous
        // position, and it captures the current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

/*
 * Builds the video home list from items of mixed kinds, each reporting its own view type.
 * onCreateViewHolder picks a holder class from that type. onBindViewHolder then switches on the
 * same type to cast both holder and item to the matching classes before setting data and calling
 * refresh. The image-backed holders also get the shared imageBaseUrl.
 */
package com.tellenix.ui.adapter;

import android.support.annotation.IntDef;
import android.view.ViewGroup;

import com.tellenix.bean.ProductBean;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.ui.viewholder.AuditionVideoFgtViewHolder;
import com.tellenix.ui.viewholder.BookVideoFgtViewHolder;
import com.tellenix.ui.viewholder.ContextRecyclerViewHolder;
import com.tellenix.ui.viewholder.DividerVideoFgtViewHolder;
import com.tellenix.ui.viewholder.NormalVideoFgtViewHolder;
import com.tellenix.ui.viewholder.VipVideoFgtViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * ============================================================
 * <p/>
 * 描    述：考点视频数据适配器
 * <p/>
 * ============================================================
 */
public class VideoHomeAdapter extends BaseRecyclerAdapter<ContextRecyclerViewHolder> {

    /**
     * View-type codes returned by each item's getItemViewType(); both onCreateViewHolder and
     * onBindViewHolder switch on them, so a new type needs a case in both.
     */
    public static final int TYPE_AUDITION = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_VIP = 2;
    public static final int TYPE_DIVIDER = 3;
    public static final int TYPE_BOOK = 4;

    /**
     * A source-only annotation that marks the viewType parameter; it has no effect at run time.
     */
    @IntDef(flag = true, value = {TYPE_AUDITION, TYPE_NORMAL, TYPE_VIP, TYPE_DIVIDER, TYPE_BOOK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemViewType {

    }

    /**
     * The order here is the display order; each element's getItemViewType decides its row kind.
     */
    private ArrayList<VideoHomePageBean.BaseVideoHomeItemBeanDef> items;

    /**
     * Passed to every holder except the divider holder.
     */
    private String imageBaseUrl;

    public VideoHomeAdapter(ArrayList<VideoHomePageBean.BaseVideoHomeItemBeanDef> items
            , String imageBaseUrl) {
        this.items = items;
        this.imageBaseUrl = imageBaseUrl;

    }

    @Override
    public int getItemViewType(int position) {
        // The bean alone decides the row type, so a bean must report the code that matches its
        // class, or the casts in onBindViewHolder fail.
        return items.get(position).getItemViewType();
    }

    @Override
    public ContextRecyclerViewHolder onCreateViewHolder(ViewGroup parent, @ItemViewType int viewType) {
        ContextRecyclerViewHolder viewHolder;
        switch (viewType) {
            case TYPE_AUDITION:
                // Each holder class has its own factory method taking the parent, and the method
                // names differ from class to class.
                viewHolder = AuditionVideoFgtViewHolder.newInstance(parent);
                break;
            case TYPE_NORMAL:
                viewHolder = NormalVideoFgtViewHolder.createViewHolder(parent);
                break;
            case TYPE_VIP:
                viewHolder = VipVideoFgtViewHolder.create(parent);
                break;
            case TYPE_DIVIDER:
                viewHolder = DividerVideoFgtViewHolder.create(parent);
                break;
            case TYPE_BOOK:
                viewHolder = BookVideoFgtViewHolder.create(parent);
                break;
            // An unknown code still gets a normal holder, so a holder is always returned. Such a
            // row is then left unbound, because onBindViewHolder has no default case.
            default:
                viewHolder = NormalVideoFgtViewHolder.createViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContextRecyclerViewHolder holder, int position) {
        VideoHomePageBean.BaseVideoHomeItemBeanDef bean = items.get(position);
        // Each case casts the item to the class tied to its code; for example, TYPE_VIP (2)
        // expects a VipsBean in a VipVideoFgtViewHolder.
        switch (getItemViewType(position)) {
            case TYPE_AUDITION:
                AuditionVideoFgtViewHolder auditionVideoFgtViewHolder = (AuditionVideoFgtViewHolder) holder;
                // Audition rows take the url first and the item second, the reverse of the order
                // the other setters use.
                auditionVideoFgtViewHolder.setData(imageBaseUrl, (ProductBean) bean);
                auditionVideoFgtViewHolder.refresh();
                break;
            case TYPE_NORMAL:
                NormalVideoFgtViewHolder normalVideoFgtViewHolder = (NormalVideoFgtViewHolder) holder;
                normalVideoFgtViewHolder.setData((VideoHomePageBean.PricesBean) bean, imageBaseUrl);
                normalVideoFgtViewHolder.refresh();
                break;
            case TYPE_VIP:
                VipVideoFgtViewHolder vipVideoFgtViewHolder = (VipVideoFgtViewHolder) holder;
                vipVideoFgtViewHolder.bind((VideoHomePageBean.VipsBean) bean, imageBaseUrl, 0);
                vipVideoFgtViewHolder.refresh();
                break;
            case TYPE_DIVIDER:
                DividerVideoFgtViewHolder dividerVideoFgtViewHolder = (DividerVideoFgtViewHolder) holder;
                dividerVideoFgtViewHolder.setDivider((VideoHomePageBean.VideoDividerBean) bean);
                dividerVideoFgtViewHolder.refresh();
                break;
            case TYPE_BOOK:
                BookVideoFgtViewHolder bookVideoFgtViewHolder = (BookVideoFgtViewHolder) holder;
                bookVideoFgtViewHolder.setBookData((VideoHomePageBean.BooksBean) bean, imageBaseUrl);
                bookVideoFgtViewHolder.refresh();
                break;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}

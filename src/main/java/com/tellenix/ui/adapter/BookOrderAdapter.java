/*
 * Feeds an expandable list where each group is a book order and each child is one trace entry from
 * that order's handling record. The generic base adapter creates or reuses row holders and calls
 * the create and bind overrides here, which downcast to the parent and child holder types and read
 * data through getBookOrder and getRouteMessage. Group and child ids are hash codes of the
 * logistic number and the accept time, falling back to 0 when either is missing. The listener from
 * setListener reaches a group holder only when that holder is created, so it must be set before
 * rows are first built.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.bean.StuffOrderBean;
import com.tellenix.ui.c.BaseViewHolder;
import com.tellenix.ui.viewholder.BindableViewHolder;
import com.tellenix.ui.viewholder.BookOrderChildrenViewholder;
import com.tellenix.ui.viewholder.BookOrderParentViewHolder;
import com.tellenix.util.CollectionUtils;

import java.util.List;

public class BookOrderAdapter extends ExpandableViewHolderAdapter{

    /**
     * The caller's list, kept by reference and read by position on every call.
     */
    private final List<StuffOrderBean.BookOrderBean> orders;
    /**
     * Handed to group holders only, at creation time in newGroupViewHolder.
     */
    private BaseViewHolder<StuffOrderBean.BookOrderBean> listener;

    public BookOrderAdapter(List<StuffOrderBean.BookOrderBean> orders) {
        this.orders = orders;
    }

    /**
     * 有可能产生空指针，所以封装一下
     */
    public EbusinessOrderHandleBean.RouteMessage getRouteMessage(int groupPosition, int childPosition){
        // Walks order, then handling record, then traces, and stops with null at the first null or
        // empty step; childPosition is used directly as an index into the traces.
        EbusinessOrderHandleBean.RouteMessage routeMessage = null;
        StuffOrderBean.BookOrderBean bookOrderBean = getBookOrder(groupPosition);
        if (bookOrderBean != null){
            EbusinessOrderHandleBean ebusinessOrderHandleBean = bookOrderBean.getEbusinessOrderHandleBean();
            if (ebusinessOrderHandleBean != null){
                List<EbusinessOrderHandleBean.RouteMessage> messages = ebusinessOrderHandleBean.getTraces();
                if (!CollectionUtils.isEmpty(messages)){
                    routeMessage = messages.get(childPosition);
                }
            }
        }
        return routeMessage;
    }

    public StuffOrderBean.BookOrderBean getBookOrder(int groupPosition){
        // Gives null when CollectionUtils reports the list empty; otherwise groupPosition indexes
        // the list directly.
        return CollectionUtils.isEmpty(orders)?null:orders.get(groupPosition);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public BookOrderAdapter setListener(BaseViewHolder<StuffOrderBean.BookOrderBean> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public BindableViewHolder createChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The base adapter calls this only when no recycled row view is offered;
        // newChildViewHolder uses only the parent argument.
        return newChildViewHolder(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public BindableViewHolder createGroupViewHolder(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return newGroupViewHolder(groupPosition, isExpanded, convertView, parent);
    }

    /**
     * Typed overload reached from the BindableViewHolder override below; the trace passed to
     * bindData may be null, and the holder then gets its position and the last-child flag.
     */
    public void bindChildViewHolder(BookOrderChildrenViewholder viewholder, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        viewholder.bindData(getRouteMessage(groupPosition,childPosition));
        viewholder.updateState(childPosition,isLastChild);
    }

    public void bindGroupViewHolder(BookOrderParentViewHolder viewHolder, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        viewHolder.setData(getBookOrder(groupPosition));
        viewHolder.setPositionAndExpanded(groupPosition,isExpanded);
    }

    @Override
    public void bindChildViewHolder(BindableViewHolder holder, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast holds because every child holder of this adapter is built by
        // newChildViewHolder.
        bindChildViewHolder((BookOrderChildrenViewholder) holder,groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public void bindGroupViewHolder(BindableViewHolder holder, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        bindGroupViewHolder((BookOrderParentViewHolder) holder, groupPosition, isExpanded, convertView, parent);
    }

    public BookOrderChildrenViewholder newChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return new BookOrderChildrenViewholder(parent);
    }

    public BookOrderParentViewHolder newGroupViewHolder(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BookOrderParentViewHolder holder = new BookOrderParentViewHolder(parent);
        // The listener is captured here once, so a recycled holder keeps the listener it was built
        // with and a later setListener call only affects holders created afterwards.
        holder.setListener(listener);
        return holder;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getRouteMessage(groupPosition,childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A missing trace or a null accept time gives id 0; two traces with the same accept time
        // string get the same id.
        long result = 0;
        EbusinessOrderHandleBean.RouteMessage routeMessage = getRouteMessage(groupPosition,childPosition);
        if (routeMessage != null){
            String key = routeMessage.getAcceptTime();
            if (key != null){
                result = key.hashCode();
            }
        }
        return result;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        // Counts the traces of the order; the result stays 0 when there is no handling record or
        // its trace list is empty.
        EbusinessOrderHandleBean ebusinessOrderHandleBean = getBookOrder(groupPosition).getEbusinessOrderHandleBean();
        if (ebusinessOrderHandleBean != null){
            List<EbusinessOrderHandleBean.RouteMessage> routeMessages = ebusinessOrderHandleBean.getTraces();
            if (!CollectionUtils.isEmpty(routeMessages)){
                result = routeMessages.size();
            }
        }
        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getBookOrder(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return CollectionUtils.isEmpty(orders)?0:orders.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Same scheme as getChildId, keyed on the logistic number, so two orders sharing a
        // logistic number share an id.
        long result = 0;
        StuffOrderBean.BookOrderBean bookOrderBean = getBookOrder(groupPosition);
        if (bookOrderBean != null){
            String key = bookOrderBean.getLogisticNo();
            if (key != null){
                result = key.hashCode();
            }
        }
        return result;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Overrides the base class, which returns false, so child rows can be selected.
        return true;
    }
}

/*
 * Adds a selection mode on top of RecyclerView.Adapter. A long click enters the mode and selects
 * that item, and further clicks toggle items; selectAll, deselectAll, enterSelectMode and
 * exitSelectMode change the mode or the whole selection. The selection is kept as a list of
 * adapter positions, which nothing here shifts when items move. Each change is pushed to rows as a
 * partial update whose payload is one of two string constants, and is reported to an optional
 * SelectionCallback. Subclasses create holders in onCreateItem, bind data in onBindItem and decide
 * per position what is selectable.
 */
package com.tellenix.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tellenix.ui.c.SwipeSelectCallback;
import com.tellenix.ui.viewholder.base.ClickableViewHolder;
import com.tellenix.ui.viewholder.base.DataViewHolder;
import com.tellenix.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 具有选择模式的列表的适配器
 * 特性：
 *  1、进入／退出选择模式
 *  2、Item选择／取消选择
 *  3、接口：
 *      {@link #onCreateItem(ViewGroup, int)} :每个具体的Item，可通设置VH的类型来实现创建特定的ViewHolder
 *      {@link #selectAll()} : 选择全部的item
 *      {@link #deselectAll()} ：取消选择全部的item
 *      {@link #enterSelectMode()} ：进入选择模式
 *      {@link #exitSelectMode()}  :退出选择模式
 */

public abstract class SelectableRecyclerAdapter<VH extends DataViewHolder>
        extends RecyclerView.Adapter
        implements SwipeSelectCallback
{

    // 发送状态变化通知
    private static final String MODE_STATUS_CHANGE = "SelectedModeStatusChange";

    /**
     * Payloads are matched with == in bindItemWithPayloads, so only these exact constant
     * instances, passed to the notify calls below, trigger the partial refreshes.
     */
    private static final String ITEM_SELECTED_CHANGE = "ItemSelectedChange";

    // 选择的Item的下标
    private List<Integer> selectedPositions = new ArrayList<>();

    // 是否处于选择模式中...
    private boolean selectMode;
    /**
     * Optional; every call site checks for null before invoking it.
     */
    private SelectionCallback selectionCallback;

    /**
     * Only selectable positions are touched, and their holder must be a ClickableViewHolder or the
     * cast fails; the checked state is whether the position is in the selected list.
     */
    private void refreshItemSelection(DataViewHolder holder, int position) {
        if (isSelectable(position)) {
            ((ClickableViewHolder) holder).onSelectedChanged(selectedPositions.contains(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 子类继承此方法，创建指定的item
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract VH onCreateItem(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast; the holders come from createItemViewHolder, which returns VH.
        bindItem((VH) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((VH) holder, position, payloads);
    }

    /**
     * 在绑定item之前，进行的操作...
     * 可以继承此方法用作定制
     *
     * @param holder
     * @param position
     */
    public void bindItem(VH holder, int position) {
        // The mode state is applied first, then the checked state, then the subclass's own
        // binding, so a recycled selectable holder shows this row's mode and selection rather than
        // those of its previous row.
        updateCheckState(holder, position);
        refreshItemSelection(holder, position);
        onBindItem(holder, position);
    }

    /**
     * 子类要想定制自己的功能，进行手动 处理。
     * @param holder
     * @param position
     * @param payloads
     */
    public void bindItemWithPayloads(VH holder, int position, final List<Object> payloads) {
        // With no payloads this goes to the base RecyclerView.Adapter, which calls the
        // two-argument onBindViewHolder and so runs the full bindItem.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Several payloads can pile up for one row, so each is applied in turn; any other
            // payload object is ignored.
            for (Object tag : payloads) {
                if (tag == MODE_STATUS_CHANGE) {
                    updateCheckState(holder, position);
                }else if (tag == ITEM_SELECTED_CHANGE) {
                    refreshItemSelection(holder,position);
                }
            }
        }
    }
    public abstract void onBindItem(VH holder, int position);

    // 创建Item的ViewHolder
    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        VH holder = onCreateItem(parent, viewType);
        // Clickable holders get this adapter, as a SwipeSelectCallback, for their listener.
        if (holder instanceof ClickableViewHolder) {
            ((ClickableViewHolder) holder).setListener(this);
        }
        return holder;
    }

    /**
     * 逐个切换Item的选中状态
     *
     * @param position
     * @param viewType
     * @return
     */
    @Override
    public boolean handleItemClick(int position, int viewType) {
        // Outside select mode a click changes nothing and returns false; inside it, the item
        // toggles and true is returned.
        if (selectMode) {
            if (isItemSelected(position)) {
                deselectItem(position);
            } else {
                selectItem(position);
            }
        }
        return selectMode;
    }

    @Override
    public boolean handleItemLongClick(int position, int viewType) {
        // A long click outside the mode enters it and then selects the pressed item, in that order
        // because enterSelectMode clears the list; inside the mode a long click does nothing and
        // returns true.
        if (!selectMode) {
            enterSelectMode();
            selectItem(position);
        }
        return selectMode;
    }

    /**
     * 当前的Adapter是否在选择模式
     *
     * @return
     */
    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * 全部选中
     */
    public void selectAll() {
        // Called before filling the list; enterSelectMode clears the list only when not yet in the
        // mode.
        enterSelectMode();
        // Positions already selected are skipped; the count sent to onSelectAll is the list size.
        for (int i = 0; i < getItemCount(); i++) {
            // Example: with four rows where row 1 is not selectable and [2] is already selected in
            // the mode, rows 0 and 3 are added, giving [2, 0, 3].
            if (isSelectable(i) && !selectedPositions.contains(i)) {
                selectedPositions.add(i);
            }
        }
        // Every row gets the ITEM_SELECTED_CHANGE payload, so bound rows refresh only their
        // checked state.
        notifyItemRangeChanged(0, getItemCount(), ITEM_SELECTED_CHANGE);
        if (selectionCallback != null) {
            selectionCallback.onSelectAll(selectedPositions.size());
        }

    }

    /**
     * 取消所有的选择
     */
    public void deselectAll() {
        // Captured before clearing, so the callback learns how many items were deselected.
        int selectCount = selectedPositions.size();
        selectedPositions.clear();
        // exitSelectMode also turns the mode off, notifies every row and fires
        // onSelectModeChanged(false), all before onClearSelection.
        exitSelectMode();
        if(selectionCallback != null){
            selectionCallback.onClearSelection(selectCount);
        }

    }

    /**
     * 进入选择模式
     *
     */
    public void enterSelectMode() {
        // Guarded, so a repeat call keeps the current selection and fires no callback.
        if (!selectMode) {
            selectMode = true;
            selectedPositions.clear();
            notifyItemRangeChanged(0,getItemCount(),MODE_STATUS_CHANGE);
            if (selectionCallback != null) {
                selectionCallback.onSelectModeChanged(selectMode);
            }
        }
    }

    /**
     * 退出选择模式
     */
    public void exitSelectMode() {
        // Not guarded: it always clears the selection, notifies every row and fires
        // onSelectModeChanged(false), even when the mode was already off.
        selectMode = false;
        selectedPositions.clear();
        notifyItemRangeChanged(0,getItemCount(),MODE_STATUS_CHANGE);
        if (selectionCallback != null) {
            selectionCallback.onSelectModeChanged(selectMode);
        }
    }

    public void selectItem(int position) {
        // A position that is already selected is ignored, with no notify and no callback.
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
            notifyItemChanged(position,ITEM_SELECTED_CHANGE);
            if(selectionCallback != null){
                selectionCallback.onItemSelectChanged(position,true,getSelectedCount());
            }
        }
    }

    public void deselectItem(int position) {
        // Boxing to Integer calls remove(Object) rather than remove(int index); with selections
        // [5, 2], deselecting 2 removes the value 2 and leaves [5]. The notify and the callback
        // run even when the position was not selected.
        selectedPositions.remove((Integer) position);
        notifyItemChanged(position,ITEM_SELECTED_CHANGE);
        if(selectionCallback != null){
            selectionCallback.onItemSelectChanged(position,false,getSelectedCount());
        }
    }


    public boolean isItemSelected(int position) {
        return selectedPositions.contains(position);
    }

    /**
     * 是否选中的操作
     */
    protected void updateCheckState(VH holder, int position) {
        // Selectable positions require a ClickableViewHolder, and any other holder throws
        // ClassCastException at bind time; non-selectable positions are left as they are.
        if (isSelectable(position)) {
            if (holder instanceof ClickableViewHolder) {
                ((ClickableViewHolder) holder).onEnabledChanged(selectMode);
            } else {
                throw new ClassCastException("slecteable Item must expends CheckAbleViewHolder");
            }
        }
    }

    public void setSelectionListener(SelectionCallback listener) {
        this.selectionCallback = listener;
    }


    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * 只有在选择模式的状态下才有效
     *
     * @return
     */
    public List<Integer> getSelectedPositions() {
        // Returns the live list, so any change the caller makes alters the adapter's selection
        // directly.
        return selectedPositions;
    }


    /**
     * 是否可以选择
     *
     * @param position
     * @return
     */
    public abstract boolean isSelectable(int position);

    /**
     * Clears silently: rows are not notified, no callback fires and the mode stays as it is.
     */
    public void clearSelection() {
        this.selectedPositions.clear();
    }


    /**
     * In every shown call site, a callback fires only after the notify call for its change.
     */
    public interface SelectionCallback {
        /**
         * 全部selectedd 的回调
         * @param itemCount
         */
        void onSelectAll(int itemCount);

        /**
         * Item 的选中变化监听
         *
         * @param position      变化的条目
         * @param isSelected    该条目是否被选中
         * @param selectedCount 总共选择中的条目
         */
        void onItemSelectChanged(int position, boolean isSelected, int selectedCount);

        /**
         * 取消全部selected的回调
         * @param itemCount
         */
        void onClearSelection(int itemCount);

        /**
         * 对应{@link #enterSelectMode()} and {@link #exitSelectMode()}
         *
         * @param selectMode true :进入选择模式
         *                   false: 退出选择模式
         */
        void onSelectModeChanged(boolean selectMode);
    }

    public interface StatusListener {
        /**
         * 设置可用的状态
         *
         * @param selectMode
         */
        void onEnabledChanged(boolean selectMode);

        /**
         * 设置Item是否选中的状态
         *
         * @param selected
         */
        void onSelectedChanged(boolean selected);
    }
}

/*
 * Shows a list of strings as a fixed-width popup dropped below an anchor view, with the entry at
 * selectedIndex highlighted. Items go into a list that the inner adapter reads. A click tells the
 * listener the position, moves the highlight there and closes the popup. Items should be added
 * before showAsDropDown, because the adapter is never told about later changes.
 */
package com.tellenix.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.video.storage.DensityUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;

public class PopupMenu implements AdapterView.OnItemClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private ArrayList<String> items;
    private OnMenuItemSelectedListener listener;
    /**
     * Index of the highlighted row; a value outside the list highlights nothing.
     */
    private int selectedIndex;

    public PopupMenu(Context context, int backgroundResId, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;

        items = new ArrayList<String>();

        RelativeLayout mMoreWindowLayout = new RelativeLayout(context);
        mMoreWindowLayout.setBackgroundResource(backgroundResId);

        listView = new ListView(context);
        // Three dp of top and bottom padding around the list, converted to pixels for the screen
        // density.
        listView.setPadding(0, DensityUtil.dpToPx(context, 3), 0, DensityUtil.dpToPx(context, 3));
        mMoreWindowLayout.addView(listView, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(this);

        popupWindow = new PopupWindow(mMoreWindowLayout,
                context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
                LayoutParams.WRAP_CONTENT);
        // A transparent but non-null background drawable; the visible frame comes from the
        // layout's own background resource.
        popupWindow.setBackgroundDrawable(new ColorDrawable( 0));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAsDropDown(View anchor) {
        // The popup is shown first, then focus and outside touches are switched on, and update
        // applies those flags to the window that is already showing.
        popupWindow.showAsDropDown(anchor, 0, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    public void addItem(String item) {
        items.add(item);
    }

    public void addItems(String[] items) {
        for (String item : items) {
            this.items.add(item);
        }
    }

    /**
     * Without a listener the selection is not recorded, but the popup still closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemSelected(position);
            selectedIndex = position;
            listView.invalidate();
        }
        dismiss();
    }


    private final class MenuAdapter extends BaseAdapter {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built on every call and convertView is ignored, so each row's highlight
            // is worked out afresh from selectedIndex.
            RelativeLayout item = new RelativeLayout(context);
            TextView textView = new TextView(context);
            textView.setTextSize(16);
            textView.setText(items.get(position));
            textView.setTextColor(Color.WHITE);
            textView.setTag(position);

            if (selectedIndex == position) {
                // Half-transparent highlight: an alpha of 0x80 over a blue RGB.
                item.setBackgroundColor( 0x8033b5e5);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            item.addView(textView, lp);

            item.setMinimumHeight(DensityUtil.dpToPx(context, 26));
            return item;
        }
    }

    public interface OnMenuItemSelectedListener {
        public void onItemSelected(int index);
    }
}

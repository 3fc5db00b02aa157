/*
 * Builds each row of a string list from scratch on every call, ignoring convertView: the given
 * layout is inflated into a new LinearLayout and the string becomes the text. Two fixed labels
 * also get a left icon. A SharedPreferences file named after the label is read, and a positive
 * ShareNum count hides the share text and puts an arrow in the lock image.
 */
package com.tellenix.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellenix.xiaoxuejiaoshizg.R;

public class TestTypeArrayAdapter extends ArrayAdapter<String> {

    private int layoutResId;
    private Context context;

    public TestTypeArrayAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.context = context;
        this.layoutResId = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String name = getItem(position);
        // A new wrapper per call; no row view is reused.
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the wrapper itself, so setClickable(false)
        // applies to the wrapper.
        layoutInflater.inflate(layoutResId, linearLayout, true).setClickable(false);
        TextView nameView = (TextView) linearLayout.findViewById(R.id.tv_text_text);
        if (name.toString().equals("试题测试")) {
            Drawable icon = getContext().getResources().getDrawable(R.drawable.tream_test_icon);
            // setCompoundDrawables draws nothing without bounds, so they are set first from
            // intrinsic width and minimum height.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getMinimumHeight());
            nameView.setCompoundDrawables(icon, null, null, null);
        }
        if (name.toString().equals("试题练习")) {
            Drawable icon = getContext().getResources().getDrawable(R.drawable.tream_ererciseicon_new);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getMinimumHeight());
            nameView.setCompoundDrawables(icon, null, null, null);
        }

        // One preference file per label; a missing key reads as 0, leaving the share text and lock
        // image as inflated.
        SharedPreferences spf = context.getSharedPreferences(name, Activity.MODE_PRIVATE);
        int NUM = spf.getInt("ShareNum", 0);
        if (NUM > 0) {
            TextView tvShare = (TextView) linearLayout.findViewById(R.id.tv_share_text);
            tvShare.setVisibility(View.INVISIBLE);
            ImageView img = (ImageView) linearLayout.findViewById(R.id.tv_lock_img);
            Drawable nav_up = getContext().getResources().getDrawable(R.drawable.ic_arrow);
            img.setImageDrawable(nav_up);
        }
        nameView.setText(name.toString());
        return linearLayout;
    }

}

/*
 * Backs the main screen's ViewPager with one fragment per MainTab, keeping the tab and fragment
 * pairs in a list. createTabView builds a custom tab view from the tab's string and icon
 * resources. getPageTitle resolves the same string resource, so the tab label and the page title
 * show the same text.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellenix.enumerate.MainTab;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;

public class MainTabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Pair<MainTab, Fragment>> tabs;
    private Context context;

    public MainTabPagerAdapter(FragmentManager fm, ArrayList<Pair<MainTab, Fragment>> tabs, Context context) {
        super(fm);
        this.tabs = tabs;
        this.context = context;
    }

    public View createTabView(int position) {
        MainTab tab = tabs.get(position).first;
        // Inflated with no parent; the caller attaches the returned view wherever the tab strip
        // needs it.
        View view = LayoutInflater.from(context).inflate(R.layout.tab, null);
        TextView label = (TextView) view.findViewById(R.id.tv_title);
        label.setText(tab.getResName());
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        icon.setImageResource(tab.getResIcon());
        return view;
    }
    @Override
    public Fragment getItem(int position) {
        // Returns the fragment already held for this position rather than creating a new one.
        return tabs.get(position).second;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MainTab tab = tabs.get(position).first;
        return context.getString(tab.getResName());
    }
}

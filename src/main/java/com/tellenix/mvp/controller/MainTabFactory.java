/*
 * Builds the main screen's fragments, one for each MainTab, and keeps them as an ordered list of
 * tab and fragment pairs that the activity reads through getTabs. initialize must run before
 * getTabs is read. It prefers a full set of tabs that TabManager prepared earlier and otherwise
 * makes new ones. On a restart from saved state it then swaps in the fragments the fragment
 * manager already restored, so no tab shows a second copy. setCurrentIndex changes tabs through
 * the activity's radio group.
 */
package com.tellenix.mvp.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.widget.RadioGroup;

import com.tellenix.enumerate.MainTab;
import com.tellenix.global.TabManager;
import com.tellenix.mvp.controller.base.BaseController;
import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.ui.fragment.ListFragment;
import com.tellenix.ui.fragment.MineFragment;
import com.tellenix.ui.fragment.TopicLib2Fragment;
import com.tellenix.ui.fragment.Video2Fragment;
import com.tellenix.xiaoxuejiaoshizg.R;
import com.umeng.comm.ui.fragments.CircleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs: one fragment for each MainTab, in the enum's order.
 */
public class MainTabFactory extends BaseController {

    private final Main2Activity activity;
    /**
     * Filled by initialize; empty until then.
     */
    private final ArrayList<Pair<MainTab, Fragment>> tabs = new ArrayList<>();

    public MainTabFactory(Main2Activity activity) {
        this.activity = activity;
    }

    public static ArrayList<Pair<MainTab, Fragment>> createTabs() {
        ArrayList<Pair<MainTab, Fragment>> tabs = new ArrayList<>();
        for (MainTab tab : MainTab.values()) {
            tabs.add(new Pair<MainTab, Fragment>(tab, createFragment(tab)));
        }
        return tabs;
    }

    private static Fragment createFragment(MainTab tab) {
        switch (tab) {
            case TopicLib:
                return TopicLib2Fragment.newInstance();
            case Video:
                return Video2Fragment.newInstance();
            case News:
                return ListFragment.newInstance();
            case Circle:
                return CircleFragment.newInstance();
            // Any tab not named above gets MineFragment.
            default:
                return MineFragment.newInstance();
        }
    }

    /**
     * Takes the tabs TabManager made ahead of time, once, or makes new ones; after a restart from
     * saved state the fragments the activity restored stand in for their tabs.
     */
    public void initialize(Bundle savedInstanceState) {
        tabs.clear();
        ArrayList<Pair<MainTab, Fragment>> prepared = TabManager.getInstance().getTabs();
        // A prepared list is used only when it holds one pair for each tab; clearing it afterwards
        // means a second call builds new fragments.
        if (prepared.size() == MainTab.values().length) {
            tabs.addAll(prepared);
            prepared.clear();
        } else {
            tabs.addAll(createTabs());
        }
        if (savedInstanceState == null) {
            return;
        }
        List<Fragment> restored = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < tabs.size(); i++) {
            for (Fragment fragment : restored) {
                // Fragments are matched by class, so if two restored fragments share a class, the
                // later one in the list wins.
                if (fragment.getClass() == tabs.get(i).second.getClass()) {
                    tabs.set(i, new Pair<MainTab, Fragment>(tabs.get(i).first, fragment));
                }
            }
        }
    }

    public List<Pair<MainTab, Fragment>> getTabs() {
        return tabs;
    }

    /**
     * Switches the main screen to the tab at index (its radio button's id).
     */
    public void setCurrentIndex(int index) {
        ((RadioGroup) activity.findViewById(R.id.RadioGroup1)).check(index);
    }
}

/*
 * Process-wide holder for the main screen's tab list and a keyed cache of views. `init` refills
 * the tabs from the tab factory and pre-builds the topic-library view. Other code then reads both
 * through the getters.
 */
package com.tellenix.global;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;

import com.tellenix.enumerate.MainTab;
import com.tellenix.mvp.controller.MainTabFactory;
import com.tellenix.ui.fragment.TopicLib2Fragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TabManager {
    private TabManager(){

    }
    private static TabManager instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static TabManager getInstance() {
        if (null == instance) {
            synchronized (TabManager.class) {
                if (null == instance) {
                    instance = new TabManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the list reference itself, unlike `init`, which refills the current list in place.
     */
    public TabManager setTabs(ArrayList<Pair<MainTab, Fragment>> tabs) {
        this.tabs = tabs;

        return this;
    }

    /**
     * Returns this so it can be chained with `setTabs`.
     */
    public TabManager setViews(Map<String, View> views) {
        this.views = views;
        return this;
    }

    public ArrayList<Pair<MainTab, Fragment>> getTabs() {
        return tabs;
    }
    private ArrayList<Pair<MainTab, Fragment>> tabs = new ArrayList<>();
    private Map<String,View> views = new ConcurrentHashMap<>();

    public void init(Context context){
        ArrayList<Pair<MainTab, Fragment>> tempTabs = MainTabFactory.createTabs();
        // Clears and refills the same list object, so callers already holding it from `getTabs`
        // see the new tabs.
        tabs.clear();
        tabs.addAll(tempTabs);
        // Built with the given context and stored under a fixed string key; calling again
        // overwrites the entry.
        views.put("TopicLib2Fragment",TopicLib2Fragment.createView(context));
    }


    public Map<String, View> getViews() {
        return views;
    }
}

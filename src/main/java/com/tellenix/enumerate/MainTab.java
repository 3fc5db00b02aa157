/*
 * Home-screen tabs, each with a position index from 0 to 4, a title string resource and a selector
 * drawable for its icon.
 */
package com.tellenix.enumerate;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 首页 的 子页面的 名称和数据
 */

public enum MainTab {
    /**
     * Declaration order matches idx, so ordinal() and getIdx() agree for every constant; keep the
     * two aligned when reordering.
     */
    TopicLib(0, R.string.Main_TopicLib, R.drawable.selector_main_topiclib),
    Video(1, R.string.Main_Video, R.drawable.selector_main_video),
    News(2, R.string.Main_News, R.drawable.selector_main_news),
    Circle(3, R.string.Main_Group, R.drawable.selector_main_circle),
    Mine(4, R.string.Main_Mine, R.drawable.selector_main_mine);

    private int resName;
    private int resIcon;
    private int idx;

    MainTab(int idx, int resName, int resIcon) {
        this.idx = idx;
        this.resName = resName;
        this.resIcon = resIcon;
    }

    public int getIdx() {
        return idx;
    }

    public int getResIcon() {
        return resIcon;
    }

    public int getResName() {
        return resName;
    }

}

/*
 * Keeps the topic screen's display settings. The constructor loads skin mode and the full-screen
 * flag from SpUtil, and their setters write each new value back at once. The answer-area and
 * slide-paging flags live only in the instance and start as false.
 */
package com.tellenix.bean;

import com.tellenix.enumerate.SkinMode;
import com.tellenix.util.SpUtil;

/**
 * 题库界面配置相关的一些信息
 */
@Deprecated
public class TopicUiConfig extends God {

    /**
     * 是否显示答案解析区域
     * 默认：不显示
     */
    private boolean mShowAnswerArea;
    /**
     * 当前皮肤模式
     * 默认 ：日间模式
     */
    private SkinMode mSkinMode;

    /**
     * 是否开启滑动翻页
     */
    private boolean mIsSlipPage;

    /**
     * 是否处于全屏模式
     */
    private boolean mIsFullScreenMode;

    /**
     * The stored skin name goes through SkinMode.valueOf, which throws IllegalArgumentException if
     * the saved string names no constant. With nothing saved it falls back to Day.
     */
    public TopicUiConfig() {
        super();
        mSkinMode = SkinMode.valueOf(SpUtil.getString("TopicSkinMode", SkinMode.Day.name()));
        mIsFullScreenMode = SpUtil.getBoolean("isFullScreenOpen", false);
    }


    public SkinMode getSkinMode() {
        return mSkinMode;
    }

    public boolean isFullScreenMode() {
        return mIsFullScreenMode;
    }

    public boolean isShowAnswerArea() {
        return mShowAnswerArea;
    }


    public boolean isSlipPage() {
        return mIsSlipPage;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        mIsFullScreenMode = fullScreenMode;
        SpUtil.putBoolean("isFullScreenOpen", fullScreenMode);
    }

    public void setShowAnswerArea(boolean showAnswerArea) {
        mShowAnswerArea = showAnswerArea;
    }

    public void setSkinMode(SkinMode skinMode) {
        // The field is assigned before name() is called, so a null argument leaves mSkinMode null
        // and then throws NullPointerException without saving.
        mSkinMode = skinMode;
        SpUtil.putString("TopicSkinMode", skinMode.name());
    }

    public void setSlipPage(boolean slipPage) {
        mIsSlipPage = slipPage;
    }

    /**
     * Does not flip the flag: it copies the argument into mShowAnswerArea and returns that same
     * value, e.g. passing true yields true whatever the previous state.
     */
    public boolean toggleShowAnswerArea(boolean isBookMarkState) {
        mShowAnswerArea = isBookMarkState;
        return isBookMarkState;
    }
}

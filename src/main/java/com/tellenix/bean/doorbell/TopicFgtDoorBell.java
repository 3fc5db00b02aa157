/*
 * Carries what one question fragment needs: its position (index out of size), the question entity
 * and its list info, whether options accept clicks, whether the answer is shown, and the skin
 * mode. It is built with the default constructor and filled through setters. Only setSkinMode
 * returns this, so only that call can be chained.
 */
package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.enumerate.SkinMode;

/**
 *
 * 用于传递给每一个 TopicFgt 的数据
 */

public class TopicFgtDoorBell extends BaseDoorBell {
    /**
     * Starts true, so options are clickable unless setOptionesClickable(false) is called.
     * isShowAnswer starts false.
     */
    private boolean optionesClickable  = true ;
    /**
     * Not checked against size, so nothing here keeps index below size.
     */
    private int index ;
    private int size ;
    private TopicEntity mTopicEntity;
    private ChaperInfoNew.ListBean mTopicInfo;
    private boolean isShowAnswer ;
    /**
     * Stays null until setSkinMode is called, so readers must handle a missing skin.
     */
    private SkinMode mSkinMode;


    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

    public SkinMode getSkinMode() {
        return mSkinMode;
    }

    public TopicEntity getTopicEntity() {
        return mTopicEntity;
    }

    public ChaperInfoNew.ListBean getTopicInfo() {
        return mTopicInfo;
    }

    public boolean isOptionesClickable() {
        return optionesClickable;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    @Override
    public Intent knockTheDoor(Context fromWho) {
        return null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOptionesClickable(boolean optionesClickable) {
        this.optionesClickable = optionesClickable;
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public TopicFgtDoorBell setSkinMode(SkinMode skinMode) {
        mSkinMode = skinMode;
        return this;
    }

    public void setTopicEntity(TopicEntity topicEntity) {
        mTopicEntity = topicEntity;
    }

    public void setTopicInfo(ChaperInfoNew.ListBean topicInfo) {
        mTopicInfo = topicInfo;
    }
}

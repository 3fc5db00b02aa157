/*
 * Holds the state of one topic-answering screen for its presenter activity: the door bell read
 * from the launching Intent, the chapter info, the topic list, a chapter map and an index into the
 * topics. initialize reads the door bell from the Intent. The presenter or other callers fill in
 * the rest through the setters and read it back through the getters. getCurrentTopic and
 * refreshTopics both work from currentIndex, and neither setCurrentIndex nor resetIndex checks it
 * against the list.
 */
package com.tellenix.mvp.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.mvp.controller.base.PresenterControllerBase;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.mvp.presenter.base.ActivityPresenter;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class QuestionController  extends PresenterControllerBase {
    private  BaseTopicDoorBell doorBell;
    private UserChapterInfo chapterInfo;
    private int currentIndex;
    /**
     * Starts as an empty list, so getTopics returns an empty list rather than null until setTopics
     * is called. setTopics stores the caller's list itself, so later changes made through either
     * reference are seen by both.
     */
    private ArrayList<TopicEntity> topics = new ArrayList<>();
    /**
     * Public and also replaceable through setChapterMap, so code holding the old map stops seeing
     * updates once it is swapped.
     */
    public ConcurrentHashMap<String, ChaperInfoNew.ListBean> chapterMap = new ConcurrentHashMap<>();
    private TopicDataHelper topicManager;
    public QuestionController(ActivityPresenter presenter) {
        super(presenter);
    }

    public void validateState() {
        if (chapterInfo == null || getDoTopicInfo()!= null) {
        }
    }

    public void setCurrentIndex(final int newIndex) {
        currentIndex = newIndex;

    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // Finishes the activity when it was started without an Intent or without the topic door
        // bell that Topic3Activity's start puts in it.
        if(presenter.getIntent()==null){
            presenter.finish();
            return;
        }
        // getSerializableExtra returns null when the key is absent, which the next check turns
        // into finish(). A value of another type under that key makes the cast throw
        // ClassCastException.
        doorBell = (BaseTopicDoorBell) presenter.getIntent().getSerializableExtra(Topic3Activity.DOOR_BELL_KEY);
        if(doorBell==null){
            presenter.finish();
            return;
        }
    }

    public void setChapterInfo(UserChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    public void setTopics(ArrayList<TopicEntity> topics) {
        this.topics = topics;
    }

    public void setChapterMap(ConcurrentHashMap<String, ChaperInfoNew.ListBean> chapterMap) {
        this.chapterMap = chapterMap;
    }

    public void runBackgroundTask() {
       new Thread(new NoopRunnable()).run();

    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public DoTopicInfo getDoTopicInfo() {
        return null;
    }

    public TopicEntity getCurrentTopic() {
        // Indexes straight into topics. For example, an index of 3 with 3 topics, or the -1 that
        // refreshTopics leaves for an empty list, throws IndexOutOfBoundsException.
        return topics.get(currentIndex);
    }

    public ArrayList<TopicEntity> getTopics() {
        return topics;
    }

    public ConcurrentHashMap<String, ChaperInfoNew.ListBean> getChapterMap() {
        return chapterMap;
    }

    public BaseTopicDoorBell getDoorBell() {
        return doorBell;
    }

    public UserChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public void resetIndex() {
        currentIndex = 0;
    }

    public Context getAppContext() {
      return   presenter.getApplicationContext();
    }

    public Object refreshTopics() {
        // Blocks the calling thread for 500 ms before clamping, so this belongs off the main
        // thread.
        SystemClock.sleep(500);
        // Pulls the index back inside the list if it shrank. With 5 topics, an index of 7 becomes
        // 4 and an index of 2 stays 2. With an empty list it becomes -1.
        currentIndex =Math.min(currentIndex,topics.size()-1);
        return topics;
    }

    public void submitExam() {
        ExamInfo examInfo = (ExamInfo) getDoTopicInfo();
        // Counts are taken from the current topics before the exam is marked submitted, and only
        // then are the index and elapsed time reset.
        examInfo.calclateTopicCountInfo(getTopics());
        examInfo.setHasSubmit(true);
        currentIndex = 0;
       getDoTopicInfo().setElapsedTime(0);
    }


    public class NoopRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    public void release() {
    }
}

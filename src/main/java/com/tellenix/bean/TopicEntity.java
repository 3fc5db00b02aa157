/*
 * Holds the state of one question while the user works on it: the question text, options, right
 * answer, analysis, the user's chosen option tags and display flags. The user's answer is a string
 * that addUserAnswer keeps sorted and free of repeats, removeUserAnswer strips and
 * isUserAnswerIncludeOption tests; these mutators and setUserAnswerAndMarkModify raise hasModify,
 * while plain setUserAnswer does not. Many fields are public and also have getters, so either path
 * reads the same value, and several setters return this for chaining.
 */
package com.tellenix.bean;

import android.text.TextUtils;

import com.tellenix.enumerate.Alphabet;
import com.tellenix.enumerate.TopicType;
import com.tellenix.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 正在做的题的一部分数据
 */
public class TopicEntity extends God {

    @Deprecated
    public String CommonSubject;// 提交结果时用
    @Deprecated
    public String TestSubject;

    public int MainTestItem;
    private int index;

    public int questionId;
    public int subquestionId;
    /**
     * 用户给定的答案
     */
    private String userAnswer;

    /**
     * 是否展示解析，transient，不存进数据库
     */
    private transient boolean isShowAnswer;

    private String analysis;

    /**
     * 题干 题目的内容
     */
    public String title;
    public int chapterId;
    public TopicType type;
    /**
     * Starts as an empty list, so a fresh entity can be filled without a null check; setOptions
     * replaces the reference and may install null.
     */
    public List<String> options = new ArrayList<String>();

    /**
     * 正确答案
     */
    public String rightAnswer;


    private String originTopicType;

    private boolean myFavorite;

    public String myNote;

    public boolean isMyFavorite() {
        return myFavorite;
    }

    public int getMainTestItem() {
        return MainTestItem;
    }

    public int getIndex() {
        return index;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getSubquestionId() {
        return subquestionId;
    }

    public String getCommonSubject() {
        return CommonSubject;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getOriginTopicType() {
        return originTopicType;
    }

    public String getMyNote() {
        return myNote;
    }

    public String getAnalysis() {
        return analysis;
    }

    public TopicType getType() {
        return type;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * 该字段默认是false，即非区分选项
     */
    private transient boolean distinguishOptiones;



    public boolean isHasModify() {
        return hasModify;
    }

    /**
     * 用户交卷，之后修改答案，以便保存答案并且提交的时候使用
     */
    private transient boolean hasModify;

    public List<String> getOptions() {
        return options;
    }

    public TopicEntity setAnalysis(String analysis) {
        this.analysis = analysis;
        return this;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCommonSubject(String commonSubject) {
        CommonSubject = commonSubject;
    }

    public void setType(TopicType topicType) {
        this.type = topicType;
    }

    /**
     * Deletes every occurrence of the given text, e.g. removing "B" from "ABD" leaves "AD";
     * returns early when either string is empty, but otherwise marks the entity modified even if
     * nothing matched.
     */
    public void removeUserAnswer(String string) {
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(userAnswer))
            return;
        userAnswer = userAnswer.replace(string, "");
        hasModify = true;
    }


    public TopicEntity setMainTestItem(int id) {

        this.MainTestItem = id;
        return this;
    }


    public TopicEntity setOriginTopicType(String originTopicType) {
        this.originTopicType = originTopicType;
        return this;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }


    public void setMyNote(String myNote) {
        this.myNote = myNote;
    }

    public TopicEntity setMyFavorite(boolean myFavorite) {
        this.myFavorite = myFavorite;
        return this;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public TopicEntity setShowAnswer(boolean b) {
        isShowAnswer = b;
        return this;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public void setDistinguishOptiones(boolean b) {
        this.distinguishOptiones = b;
    }

    public boolean isDistinguishOptiones() {
        return distinguishOptiones;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }


    public boolean isUserAnswerIncludeOption(int i) {
        if (TextUtils.isEmpty(userAnswer))
            return false;
        // The option index selects the i-th Alphabet constant, and its name is searched as a
        // substring of userAnswer; an i outside the constant range throws
        // ArrayIndexOutOfBoundsException.
        String tag = Alphabet.values()[i].name();
        if (userAnswer.contains(tag))
            return true;
        return false;
    }

    public void setMyFavoriteAndNotifySameID(final List<TopicEntity> questions,
                                             final boolean f) {

        // Updates this entity at once on the calling thread; the loop below, which also sets this
        // entity again if it is in the list, runs inside the Runnable handed to ThreadUtil, so
        // other entries sharing the question id need not be updated when this method returns.
        myFavorite = f;
        // 同步更新列表中题目 id 相同的其它题
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < questions.size(); i++) {
                    TopicEntity bean = questions.get(i);
                    if (bean.getQuestionId() == TopicEntity.this.getQuestionId()) {
                        bean.setMyFavorite(f);
                    }
                }
            }
        });
    }

    public TopicEntity setHasModify(boolean hasModify) {
        this.hasModify = hasModify;
        return this;
    }


    public void addUserAnswer(String answer) {
        if (TextUtils.isEmpty(answer))
            return;

        if (TextUtils.isEmpty(userAnswer))
            userAnswer = new String(answer);
        else {
            // Returns before sorting or marking modified when the text is already present, so
            // adding "B" twice leaves both the answer and hasModify unchanged.
            if (userAnswer.contains(answer))
                return;
            userAnswer = userAnswer + answer;
        }
        // Sorting the characters gives one order regardless of selection order: choosing "C" then
        // "A" yields "CA", which becomes "AC", so the same selections always give the same string.
        char[] chars = userAnswer.toCharArray();
        Arrays.sort(chars);
        userAnswer = new String(chars);
        hasModify = true;
    }

    public void setUserAnswerAndMarkModify(String userAnswer) {
        this.userAnswer = userAnswer;
        setHasModify(true);
    }
}

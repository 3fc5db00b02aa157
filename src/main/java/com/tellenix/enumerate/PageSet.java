/*
 * Practice page kinds, each with the number from the header list and a string resource for its
 * title. getStr resolves that title through a Context.
 */
package com.tellenix.enumerate;

import android.content.Context;

import com.tellenix.xiaoxuejiaoshizg.R;

//  1-免费题目;2-模拟试卷；3-历年真题；4-预测冲刺；5-我的错题；6-新闻(资讯)；7-公告（消息)；8-我的收藏；9-我的批注；10-排行榜;-----11-我的排名；
public enum PageSet {
    /**
     * The values skip 6 and 7, so they are not contiguous and cannot stand in for ordinal() or
     * serve as array indexes.
     */
    FreeTopic(1, R.string.chapter_practice),
    MockExam(2, R.string.practice_exams),
    HistoryTopic(3, R.string.calendar_years_exams),
    ForecastTopic(4, R.string.forecase_exams),
    MyWrongTopic(5, R.string.wrong_redo),
    MyCollection(8, R.string.myfavorite),
    MyNote(9, R.string.challenging_exercises),
    TopicRank(10, R.string.high_test),
    MyRank(11, R.string.my_ranking);

    private final int value;
    private final int stringId;

    PageSet(int value, int stringId) {
        this.value = value;
        this.stringId = stringId;
    }

    public String getStr(Context mContext) {
        return mContext.getResources().getString(stringId);
    }

    public int getStringId() {
        return stringId;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Paper sources for the combined exam, each an id from 0 to 4 plus a string resource. All, with id
 * 0, sits beside the four specific sources.
 */
package com.tellenix.enumerate;

import android.content.Context;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 汇总考试的考卷来源，请勿随意改动定义
 */
public enum GatherTopicSource {

    All(0, R.string.all),
    FreeTopic(1, R.string.chapter_practice),
    MockExam(2, R.string.practice_exams),
    HistoryTopic(3, R.string.calendar_years_exams),
    ForecastTopic(4, R.string.high_exams);

    private final int id;
    private final int stringId;

    GatherTopicSource(int id, int stringId) {
        this.id = id;
        this.stringId = stringId;
    }

    /**
     * Resolves the resource through the given Context, so the text follows the device's current
     * locale.
     */
    public String getDesc(Context mContext) {
        return mContext.getResources().getString(stringId);
    }

    public int getId() {
        return id;
    }
}

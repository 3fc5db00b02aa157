/*
 * Pairs each hard-question ranking with the InfoTable value its rows are stored under and the
 * string resource that names it on screen.
 */
package com.tellenix.enumerate;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 难题榜类型；id 为 TestNetRank 表的 InfoTable（1 错题榜，2 收藏榜）。
 */
public enum TopicNetRankType {
    WrongSetRank(1, R.string.rank_wrongset),
    CollectRank(2, R.string.rank_collect);

    /**
     * The InfoTable value; the string id only labels the rank.
     */
    private final int id;
    private final int stringId;

    TopicNetRankType(int id, int stringId) {
        this.id = id;
        this.stringId = stringId;
    }

    public int getId() {
        return id;
    }

    public int getStringId() {
        return stringId;
    }
}

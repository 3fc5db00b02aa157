/*
 * Collects the counts and last-chapter info for the question-library screen by querying
 * TopicDataOperater in getDataFromDb; the instance is then just a holder read through getters.
 */
package com.tellenix.bean;

import android.content.Context;

import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.util.LogUtils;

/**
 * 题库fragment
 *
 */
public class TopicLibFgtBean {
	private int myWrongTopicCounts;
	private int myCollecionCounts;
	private int myNotesCounts;
	/**
	 * Never set by getDataFromDb, so it stays 0 unless setRankToday is called.
	 */
	private int rankToday;
	private HasChapterTopicInfo hasChapterTopicInfo;

	public HasChapterTopicInfo getHasChapterTopicInfo() {
		return hasChapterTopicInfo;
	}

	public TopicLibFgtBean setHasChapterTopicInfo(HasChapterTopicInfo hasChapterTopicInfo) {
		this.hasChapterTopicInfo = hasChapterTopicInfo;
		return this;
	}

	/**
	 * 从数据库读数据
	 * @param context
	 * @return
	 */
	public static TopicLibFgtBean getDataFromDb(Context context) {
		TopicLibFgtBean data = new TopicLibFgtBean();
		// All four lookups share one try, so a failure partway keeps the values already set and
		// leaves later ones at 0 or null, and the bean is still returned, never null; e.g. if the
		// notes count throws, only the wrong-topic count is filled.
		try {
			data.setMyWrongTopicCounts(TopicDataOperater.countJoinedTopics(context, "MyWrongSet"));
			data.setMyNotesCounts(TopicDataOperater.countJoinedTopics(context, "MyNote"));
			data.setMyCollecionCounts(TopicDataOperater.countJoinedTopics(context, "MyFavorite"));
			data.setHasChapterTopicInfo(TopicDataOperater.getLastChapterTopicInfo(context));
			System.out.println("LastDoTopicInfo"+data.getHasChapterTopicInfo());
		} catch (Exception e) {
			LogUtils.exceptionFor(TopicLibFgtBean.class, e);
		}
		return data;
	}


	public int getMyWrongTopicCounts() {
		return myWrongTopicCounts;
	}

	public int getMyCollecionCounts() {
		return myCollecionCounts;
	}

	public int getMyNotesCounts() {
		return myNotesCounts;
	}

	public void setMyWrongTopicCounts(int myWrongTopicCounts) {
		this.myWrongTopicCounts = myWrongTopicCounts;
	}

	public void setMyCollecionCounts(int myCollecionCounts) {
		this.myCollecionCounts = myCollecionCounts;
	}

	public void setMyNotesCounts(int myNotesCounts) {
		this.myNotesCounts = myNotesCounts;
	}

	public int getRankToday() {
		return rankToday;
	}

	public void setRankToday(int rankToday) {
		this.rankToday = rankToday;
	}
}

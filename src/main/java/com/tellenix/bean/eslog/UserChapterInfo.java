/*
 * Log record of one chapter practice session. The constructor fixes beginTime, which also serves
 * as the creation time, and the log type is fixed to ChapterInfo. The end time, counts, user and
 * chapter are filled in through setters before the record is serialized by the inherited toString.
 */
package com.tellenix.bean.eslog;

import android.content.Context;

import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.enumerate.LogType;

/**
 * @description:用户做题会话
 */
public class UserChapterInfo extends LogBean<UserChapterInfo> {
	private int id;
	/** 用户名 ***/
	private String username;
	private int chapterId;
	private LogType logType = LogType.ChapterInfo;
	private long beginTime;

	private long endTime;
	private int times;

	/**
	 * The body is empty, so calling this has no effect on the record.
	 */
	public void recordeEsLogWhenOnPause(Context context, DoTopicInfo doTopicInfo) {

	}

	private int qcount;

	/**
	 * Unlike the int counters, this stays null until setWcount is called. getWcount then returns
	 * null, and Gson by default omits the field from the JSON.
	 */
	private Integer wcount;

	public UserChapterInfo(long beginTime) {
		super();
		this.beginTime = beginTime;
	}

	public long getBeginTime() {
		return beginTime;
	}

	/**
	 * Boxes the int field, so an unset chapter reads as 0, not null.
	 */
	public Integer getChapterId() {
		return chapterId;
	}

	@Override
	public long getCreateTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public Integer getId() {
		return id;
	}

	@Override
	public LogType getLogType() {
		return logType;
	}

	public Integer getQcount() {
		return qcount;
	}

	public Integer getTimes() {
		return times;
	}

	public String getUsername() {
		return username;
	}

	public Integer getWcount() {
		return wcount;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setQcount(int qcount) {
		this.qcount = qcount;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWcount(int wcount) {
		this.wcount = wcount;
	}

}

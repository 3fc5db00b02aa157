/*
 * Log record of one video viewing. It holds the video id, a begin time that keeps the first value
 * set, an end time and a count, and its creation time is the begin time.
 */
package com.tellenix.bean.eslog;

import com.tellenix.enumerate.LogType;

public class UserVideoInfo extends LogBean<UserVideoInfo> {
	private int id;
	private String videoId;
	private LogType logType = LogType.VideoInfo;
	private long beginTime;
	private long endTime;
	private int times;

	/**
	 * Leaves beginTime at 0, so the first setBeginTime call will store its value.
	 */
	public UserVideoInfo() {
		super();
	}

	public UserVideoInfo(long beginTime) {
		super();
		this.beginTime = beginTime;
	}

	public long getBeginTime() {
		return beginTime;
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

	public Integer getTimes() {
		return times;
	}

	public String getVideoId() {
		return videoId;
	}

	// only the first begin time is kept
	public void setBeginTime(long beginTime) {
		// Zero means unset. After the no-argument constructor, setBeginTime(100) stores 100 and a
		// later setBeginTime(200) is ignored; a nonzero value given to the constructor can never
		// be replaced.
		if (0 == this.beginTime) {
			this.beginTime = beginTime;
		}
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * The Integer is unboxed into the int field, so null throws a NullPointerException; setId
	 * behaves the same way.
	 */
	public void setTimes(Integer times) {
		this.times = times;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}

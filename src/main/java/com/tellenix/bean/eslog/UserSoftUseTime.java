/*
 * Log record of one launch of the app. The login time passed to the constructor is the creation
 * time, and the logout time and count are set later through setters.
 */
package com.tellenix.bean.eslog;

import com.tellenix.enumerate.LogType;

/**
 * @description:记录用户软件启动时间
 */
public class UserSoftUseTime extends LogBean<UserSoftUseTime>{
	private int id;
	private long loginTime;
	private LogType logType = LogType.SoftUseTime;
	private long logoutTime;
	/**
	 * Null until setTimes is called, unlike the int id, which defaults to 0.
	 */
	private Integer times;

	public UserSoftUseTime(long loginTime) {
		super();
		this.loginTime = loginTime;
	}

	@Override
	public long getCreateTime() {
		return loginTime;
	}

	public Integer getId() {
		return id;
	}

	@Override
	public LogType getLogType() {
		return logType;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public long getLogoutTime() {
		return logoutTime;
	}

	public Integer getTimes() {
		return times;
	}

	/**
	 * The Integer is unboxed into the int field, so passing null throws a NullPointerException.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public void setLogoutTime(long logoutTime) {
		this.logoutTime = logoutTime;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}
}

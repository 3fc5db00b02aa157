/*
 * Log record of user information such as username and product type. logTime is its creation time
 * and stays 0 until setLogTime is called.
 */
package com.tellenix.bean.eslog;

import com.tellenix.enumerate.LogType;

/**
 * @description:保存用户的一些信息。
 */
public class UserInfomation extends LogBean<UserInfomation> {

    /**
     * getLogType returns the same constant directly. The field is still written out by Gson in
     * toString.
     */
    private LogType logType = LogType.UserInfomation;
	/**
	 * The Integer id is null until setId is called, and a null id is left out of the JSON by
	 * default Gson.
	 */
	private Integer id;
	private String infoId;

	// 用户名
	private String username;

	private String productType;

	private long logTime;
	@Override
	public long getCreateTime() {
		return logTime;
	}

	public Integer getId() {
		return id;
	}

	public String getInfoId() {
		return infoId;
	}

	public long getLogTime() {
		return logTime;
	}

	@Override
	public LogType getLogType() {
		return LogType.UserInfomation;
	}

	public String getProductType() {
		return productType;
	}

	public String getUsername() {
		return username;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setLogTime(long logTime) {
		this.logTime = logTime;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}

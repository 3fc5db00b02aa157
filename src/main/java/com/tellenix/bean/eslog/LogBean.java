/*
 * Base for log records. Subclasses supply a creation time and a log type, and toString turns the
 * object's fields into JSON with Gson.
 */
package com.tellenix.bean.eslog;

import com.google.gson.Gson;
import com.tellenix.bean.God;
import com.tellenix.enumerate.LogType;

public abstract class LogBean<T> extends God {

	public abstract long getCreateTime();

	public abstract LogType getLogType();
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}

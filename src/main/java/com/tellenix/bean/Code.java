/*
 * Reads the server result code, where 1 means success, either from a Gson-parsed Code or straight
 * from a JSON string with org.json. The static helpers return a success flag, the raw code, a
 * fixed Chinese description or a string resource id, and each falls back to a default when the
 * JSON is empty or has no readable integer code.
 */
package com.tellenix.bean;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.util.LogUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 服务端约定的响应码标准
 * code为1则返回成功，否则失败。
 */

public class Code extends God {
	public static final String TAG = "CodeBean";

	private int code;

	/**
	 * 是否请求成功
	 * @return code是否为1
	 */
	public boolean isSuccess() {
		return code == 1;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public static Code jsonToObject(String json){
		return new Gson().fromJson(json, Code.class);
	}

	/**
	 * Starts from "网络错误" and keeps it when the JSON is empty or unparseable, when code is missing,
	 * or when the code is not 0, 1, 10 or 11; for example, {"code":13} returns "网络错误".
	 */
	public static String obtainCodeDesc(String json) {
		String errorMsg = "网络错误";
		if (TextUtils.isEmpty(json)) {
			return errorMsg;
		}

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			int errorCode = jsonObject.getInt("code");

			switch (errorCode) {
				case 0:
					errorMsg = "系统错误";
					break;
				case 1:
					errorMsg = "成功";
					break;
				case 10:
					errorMsg = "无对应用户";
					break;
				case 11:
					errorMsg = "phoneId验证失败";
					break;
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return errorMsg;
	}

	/**
	 * 判断json串是否代表请求成功。
	 * @param json
	 * @return
	 */
	public static boolean isSuccess(String json) {
		// Overloads the instance isSuccess for raw JSON; empty input or a parse failure gives
		// false.
		boolean isSuccess = false;
		if (TextUtils.isEmpty(json)) {
			return isSuccess;
		}

		try {
			JSONObject jsonObject = new JSONObject(json);
			int code = jsonObject.getInt("code");
			isSuccess = code == 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * Returns defaultCode when json is empty or has no readable code key.
	 */
	public   static int  getCode(String  json, int  defaultCode) {

		int  codeInt = defaultCode;
		if(!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				codeInt = jsonObject.getInt("code");
			} catch (JSONException e) {
				LogUtils.logStackTrace(TAG, e);
			}
		}
		return  codeInt;

	}

	/**
	 * 用于将各种错误码转换为当下的消息。
	 * @param json
	 * @return
	 */
	@StringRes
	public static int convertCode4DailryTraning(String json){

		int  errorMsgId = R.string.dt_nocode;
		// The resource id doubles as the fallback code, so an empty or unparseable reply falls to
		// default and returns dt_nocode, as does an unlisted code such as 2.
		int codeInt = getCode(json, errorMsgId);
		switch (codeInt) {
			case 0:
				errorMsgId = R.string.dt_code0_systemError;
				break;
			case 1:
				errorMsgId = R.string.dt_code1_success;
				break;
			case 13:
				errorMsgId = R.string.dt_code13_testIdNotExists;
				break;
			case 14:
				errorMsgId = R.string.dt_code14_submitRepeat;
				break;
			case 18:
				errorMsgId = R.string.dt_code18_testOutOfTime;
				break;
			default:
				break;
		}
		return errorMsgId;

	}
}

/*
 * Sends a VIP charge code to the server on port 10113 over a raw socket and reports the reply with
 * toasts. runInBackground is called by DialogTask on the worker thread. It writes one
 * '#'-separated command with the user's name, password, device id and charge id, reads one reply
 * into a 1100-byte buffer, and keeps the text before the "@@" marker in resultCode. onPostExecute
 * maps that code to a message; on success it raises the stored VIP level and finishes the hosting
 * Activity.
 */
package com.tellenix.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tellenix.exam.AppConstants;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 充值vip
 */
public class ChargeVipTask extends DialogTask {

	/**
	 * Charge code from the caller; it is the last field of the request.
	 */
	String chargeId;
	/**
	 * Reply code read by onPostExecute; it stays null when connecting or reading throws.
	 */
	String resultCode;
	private Socket socket;

	public ChargeVipTask(Context context, CharSequence message, String chargeId) {
		super(context, message);
		this.chargeId = chargeId;
	}

	@Override
	protected Object runInBackground() {
		int i = 0;
		socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(AppConstants.SERVER_HOST, 10113), 3000);

			if (socket.isConnected()) {
				byte[] byteR = new byte[1100];
				PrintWriter pw = new PrintWriter(socket.getOutputStream());
				InputStream is = socket.getInputStream();
				UserInfo userInfo = EverStarApplication.userInfo;
				pw.write("#A@C#M@E#A@P#P@SCHARGEFORVIP#" + userInfo.username + "#" + userInfo.password + "#" + userInfo.getTmDevice() + "#" + chargeId);
				pw.flush();
				is.read(byteR);

				socket.close();
				String strResult = new String(byteR);
				// 查找结束标记 "@@"，最多查到第 1099 个字节
				while ((byteR[i] != '@' || byteR[i + 1] != '@') && ++i < 1099) {
				}
				// The scan stops at the first "@@" or at index 1099. For example, the reply
				// "RIGHTRESULT@@" gives i = 11, so resultCode is "RIGHTRESULT".
				resultCode = strResult.substring(0, i);
				is.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
			return null;
		}

		return resultCode;

	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// 通知用户反馈结果
		if (resultCode != null && !resultCode.isEmpty()) {
			// compareTo == 0 is an exact match; a code not listed here shows no toast.
			if (resultCode.compareTo("RIGHTRESULT") == 0) {

				ToastUtil.showToast("注册成功" ,Toast.LENGTH_SHORT);
				// Level "9" is written to the shared UserInfo and persisted before the Activity is
				// closed.
				UserInfo.getInstance().setVIPLevel("9");
				UserInfo.getInstance().updateUserInfo(UserInfo.getInstance(), EverStarApplication.getInstance());
				if (context instanceof Activity) {
					((Activity) context).finish();
				}

			} else if (resultCode.compareTo("INVALIDUSER") == 0) { // 充值用户名无效

				ToastUtil.showToast("用户名无效",Toast.LENGTH_SHORT);

			} else if (resultCode.compareTo("BEENVIPUSER") == 0) { // 已经是VIP用户

				ToastUtil.showToast("你已经是VIP了" , Toast.LENGTH_SHORT);

			} else if (resultCode.compareTo("INVALIDCHARGEID") == 0) { // 充值码无效

				ToastUtil.showToast("注册码无效" , Toast.LENGTH_SHORT);

			} else if (resultCode.compareTo("THIRTYCARD") == 0) {
				ToastUtil.showToast("注册失败" , Toast.LENGTH_SHORT);
			} else if (resultCode.compareTo("BEENTHIRTYCARD") == 0) {
				ToastUtil.showToast("注册失败" , Toast.LENGTH_SHORT);
			}
		}
	}

}

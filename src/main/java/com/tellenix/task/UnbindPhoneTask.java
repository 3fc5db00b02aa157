/*
 * Asks the server to unbind a phone number from an account and shows a dialog for the outcome.
 * runInBackground fetches the unbind URL and reads a numeric code from the JSON, falling back to
 * -1 when there is no reply or parsing fails. DialogAsyncTask calls onTaskResult after closing its
 * loading dialog, and it maps the code to a message. Code 1 shows a dialog whose runnable calls
 * the subclass's onUnbound.
 */
package com.tellenix.task;

import android.app.Activity;

import com.tellenix.bean.Code;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.activity.Register2Activity;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;

/**
 * 解绑手机
 */
public abstract class UnbindPhoneTask extends DialogAsyncTask<String, Void, Integer> {

	public static final String UNBIND_TAG = "UnbindTelephoneTask";
	private final String username;
	private final String phoneNumber;
	private Activity activity;

	public UnbindPhoneTask(Activity activity, String username, String phoneNumber) {
		super(activity,"正在解绑...");
		this.activity = activity;
		this.username = username;
		this.phoneNumber = phoneNumber;

	}

	private void showNetworkTimeout() {
		ConfirmDialog.showConfirmDialog(activity, "", "网络超时，请连接网络", "确定", "", null);
	}

	@Override
	protected Integer runInBackground(String...params) {

		// -1 means no answer; it also remains if parsing throws, because code is assigned last.
		Integer code = -1;

		try {
			String unbindUrl = ApiUrls.unbindUrl(username, phoneNumber);
			String json = NetUtil.obtain(activity.getApplicationContext()).fetchString(NetUtil.CachePolicy.NetOnly, unbindUrl);

			if (json == null)
				return -1;

			Code codeObject = new Code();
			codeObject = codeObject.jsonToObject(json);
			code = codeObject.getCode();
		} catch (Exception e) {
            LogUtils.logStackTrace(UNBIND_TAG, e);
        }
		return code;
	}

	public abstract void onUnbound();

	@Override
	protected void onTaskResult(Integer code) {
		if (!isEnabled()) {


			// Null and -1 both show the timeout dialog, and so does code 2.
			if (code == null || code == -1) {
				showNetworkTimeout();
			} else {
				// 1 means success, 10 an unknown user, 11 a wrong password and 12 no unbinds left.
				// Any other value shows a generic failure.
				if (code == 1) {
					ConfirmDialog.showConfirmDialog(activity, "",
							"手机解绑定成功！解绑次数有限，请不要频繁更换手机。", "马上登录", "确定", new Runnable() {

						@Override
						public void run() {

							onUnbound();
						}
					});
				} else if (code == 2) {
					showNetworkTimeout();
				} else if (code == 10) {
					ConfirmDialog.showConfirmDialog(activity, "", "该用户名不存在，请重新注册", "确定", "", null);
				} else if (code == 11) {
					ConfirmDialog.showConfirmDialog(activity, "", "密码错误", "修改密码", "确定", new Runnable() {

						@Override
						public void run() {
							// The wrong-password dialog's runnable opens Register2Activity with
							// false.
							Register2Activity.start(activity,false);
						}
					});
				} else if (code == 12) {
					ConfirmDialog.showConfirmDialog(activity, "", "手机解绑定次数已用完", "确定", "", null);
				} else {
						ConfirmDialog.showConfirmDialog(activity, "", "手机解绑定失败", "确定", "", null);
				}
			}
		}
	}
}

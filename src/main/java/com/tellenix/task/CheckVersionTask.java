/*
 * Fetches the latest version number and offers an update dialog when it is newer than the
 * installed one. The reply is stripped of spaces, dots and newlines and parsed as an integer, so
 * "2.3.1" becomes 231, which is compared with VersionUtils.getCurrentVersion(). Any failure yields
 * 0. In silent mode no loading dialog is shown, a version the user chose to ignore is skipped, and
 * "no update" is not reported.
 */
package com.tellenix.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.oblelio.views.LoadingDialog;
import com.tellenix.network.ApiUrls;
import com.tellenix.receiver.DownloadCompleteReceiver;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.SpUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.util.VersionUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 检测版本异步任务
 */
@Deprecated
public class CheckVersionTask extends AsyncTask<Void, Void, Integer> {

	public static final String GET_VERSION_TAG = "GetVersionTask";

	private final Activity activity;
	/**
	 * When true, no LoadingDialog is created, so onPostExecute must not touch dialog.
	 */
	private final boolean silent;

	private LoadingDialog dialog;

	public CheckVersionTask(Activity activity, boolean silent) {
		this.activity = activity;
		this.silent = silent;
	}

	@Override
	protected Integer doInBackground(Void... params) {

		try {
			String versionUrl = ApiUrls.versionUrl("XIAOXUEJIAOSHIZG");
			String version = NetUtil.obtain(activity).fetchString(NetUtil.CachePolicy.NetFirst, versionUrl);
			version = version.replace(" ", "").replace(".", "").replace("\n", "");
			if (TextUtil.isDigits(version)) {
				return Integer.parseInt(version);
			}

		} catch (Exception e) {
			LogUtils.logStackTrace(GET_VERSION_TAG, e);
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (!silent) {
			dialog.dismiss();
		}

		if (result != null && result > VersionUtils.getCurrentVersion()) {

			// A silent check skips only the version stored under new_ignore_version; a manual
			// check always shows the dialog.
			if (SpUtil.getInt("new_ignore_version", 0) != result || !silent) {
				ConfirmDialog.showNewVersionDialog(activity, "软件更新", result, "升级", "取消", "不再提醒", new Runnable() {

					@Override
					public void run() {
						// The dialog runs this runnable, which registers DownloadCompleteReceiver
						// with the activity.
						DownloadCompleteReceiver.register(activity);
					}
				}, silent);
			}
		} else {
			if (!silent) {
				// A result of 0 from a failed fetch also ends up here and shows the "no update"
				// toast whenever the current version is not negative.
				if (result != null && result <= VersionUtils.getCurrentVersion()) {
					ToastUtil.showToast(activity.getString(R.string.soft_update_no), Toast.LENGTH_SHORT);
				}
			}

		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			dialog = new LoadingDialog(activity);
			dialog.show();
		}
	}
}

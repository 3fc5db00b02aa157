/*
 * Clears a user's answers for a set of topics, on the server and locally, behind a progress
 * dialog. When topicInfo provides a zone, doInBackground first posts a reset request for a
 * logged-in user and clears cached answers. It then resets and saves the local answers with the
 * remote outcome and hides shown answers, even after an exception. onPostExecute closes the
 * dialog, drops its references and calls the subclass's onReset. Call setCancelable and
 * setNightMode before execute, since onPreExecute reads them.
 */
package com.tellenix.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.callback.ZoneProvider;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.tools.MessageDialog;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResetTopicTask extends AsyncTask {

	private MessageDialog dialog;

	private boolean cancelable;
	private boolean nightMode;
	private BaseTopicDoorBell doorBell;
	private Context context;
	private List<TopicEntity> topics;
	private DoTopicInfo topicInfo;
	/**
	 * Taken from the doorbell at construction and sent as the "type" field.
	 */
	private TopicMode topicMode;

	public ResetTopicTask(Context context, List<TopicEntity> topics, DoTopicInfo topicInfo, BaseTopicDoorBell doorBell) {
		super();
		this.context = context;
		this.topics = topics;
		this.topicInfo = topicInfo;
		this.doorBell = doorBell;

		this.topicMode = doorBell.getTopicMode();
	}

	/**
	 * Returns true only for a logged-in user whose reply has "ret" equal to "true". An empty reply
	 * gives false, and a reply without "ret" throws JSONException.
	 */
	private boolean resetRemote(String zoneId) throws JSONException {
		boolean isSuccess = false;

		if (EverStarApplication.userInfo.hasLogin()) {
			String mobile = EverStarApplication.userInfo.getPhoneNum();


			// The phone number is sent as username, and the zone id is sent under "charpterId" as
			// written.
			FormBody body = new FormBody.Builder().add("username" , mobile)
					.add("productType","XIAOXUEJIAOSHIZG")
					.add("charpterId" , zoneId)
					.add("type" ,String.valueOf(topicMode.getId())).build();

			String url = "http://api.sample.example/webq/resetans.do";
			String json = NetUtil.obtain(context).post(url, body);
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonObject = new JSONObject(json);
				String ret = jsonObject.getString("ret");

				if (!TextUtils.isEmpty(ret)) {
					isSuccess = TextUtils.equals(ret, "true");
				}
			}
		}
		return isSuccess;
	}

	public ResetTopicTask setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * 进度框是否用夜间样式
	 */
	public ResetTopicTask setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
		return this;
	}

	/**
	 * 清除结束
	 */
	protected abstract void onReset();

	@Override
	protected Object doInBackground(Object... params) {
		boolean isSuccess = false;
		try {
			if (topicInfo instanceof ZoneProvider) {
				isSuccess = resetRemote(((ZoneProvider) topicInfo).getZoneId());

				// Reached only when resetRemote did not throw, so an exception skips clearing the
				// cached answers.
				TopicDataHelper.clearCachedUserAnswers(context,doorBell);
			}
		} catch (Exception e) {
			LogUtils.logStackTrace("ResetTestAndPracticeSchduleTask", e);
		} finally {
			// Runs in finally, so the local reset and save happen even after an exception, with
			// isSuccess passing whether the remote reset succeeded.
			TopicDataOperater.resetAnswersAndSave(context, topics, topicMode, isSuccess);
		}
		// 清空当前题目的答案显示状态
		for (int i = 0; i < topics.size(); i++) {
			// This changes the passed-in entities, so the caller's list sees the answers hidden.
			topics.get(i).setShowAnswer(false);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		dialog.dismiss();
		dialog = null;
		// Releases the context and data references once the work is done; onReset runs after this.
		context = null;
		topics = null;
		topicInfo = null;

		onReset();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new MessageDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setNight(nightMode);
		// Uses the cancelable and night values set before execute.
		dialog.showDialog("正在清除云端数据...");
	}

}

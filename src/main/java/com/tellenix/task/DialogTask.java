/*
 * AsyncTask base that shows a LoadingDialog around a parameterless runInBackground step. Each
 * phase checks whether the hosting Activity is finishing; if it is, the dialog is not shown, the
 * work is skipped with a null result, and the dialog is not dismissed. A cancel flag set by
 * onConfirm only stops the dialog from appearing. Subclasses read the result in their own
 * onPostExecute after calling super.
 */
package com.tellenix.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.oblelio.views.LoadingDialog;
import com.tellenix.callback.ActionListener;

/**
 * 显示对话框的异步任务
 */
@Deprecated
public abstract class DialogTask extends AsyncTask<Object, Object, Object> implements ActionListener {

	protected CharSequence message;
	protected Context context;
	protected LoadingDialog dialog;

	private boolean cancelRequested;

	public DialogTask(Context context, CharSequence message) {
		super();
		this.context = context;
		this.message = message;

	}

	/**
	 * 在线程中执行任务
	 */
	protected abstract Object runInBackground();

	@Override
	protected Object doInBackground(Object... param) {
		// A context that is not an Activity never counts as finishing, so for it the work always
		// runs.
		boolean isFinish = context instanceof Activity && ((Activity) context).isFinishing();
		return isFinish ? null : runInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		boolean isFinish = context instanceof Activity && ((Activity) context).isFinishing();

		// dialog is null when onPreExecute did not show one, for example after a cancel request.
		if (!isFinish && dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// isEnabled reports the cancel flag, so a cancel before start means no dialog.
		if (!isEnabled()) {
			boolean isFinish = context instanceof Activity && ((Activity) context).isFinishing();
			if (!isFinish) {

				if(TextUtils.isEmpty(message)){
					message = "加载中...";
				}

				dialog = LoadingDialog.show(context, this.message);
			}
		}
	}

	@Override
	public void onConfirm() {
		cancelRequested = true;
	}

	@Override
	public boolean isEnabled() {
		return cancelRequested;
	}

	public LoadingDialog getDialog() {
		return dialog;
	}

}

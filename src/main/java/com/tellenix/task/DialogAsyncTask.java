/*
 * Base for tasks that show a LoadingDialog while running on the ThreadPoolTask executor.
 * onPreExecute opens the dialog, with a default message when none is given. doInBackground
 * delegates to runInBackground, and onPostExecute closes the dialog and calls onTaskResult.
 * onConfirm sets a cancel flag that isEnabled reports; once set, the step that follows skips the
 * work or the result delivery.
 */
package com.tellenix.task;

import android.content.Context;
import android.text.TextUtils;

import com.oblelio.views.LoadingDialog;
import com.tellenix.callback.ActionListener;

public abstract class DialogAsyncTask<Params , Progress, Result> extends ThreadPoolTask<Params , Progress, Result> implements ActionListener {

    protected CharSequence message;
    protected CharSequence title;
    protected Context context;
    protected LoadingDialog dialog;

    /**
     * Read through isEnabled; true means the caller asked to drop the work.
     */
    private boolean cancelRequested;

    public DialogAsyncTask(Context context, CharSequence message) {
        super();
        this.context = context;
        this.message = message;

    }

    public DialogAsyncTask(Context context, CharSequence title, CharSequence message) {
        super();
        this.context = context;
        this.title = title;
        this.message = message;
    }

    /**
     * 在线程中执行任务
     */
    protected abstract Result runInBackground(Params...params);

    protected abstract void onTaskResult(Result result);

    @Override
    protected Result doInBackground(Params...params) {
        // Returns null without running the work when cancel was requested before this point.
        return isEnabled() ? null : runInBackground(params);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        // If cancel was requested, the dialog is left as is and onTaskResult is not called.
        if (!isEnabled()) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            onTaskResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(TextUtils.isEmpty(message)){
            message = "加载中...";
        }
        // Kept for getDialog and onPostExecute; set back to null once dismissed.
        dialog = LoadingDialog.show(context, this.message);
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

/*
 * Downloads the resource zip again and reinstalls resources from it, with a progress dialog during
 * the work and a result dialog at the end. doInBackground starts the FileDownloader, and its
 * listener reports progress through publishProgress. Byte progress arrives as two values and
 * status arrives as a single code, which updateProgress turns into progress text or into the
 * message field. onPostExecute dismisses the progress dialog and shows message in a non-cancelable
 * dialog. start runs the task on a newly created cached thread pool.
 */
package com.tellenix.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.widget.Button;

import com.oblelio.ccvideo.R;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.sync.ResourceManager;
import com.tellenix.util.FileDownloader;
import com.tellenix.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

public class ResetResourceTask extends AsyncTask<Void, Integer, Boolean> {
    public static final String TAG = "ResetResourceTask";
    /**
     * Status codes travel as one-element progress arrays, and updateProgress tells them apart from
     * two-element byte progress by array length, not by value.
     */
    private final int COPYING_CODE = 10001; // 复制文件中
    private final int SUCCESS_CODE = 10000;
    private final int COPY_FAILED_CODE = 10004;
    private final int DOWNLOAD_FAILED_CODE = 100404;
    private ProgressDialog progressDialog;// 下载进度显示框
    private Context context; // 上下文对象
    /**
     * This holds the text of the final dialog: it starts as the success text and is overwritten by
     * later status codes or by a download exception.
     */
    private String message = "更新数据成功";
    private String resourceZipUrl = ApiUrls.resourceZipUrl("XIAOXUEJIAOSHIZG");
    private FileDownloader downloader;
    private final FileDownloader.SimpleDownloadListener downloadListener = new FileDownloader.SimpleDownloadListener() {

        @Override
        public void onProgress(float percent, long downloadLength, int tag) {
            super.onProgress(percent, downloadLength, tag);
            // Progress is sent as [percent, length], both rounded to int; updateProgress treats
            // the second value as the full size.
            publishProgress(Math.round(percent), Math.round(downloadLength));
        }

        @Override
        public void onSuccess(File file, int tag) {
            try {
                // COPYING is published before the reinstall and SUCCESS after it, so an
                // IOException from reinstall skips SUCCESS and reports COPY_FAILED instead.
                publishProgress(COPYING_CODE);
                ResourceManager.reinstall(context);
                publishProgress(SUCCESS_CODE);
            } catch (IOException e) {
                LogUtils.logStackTrace(TAG, e);
                publishProgress(COPY_FAILED_CODE);
            }
        }

        @Override
        public void onError(int tag) {
            super.onError(tag);
            publishProgress(DOWNLOAD_FAILED_CODE);
        }
    };

    public ResetResourceTask(Context context) {
        this.context = context;
        downloader = new FileDownloader(context, EverStarApplication.productPath
                , "Resource.zip", downloadListener);
    }


    /**
     * 显示重新解压或者下载结果对话框
     */
    private void showResultDialog() {
        // The positive button's listener does nothing, so tapping it just closes the dialog. The
        // button is fetched after show() because AlertDialog returns no button before then.
        Button btnDialog2 = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //停留在当前页面
                    }
                }).show().getButton(DialogInterface.BUTTON_POSITIVE);
        btnDialog2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        btnDialog2.setTextSize(25);
    }


    protected Boolean doReset(Void... params) {

        try {
            // Returning true means only that download threw nothing; the real outcome reaches the
            // user through message.
            downloader.download(resourceZipUrl, true);
            return true;
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
            message = "下载文件失败";
        }
        return false;
    }


    public void start() {
        // Each call creates a new cached thread pool for this one task.
        executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 处理任务的结果
     *
     * @param result 任务结果
     */
    protected void handleResult(Boolean result) {
        // The result value is ignored: the progress dialog is always dismissed and the message
        // dialog is always shown.
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showResultDialog();
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        return doReset(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is indeterminate and not cancelable, so it stays up until handleResult
        // dismisses it.
        progressDialog = ProgressDialog.show(context, null, "下载中...",
                true, false);
    }

    @Override
    protected void onProgressUpdate(Integer[] values) {
        updateProgress(values);
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        if (values.length >= 2) {
            // The finished bytes come from percent × 0.01 × total; for [40, 5000000] that gives
            // 2,000,000 bytes, shown as about 2 MB of 5 MB followed by "(40%)".
            float finishedBytes = (float) values[0] * 0.01f * values[1];
            String currentSize = String.format("%s/%s", Formatter.formatFileSize(context, Math.round(finishedBytes)), Formatter.formatFileSize(context, values[1]));
            progressDialog.setMessage(currentSize + " (" + values[0] + "%)");
            return;
        }

        // Only COPYING changes the progress dialog text; the other codes only set message for the
        // final dialog, and an unknown code leaves message unchanged.
        switch (values[0]) {
            case SUCCESS_CODE:
                message = "更新成功，数据版本号:" + ResourceManager.getLocalVersion();
                break;
            case COPYING_CODE:
                message = "正在复制文件...";
                progressDialog.setMessage(message);
                break;
            case COPY_FAILED_CODE:
                message = "复制文件失败";
                break;
            case DOWNLOAD_FAILED_CODE:
                message = "下载失败";
                break;

        }

    }

}

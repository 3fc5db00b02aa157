/*
 * AsyncTask that deletes download records in the background while a non-cancelable horizontal
 * progress dialog is shown. For each record it first sends a Delete action to DownloadService if
 * the download is not finished, then removes the video file by title and the database record by
 * video ID, publishing the running count. Subclasses get the deleted and not-deleted counts in
 * onDeleteFinished on the main thread, after the dialog is dismissed.
 */
package com.tellenix.video.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.tellenix.bean.VideoDetailBean;
import com.tellenix.business.download.DownloadActions;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.EverStarApplication;
import com.tellenix.service.DownloadService;
import com.tellenix.ui.activity.VideoDownloadActivity;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.storage.VideoPathUtil;
import com.tellenix.video.model.VideoDownloadInfo;

public abstract class DeleteVideoTask extends AsyncTask<VideoDownloadInfo,Integer,Integer> {
    /**
     * Progress value that sets the dialog's maximum instead of a count; it clashes with a real
     * count only in a batch of 1,000,001 records.
     */
    private static final int INDETERMINATE_PROGRESS = 1_000_001;
    private Context context;
    private final ProgressDialog progressDialog ;
    /**
     * Written in doInBackground and read in onProgressUpdate and onPostExecute.
     */
    private int total;

    public DeleteVideoTask(Context context){
        this.context=context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("正在删除...");
        progressDialog.setIndeterminate(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(VideoDownloadInfo... downloadInfos) {
        return deleteVideos(downloadInfos);
    }

    protected Integer deleteVideos(VideoDownloadInfo... downloads) {
        Integer result=null;
        // Null or empty input returns null, which onPostExecute treats as 0; total then stays 0,
        // so the result is (0, 0).
        if (null==downloads||downloads.length==0){
            return result;
        }
        total= downloads.length;
        // Published first so the dialog's maximum is total before any count arrives.
        publishProgress(INDETERMINATE_PROGRESS);
        result =0;
        DownloadActions.TaskAction taskAction = DownloadActions.TaskAction.Delete;
        for (VideoDownloadInfo downloadInfo : downloads) {
            if (downloadInfo.getDownloadStatus() != DownloadStatus.Finished) {
                DownloadService.startVideoAction(context, VideoDetailBean.VideoBean.create(downloadInfo),taskAction);
                // The worker waits one second after the Delete action before removing the file.
                SystemClock.sleep(1000);
            }
            VideoPathUtil.deleteVideoFile(downloadInfo.getTitle());
            VideoDbManager.getInstance(EverStarApplication.getInstance()).deleteDownloadInfo(downloadInfo.getVideoId());
            // Counted without checking the delete results; with 3 records the dialog shows 1, 2, 3
            // and onDeleteFinished gets (3, 0).
            result++;
            publishProgress(result);
        }
        // The free-space display is refreshed only when the task was created with a
        // VideoDownloadActivity.
        if (context instanceof VideoDownloadActivity) {
            ((VideoDownloadActivity) context).refreshFreeSpace();
        }
        return result;
    }

    public abstract void onDeleteFinished(int deleted,int unDeleted) ;

    @Override
    protected void onPostExecute(Integer deleted) {
        super.onPostExecute(deleted);
        progressDialog.dismiss();
        if (null==deleted){
            deleted=0;
        }
        onDeleteFinished(deleted,total-deleted);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values[0]==INDETERMINATE_PROGRESS){
            progressDialog.setMax(total);
        }else{
            progressDialog.setProgress(values[0]);
        }

    }

}

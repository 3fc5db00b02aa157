/*
 * Turns one row of the download table into a download record, preferring the full JSON copy in the
 * progressText column. When that JSON cannot be used, it falls back to the individual columns. The
 * status column overrides the status in the JSON, so updates that write only that column, such as
 * the bulk pause, show up when rows are read back.
 */
package com.tellenix.video.database;

import android.database.Cursor;

import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.util.LogUtils;
import com.tellenix.video.model.VideoDownloadInfo;

public class VideoDownloadInfoRowMapper implements VideoDbTemplate.RowMapper<VideoDownloadInfo> {

    public static final String TAG = "VideoDownlodRowMapper";
    @Override
    public VideoDownloadInfo mapRow(Cursor c, int index) {
        // 优先读取json的完整形式，不存在再读取单个字段
        String infoText = c.getString(c.getColumnIndex(DownloadTableSchema.COLUMN_PROGRESS_TEXT));
        VideoDownloadInfo videoDownloadInfo = null;
        try {
            // If parsing throws, the exception is logged and the fallback runs. If objectFromData
            // returns null, the next call throws NullPointerException, which is caught the same
            // way.
            videoDownloadInfo = VideoDownloadInfo.objectFromData(infoText);
            videoDownloadInfo.setDownloadStatus(DownloadStatus.convertFromStatusCode(
                    c.getInt(c.getColumnIndex(DownloadTableSchema.COLUMN_STATUS))));
        }catch(Exception e) {
            LogUtils.logStackTrace(TAG, e);
        }

        // The fallback reads every column by name. getColumnIndex returns -1 for a missing column,
        // and reading that index fails, so the table must already have the columns that the
        // upgrade path adds.
        if(videoDownloadInfo == null) {
            videoDownloadInfo = new VideoDownloadInfo();
            videoDownloadInfo.setId(c.getInt(c.getColumnIndex(DownloadTableSchema.COLUMN_ID)));
            videoDownloadInfo.setVideoId(c.getString(c.getColumnIndex(DownloadTableSchema.COLUMN_VIDEO_ID)));
            videoDownloadInfo.setTitle(c.getString(c.getColumnIndex(DownloadTableSchema.COLUMN_TITLE)));
            videoDownloadInfo.setProgress(c.getInt(c.getColumnIndex(DownloadTableSchema.COLUMN_PROGRESS)));
            videoDownloadInfo.setState(c.getInt(c.getColumnIndex(DownloadTableSchema.COLUMN_STATUS)));
            videoDownloadInfo.setFileSize(c.getLong(c.getColumnIndex(DownloadTableSchema.COLUMN_FILE_SIZE)));
            videoDownloadInfo.setImgUrl(c.getString(c.getColumnIndex(DownloadTableSchema.COLUMN_IMAGE_URL)));
            videoDownloadInfo.setUpdateTime(c.getLong(c.getColumnIndex(DownloadTableSchema.COLUMN_UPDATE_TIME)));
            videoDownloadInfo.setDuration(c.getLong(c.getColumnIndex(DownloadTableSchema.COLUMN_DURATION)));
        }

        return videoDownloadInfo;
    }
}

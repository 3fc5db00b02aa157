/*
 * Extends the player's video descriptor with chapter, unit, course and role tags and decides
 * whether the video can play from a finished local download, storing the file path on success.
 * Setters return this for chaining.
 */
package com.tellenix.bean;

import android.content.Context;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.storage.VideoPathUtil;
import com.tellenix.video.model.VideoDownloadInfo;

import java.io.File;

public class VideoInfo extends VideoInfo2 {
    private String chapterId;
    private String unitId;
    private int mRole;
    private String courseId;

    public VideoInfo(String videoId, String title, long duration, int type) {
        this.videoId = videoId;
        this.title = title;
        this.audition = type;
    }

    /**
     * Returns true only when a download record exists for videoId, its state equals Finished, and
     * the file at the title-derived path exists with at least 10,000,000 bytes; e.g. a finished
     * record with a 9,500,000-byte file returns false and, if needToast, shows the missing-file
     * toast, while no record or an unfinished state returns false silently.
     */
    public boolean canLocalPlay(Context mContext, boolean needToast) {
        VideoDownloadInfo info = VideoDbManager.getInstance(mContext.getApplicationContext()).findDownloadInfo(videoId);
        if (info != null) {

            if (info.getState() == DownloadStatus.Finished.getStateCode()) {
                File file = new File(VideoPathUtil.getVideoPath(title));

                if ((file.exists()) && file.length() >= 10000000) {
                    // The path is set only on success, so a false result leaves any earlier path
                    // unchanged.
                    setFileAbsPath(VideoPathUtil.getVideoPath(title));
                    return true;
                } else {//文件丢失
                    if (needToast) {
                        ToastUtil.showCenteredToast("文件不存在", 0);
                    }
                    return false;
                }

            } else {//文件未下载
                return false;
            }
        } else {
            return false;
        }
    }

    public VideoInfo setRole(int role) {
        this.mRole = role;
        return this;
    }

    public String getChapterId() {
        return chapterId;
    }

    public VideoInfo setChapterId(String chapterId) {
        this.chapterId = chapterId;

        return this;
    }

    public String getUnitId() {
        return unitId;
    }

    public VideoInfo setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public String getCourseId() {
        return courseId;
    }

    public VideoInfo setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }
}

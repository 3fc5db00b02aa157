/*
 * Holds one video download's persisted record: the ids tying it to a course, unit and chapter, the
 * owner's hashed username, sizes, progress and a status kept both as an int code and as an enum.
 * create builds a fresh record from a video detail, and objectFromData restores one from JSON.
 * Download code then updates the record through setters that raise the hasModify and
 * downloadingStatusHasModify flags, which callers read and clear through the matching is and
 * setHasNot methods. Cover image addresses are fetched over the network, and a registered observer
 * is told when one is ready.
 */
package com.tellenix.video.model;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.google.gson.Gson;
import com.tellenix.bean.God;
import com.tellenix.bean.VideoDetailBean;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.video.api.VideoUrlBuilder;
import com.tellenix.video.download.CoverImageTask;
import com.tellenix.video.download.DownloadExecutor;

import java.io.File;
import java.util.Comparator;
import java.util.Date;

/**
 * 视频下载信息封装
 */
public class VideoDownloadInfo extends God implements Comparator<VideoDownloadInfo> {
    /**
     * MD5 of the username that started the download; when it is null or empty, isUsernameMatch
     * accepts every user.
     */
    private String downloadUserId;//代表谁的用户名下载的

    private String videoId;
    private long updateTime;
    private String title;

    private long duration;
    private long fileSize;

    private long currentFileSize;

    /**
     * Transient, like the flags and the observer below, so Gson neither writes nor restores it; it
     * lives only in memory.
     */
    private transient long downloadSpeed;

    private String chapterId;
    private String courseId;
    private String unitId;
    private String imgUrl;
    private String path;
    /**
     * Numeric status code; setDownloadStatus keeps it in step with mDownloadStatus, and
     * getDownloadStatus derives the enum from it when the enum is unset.
     */
    private int state;
    private int progress;
    private int id;
    private int definition;
    private DownloadStatus mDownloadStatus;
    /**
     * Raised by the current-size, speed, total-size, progress, state and status setters, and
     * cleared only through setHasNotModify.
     */
    private transient boolean hasModify;
    /**
     * Raised only when setDownloadStatus actually changes the status, independently of hasModify.
     */
    private transient boolean downloadingStatusHasModify;

    @Deprecated
    private Date createTime;
    private long createTimeStamp;

    private transient ImageUrlObserver mOnImageUrlAlreadyObserver;

    public VideoDownloadInfo() {
    }

    /**
     * definition starts at -1 here, unlike the 0 that a default-constructed record gets, or a
     * Gson-built one when the key is absent.
     */
    private VideoDownloadInfo(String videoId, String title, long updateTime) {
        this.videoId = videoId;
        this.title = title;
        definition = -1;
        this.updateTime = updateTime;
    }

    /**
     * Gson builds the record through the no-argument constructor, so transient fields keep their
     * defaults; a null or empty string yields null.
     */
    public static VideoDownloadInfo objectFromData(String str) {

        return new Gson().fromJson(str, VideoDownloadInfo.class);
    }

    /**
     * Fetches the video metadata from VideoUrlBuilder's address with a network-first cache policy,
     * parses it through Video.objectFromData and returns its large image address. Returns null
     * when the reply is empty, does not parse, or any step throws; in the last case the exception
     * is logged.
     */
    public static String obtainImageUrl(String videoId) {
        String imgUrl = null;
        try {
            String url = VideoUrlBuilder.getVideoUrl(videoId);
            String json = NetUtil.obtain(EverStarApplication.getInstance()).fetchString(NetUtil.CachePolicy.NetFirst, url);
            if (!TextUtils.isEmpty(json)) {
                Video video = Video.objectFromData(json);
                if (null != video)
                    imgUrl = video.getLargeImage();
            }
        } catch (Exception e) {
            LogUtils.exceptionFor(VideoDownloadInfo.class, e);
        }
        return imgUrl;
    }

    /**
     * Stamps updateTime and createTimeStamp from two separate clock reads, so the two can differ
     * by a few milliseconds. EverStarApplication.userInfo must be set, because its username is
     * hashed to mark the owner.
     */
    public static VideoDownloadInfo create(VideoDetailBean.VideoBean videoBean) {
        VideoDownloadInfo downloadInfo = new VideoDownloadInfo(videoBean.getPolyvId(), videoBean.getTitle(), System.currentTimeMillis());

        downloadInfo
                .setCourseId(videoBean.getCourseId())
                .setUnitId(videoBean.getUnitId())
                .setDownloadUserId(UserInfo.Md5(EverStarApplication.userInfo.getUsername()))//加密下用户名
                .setChapterId(videoBean.getChapterId())
                .setCreateTimeStamp(System.currentTimeMillis());
        return downloadInfo;
    }


    /**
     * Orders two records by update time, oldest first; the receiver itself plays no part in the
     * result.
     */
    @Override
    public int compare(VideoDownloadInfo lhs, VideoDownloadInfo rhs) {
        return Long.compare(lhs.getUpdateTime(), rhs.getUpdateTime());
    }

    /**
     * Hands this record to a CoverImageTask, which is run through DownloadExecutor.
     */
    public void downloadImageUrlAgaing() {
        DownloadExecutor.execute(new CoverImageTask(this));
    }

    /**
     * Records match by video id alone, and TextUtils.equals treats two null ids as equal, so the
     * owner, definition and every other field are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof VideoDownloadInfo)
            return TextUtils.equals(((VideoDownloadInfo) o).getVideoId(), videoId);
        return false;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public long getCurrentFileSize() {
        return currentFileSize;
    }

    public int getDefinition() {
        return definition;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    /**
     * Converts the int code on the first call and caches the enum for later calls.
     */
    public DownloadStatus getDownloadStatus() {
        if (mDownloadStatus == null) {
            mDownloadStatus = DownloadStatus.convertFromStatusCode(state);
        }
        return mDownloadStatus;
    }

    public String getDownloadUserId() {
        return downloadUserId;
    }

    public long getDuration() {
        return duration;
    }

    public String getFielSizeDesc(Context context) {
        return Formatter.formatFileSize(context, fileSize);
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressText(Context context) {
        return Formatter.formatFileSize(context, currentFileSize) + File.separator + Formatter.formatFileSize(context, fileSize);
    }

    @Deprecated
    public int getState() {
        return state;
    }

    public String getStatusInfo() {
        String text;
        switch (state) {
            case 100:
                text = "";
                break;
            case 200:
                text = "";
                break;
            case 300:
                text = "";
                break;
            case 400:
                text = "";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }


    public String getTitle() {
        return title;
    }

    public String getUnitId() {
        return unitId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isDownloadingStatusHasModify() {
        return downloadingStatusHasModify;
    }

    public boolean isHasModify() {
        return hasModify;
    }

    /**
     * 指定该下载信息下载的用户名是否和当前用户名一致
     */
    public boolean isUsernameMatch(String username) {
        if (TextUtils.isEmpty(downloadUserId)) {
            return true;
        } else {
            return TextUtils.equals(downloadUserId, UserInfo.Md5(username));
        }
    }

    /**
     * Calls the observer directly on the caller's thread; if no observer is registered, nothing
     * happens.
     */
    public void notifyImageUrlReady() {
        if (null != mOnImageUrlAlreadyObserver) {
            mOnImageUrlAlreadyObserver.onImageUrlReady(this);
        }
    }

    public VideoDownloadInfo setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public VideoDownloadInfo setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public VideoDownloadInfo setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
        return this;
    }

    /**
     * Zero is ignored, so this setter cannot reset the size to zero, and in that case the change
     * flag stays as it was.
     */
    public void setCurrentFileSize(long currentFileSize) {
        if (0 != currentFileSize) {
            this.currentFileSize = currentFileSize;
            setHasModify();
        }
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
        setHasModify();
    }

    /**
     * Passing the status that is already cached does nothing, so the flags are raised only on a
     * real change; the int code is rewritten as well, keeping the persisted field consistent with
     * the enum.
     */
    public void setDownloadStatus(DownloadStatus downloadStatus) {
        if (downloadStatus != mDownloadStatus) {
            mDownloadStatus = downloadStatus;
            state = downloadStatus.getStateCode();

            setHasModify();
            setDownloadingStatusHasModify();
        }
    }

    public VideoDownloadInfo setDownloadUserId(String userName) {
        downloadUserId = userName;
        return this;
    }

    public void setDownloadingStatusHasModify() {
        downloadingStatusHasModify = true;
    }

    public void setDownloadingStatusHasNotModify() {
        downloadingStatusHasModify = false;
    }

    /**
     * Zero is ignored, and unlike the size setters this one raises no change flag.
     */
    public void setDuration(long duration) {
        if (0 != duration) {
            this.duration = duration;
        }
    }

    /**
     * Zero is ignored, so a total that is already known survives a later zero report.
     */
    public void setFileSize(long fileSize) {
        if (0 != fileSize) {
            this.fileSize = fileSize;
            setHasModify();
        }
    }

    public void setHasModify() {
        hasModify = true;
    }

    public void setHasNotModify() {
        hasModify = false;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOnImageUrlAlreadyObserver(ImageUrlObserver onImageUrlAlreadyObserver) {
        mOnImageUrlAlreadyObserver = onImageUrlAlreadyObserver;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setHasModify();
    }

    /**
     * Writes only the int code; an enum already cached by getDownloadStatus or setDownloadStatus
     * is left as it was.
     */
    @Deprecated
    public void setState(int state) {
        this.state = state;
        setHasModify();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoDownloadInfo setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public interface DownloadInfoCallback {
        void onResult(VideoDownloadInfo videoDownloadInfo);
    }

    /**
     * Receiver registered through setOnImageUrlAlreadyObserver and called by notifyImageUrlReady.
     */
    public interface ImageUrlObserver {
        void onImageUrlReady(VideoDownloadInfo videoDownloadInfo);

    }
}

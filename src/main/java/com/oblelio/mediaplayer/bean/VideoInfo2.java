/*
 * Holds one video's identity, playback progress and trial-viewing limits, with setters that return
 * the object for chaining. Two objects are equal when their video ids match, which the list
 * adapter and dialog rely on to mark the current item. The resume position and the moment to warn
 * about the trial limit are both worked out here from the progress fields, the audition length in
 * minutes and the play role.
 */
package com.oblelio.mediaplayer.bean;

import android.text.TextUtils;

import com.oblelio.mediaplayer.enums.PlayPermission;

import java.io.Serializable;

public class VideoInfo2 implements Serializable {

    protected String title;//标题
    protected String videoId;//视频id

    protected long currentPosition;//当前播放的位置
    protected long duration;//视频时长
    protected boolean hasFinish;
    /**
     * Trial length in minutes; the position methods multiply it by 60 000 to compare it with
     * millisecond positions.
     */
    protected long audition;

    protected boolean isLocalPlay;//是否本地播放
    protected String fileAbsPath;//文件绝对路径
    protected PlayPermission mVideoPlayRole;//本地播放 绑定播放级别

    protected boolean hasAuditionFinish;

    /**
     * Transient, so it is false again after the object is deserialized.
     */
    private transient boolean hasNoticeAudition;

    protected boolean assessPermission = true;

    public VideoInfo2 setAssessPermission(boolean assessPermission) {
        this.assessPermission = assessPermission;
        return this;
    }

    public VideoInfo2 setLocalPlay(boolean localPlay) {
        isLocalPlay = localPlay;
        return this;
    }

    public VideoInfo2 setFileAbsPath(String fileAbsPath) {
        this.fileAbsPath = fileAbsPath;
        return this;
    }


    public VideoInfo2 setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public VideoInfo2 setDuration(long duration) {
        this.duration = duration;
        return this;
    }



    public VideoInfo2 setHasFinish(boolean hasFinish) {
        this.hasFinish = hasFinish;
        return this;
    }

    public VideoInfo2 setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public VideoInfo2 setTitle(String title) {
        this.title = title;
        return this;
    }


    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getFileAbsPath() {
        return fileAbsPath;
    }


    /**
     * Rewinds progress and clears the finish and notice flags, but keeps id, title, duration,
     * audition length and role.
     */
    public void resetVideoInfo() {
        this.setCurrentPosition(0);
        this.setHasNoticeAudition(false);
        this.setHasFinish(false);
        this.setHasAuditionFinish(false);
    }

    /**
     * 获取合理的currentPosition
     */
    public long getResonableCurrentPosition() {
        // A role field that is still null takes the audition branch below, even though
        // getVideoPlayRole reports Play; once that getter has run, the field holds Play and the
        // seven-second rewind applies instead.
        long position = currentPosition;
        if (this.mVideoPlayRole != null
                && this.mVideoPlayRole != PlayPermission.Audition) {
            // Example: a currentPosition of 60 000 gives 53 000.
            position -= 7 * 1000;
        } else {
            // Example: audition 5 and currentPosition 300 000 give min(300 000, 240 000) = 240
            // 000, one minute before the trial ends.
            position = Math.min(position, (audition - 1) * 60 * 1000l);
        }
        // The clamp to zero covers the seven-second rewind near the start and an audition of zero.
        // The field is left as it is, so every call gives the same position.
        position = Math.max(0, position);
        // A zero duration is treated as unknown and skips the upper cap.
        if (duration != 0) {
            position = Math.min(position, duration);
        }
        return position;
    }


    public PlayPermission getVideoPlayRole() {
        // Defaulting writes Play into the field, so calling this getter changes later results of
        // getResonableCurrentPosition.
        if (mVideoPlayRole == null) {
            mVideoPlayRole = PlayPermission.Play;
        }
        return mVideoPlayRole;
    }

    public VideoInfo2 setVideoPlayRole(PlayPermission videoPlayRole) {
        mVideoPlayRole = videoPlayRole;
        return this;
    }

    public void setAudition(long audition) {
        this.audition = audition;
    }

    public boolean isHasAuditionFinish() {
        return hasAuditionFinish;
    }

    public VideoInfo2 setHasAuditionFinish(boolean hasAuditionFinish) {
        this.hasAuditionFinish = hasAuditionFinish;
        return this;
    }

    public long getAudition() {
        return audition;
    }

    public boolean isHasNoticeAudition() {
        return hasNoticeAudition;
    }

    public VideoInfo2 setHasNoticeAudition(boolean hasNoticeAudition) {
        this.hasNoticeAudition = hasNoticeAudition;
        return this;
    }

    /**
     * 是否是通知用户 该视频为试看视频的时间点了
     */
    public boolean isTime2NoticeAudition(long currentPosition, long surplus) {
        // True only while no notice has been given, the role field is Audition, the position is
        // past the audition length plus two minutes and at least 20 s remain. Example: with
        // audition 3 and surplus 30 000, it turns true once currentPosition passes 300 000.
        return this.hasNoticeAudition==false&&mVideoPlayRole == PlayPermission.Audition && ((audition + 2) * 1000 * 60 < currentPosition&&surplus>=20*1000);
    }


    public boolean isHasFinish() {
        return hasFinish;
    }

    public boolean isAssessPermission() {
        return assessPermission;
    }

    @Override
    public String toString() {
        return "CCVideoInfo{" +
                "title='" + title + '\'' +
                ", videoId='" + videoId + '\'' +
                ", currentPosition=" + currentPosition +
                ", duration=" + duration +
                ", hasFinish=" + hasFinish +
                ", audition=" + audition +
                ", isLocalPlay=" + isLocalPlay +
                ", fileAbsPath='" + fileAbsPath + '\'' +
                ", mVideoPlayRole=" + mVideoPlayRole +
                ", hasAuditionFinish=" + hasAuditionFinish +
                ", hasNoticeAudition=" + hasNoticeAudition +
                ", assessPermission=" + assessPermission +
                '}';
    }

    public boolean isLocalPlay() {
        return isLocalPlay;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-VideoInfo2 argument gives false; otherwise only video ids are compared,
        // and two null ids count as equal.
        if(false==obj instanceof VideoInfo2){
            return  false;
        }

        return TextUtils.equals(((VideoInfo2) obj).getVideoId(),this.getVideoId());
    }

    @Override
    public int hashCode() {
        // Matches equals: the same id gives the same hash, and a null id hashes to 0.
        return videoId == null ? 0 : videoId.hashCode();
    }
}

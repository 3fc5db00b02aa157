/*
 * Gson model of a response with a success flag, an error and a flat list of video entries. The
 * nested VideoBean is Serializable and can be parsed from JSON or built by two factories. One
 * factory copies from a VideoDetail tree item and the other from a VideoDownloadInfo task. Both
 * copy only title, polyv id, course id, unit id and chapter id. They leave audition, duration, img
 * and teacher null and role 0, so code reading those fields must expect gaps for factory-built
 * beans.
 */
package com.tellenix.bean;

import com.google.gson.Gson;
import com.tellenix.video.model.VideoDownloadInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取视频详情
 */

public class VideoDetailBean extends God {

    private boolean success;
    private String error;
    /**
     * VideoBean here resolves to the nested VideoDetailBean.VideoBean, which shadows the top-level
     * VideoBean of the same package.
     */
    private List<VideoBean> list;

    /**
     * Null input returns null, and malformed JSON throws JsonSyntaxException.
     */
    public static VideoDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, VideoDetailBean.class);
    }

    public String getError() {
        return error;
    }

    public List<VideoBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Has no serialVersionUID, so the JVM computes one from the class shape. Adding or removing
     * fields makes earlier serialized forms fail to load with InvalidClassException.
     */
    public static class VideoBean implements Serializable {

        private String audition;
        private String title;
        private String chapterId;
        private String courseId;
        private String polyvId;
        private String duration;
        private String img;
        private int role;
        private String unitId;
        private String teacher;

        /**
         * Copies five identity fields from a tree item. Audition, duration, img, teacher and role
         * are not carried over.
         */
        public static VideoBean create(VideoDetail.VideoCategory.ChaptersBean.VideoItemBean childrenBean) {
            VideoBean bean = new VideoBean();
            bean.setTitle(childrenBean.getTitle());
            bean.setPolyvId(childrenBean.getPolyvId());
            bean.setCourseId(childrenBean.getCourseId());
            bean.setUnitId(childrenBean.getUnitId());
            bean.setChapterId(childrenBean.getChapterId());
            return bean;
        }

        public static VideoBean create(VideoDownloadInfo task) {
            VideoBean bean = new VideoBean();
            bean.setTitle(task.getTitle());
            // The task's video id fills polyvId, so a bean from a download task and one from the
            // tree item share the same id field.
            bean.setPolyvId(task.getVideoId());
            bean.setCourseId(task.getCourseId());
            bean.setUnitId(task.getUnitId());
            bean.setChapterId(task.getChapterId());
            return bean;
        }

        public static VideoBean objectFromData(String str) {
            return new Gson().fromJson(str, VideoBean.class);
        }

        /**
         * Returned as the raw string, unlike the tree item, which parses audition to an int on
         * read.
         */
        public String getAudition() {
            return audition;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getDuration() {
            return duration;
        }

        public String getImg() {
            return img;
        }

        public String getPolyvId() {
            return polyvId;
        }

        public int getRole() {
            return role;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTitle() {
            return title;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setAudition(String audition) {
            this.audition = audition;
        }

        /**
         * Returns this for chaining with setCourseId and setUnitId, while the remaining setters
         * return void.
         */
        public VideoBean setChapterId(String chapterId) {
            this.chapterId = chapterId;
            return this;

        }

        public VideoBean setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPolyvId(String polyvId) {
            this.polyvId = polyvId;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public VideoBean setUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }
    }
}

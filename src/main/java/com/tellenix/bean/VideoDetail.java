/*
 * Gson model of a course detail response. It carries a status code and message, a base path, a
 * course descriptor, a price detail reused from VideoHomePageBean.PricesBean, a vip flag, teachers
 * and a three-level video tree of category, chapter and item. A leaf item turns into a VideoInfo
 * through buildVideoInfo. Every nested level has its own objectFromData, each using a fresh Gson.
 * Because Gson maps by field name, field names define the JSON keys and accessor names play no
 * part in parsing. setDetail, setMsg and some item setters return this for chaining, while the
 * others return void.
 */
package com.tellenix.bean;

import com.google.gson.Gson;
import com.tellenix.util.NumberUtils;

import java.util.List;

public class VideoDetail extends God {

    private int code;
    private String msg;
    /**
     * Kept as a plain string; nothing in this class joins it with the course or video URLs.
     */
    private String basepath;
    private CourseBean course;
    /**
     * Filled from the "detail" key using the field layout of VideoHomePageBean.PricesBean.
     */
    private VideoHomePageBean.PricesBean detail;
    /**
     * Primitive, so an absent key reads as false.
     */
    private boolean vip;
    private List<VideoCategory> videos;
    /**
     * JSON key is "teachers" from this field name, even though the accessors are called getTeaches
     * and setTeaches.
     */
    private List<Teacher> teachers;

    /**
     * Null input returns null, and malformed JSON throws JsonSyntaxException.
     */
    public static VideoDetail objectFromData(String str) {
        return new Gson().fromJson(str, VideoDetail.class);
    }


    public String getBasepath() {
        return basepath;
    }


    public int getCode() {
        return code;
    }

    public CourseBean getCourse() {
        return course;
    }

    public VideoHomePageBean.PricesBean getDetail() {
        return detail;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<Teacher> getTeaches() {
        return teachers;
    }

    public List<VideoCategory> getVideos() {
        return videos;
    }

    public boolean isVip() {
        return vip;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    /**
     * Returns this, so detail and message can be chained, e.g. new
     * VideoDetail().setMsg(m).setDetail(d).
     */
    public VideoDetail setDetail(VideoHomePageBean.PricesBean detail) {
        this.detail = detail;
        return this;
    }

    public VideoDetail setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setTeaches(List<Teacher> teaches) {
        this.teachers = teaches;
    }

    public void setVideos(List<VideoCategory> videos) {
        this.videos = videos;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Course descriptor whose six fields are all strings filled from same-named JSON keys.
     */
    public static class CourseBean extends God {

        private String surl;
        private String tags;
        private String feedId;
        private String stitle;
        private String url;
        private String sdesc;

        public static CourseBean objectFromData(String str) {

            return new Gson().fromJson(str, CourseBean.class);
        }

        public String getFeedId() {
            return feedId;
        }

        public String getSdesc() {
            return sdesc;
        }

        public String getStitle() {
            return stitle;
        }

        public String getSurl() {
            return surl;
        }

        public String getTags() {
            return tags;
        }

        public String getUrl() {
            return url;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setSdesc(String sdesc) {
            this.sdesc = sdesc;
        }

        public void setStitle(String stitle) {
            this.stitle = stitle;
        }

        public void setSurl(String surl) {
            this.surl = surl;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Teacher entry with image, name and description strings, each parsed from a key of the same
     * name.
     */
    public static class Teacher extends God {

        private String img;
        private String name;
        private String desc;

        public static Teacher objectFromData(String str) {

            return new Gson().fromJson(str, Teacher.class);
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * First level of the video tree: a parent id and name over a list of chapters, which is null
     * if the key is absent.
     */
    public static class VideoCategory extends God {

        private int parentId;
        private String parentName;
        private List<ChaptersBean> chapters;

        public static VideoCategory objectFromData(String str) {

            return new Gson().fromJson(str, VideoCategory.class);
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public int getParentId() {
            return parentId;
        }

        public String getParentName() {
            return parentName;
        }

        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        /**
         * Second level of the tree. The field names must keep the "charpter" spelling, because
         * Gson finds the JSON keys by field name and no other mapping is given.
         */
        public static class ChaptersBean extends God {

            private String charpterName;
            private int charpterId;
            /**
             * Leaf items of this chapter; null when the key is missing.
             */
            private List<VideoItemBean> videos;

            public static ChaptersBean objectFromData(String str) {

                return new Gson().fromJson(str, ChaptersBean.class);
            }

            public int getCharpterId() {
                return charpterId;
            }

            public String getCharpterName() {
                return charpterName;
            }

            public List<VideoItemBean> getVideos() {
                return videos;
            }

            public void setCharpterId(int charpterId) {
                this.charpterId = charpterId;
            }

            public void setCharpterName(String charpterName) {
                this.charpterName = charpterName;
            }

            public void setVideos(List<VideoItemBean> videos) {
                this.videos = videos;
            }

            /**
             * Leaf video entry. Audition is held as a string and converted to int only when read.
             */
            public static class VideoItemBean extends God {

                private String audition;
                private String title;
                private String chapterId;
                private String courseId;
                private String polyvId;
                private String duration;
                private String img;
                /**
                 * Passed as the third argument of the VideoInfo built below.
                 */
                private int role;
                private String unitId;
                private String teacher;

                public static VideoCategory objectFromData(String str) {

                    return new Gson().fromJson(str, VideoCategory.class);
                }

                /**
                 * Uses getAudition, so a missing or non-numeric audition falls back to 10.
                 */
                public VideoInfo buildVideoInfo() {
                    // Arguments go in the order polyvId, title, role, parsed audition. A new
                    // VideoInfo is made on each call.
                    return new VideoInfo(this.polyvId, this.title, this.role, getAudition());
                }

                public int getAudition() {
                    // Parses on every call without caching, so a later setAudition is seen by the
                    // next read.
                    return NumberUtils.parseIntOrDefault(audition, 10);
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
                 * Returns this, so setChapterId, setCourseId and setUnitId can chain, e.g.
                 * item.setChapterId(c).setCourseId(k).setUnitId(u). The void setters cannot sit
                 * inside such a chain.
                 */
                public VideoItemBean setChapterId(String chapterId) {
                    this.chapterId = chapterId;
                    return this;
                }

                public VideoItemBean setCourseId(String courseId) {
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

                public VideoItemBean setUnitId(String unitId) {
                    this.unitId = unitId;
                    return this;
                }
            }
        }
    }
}

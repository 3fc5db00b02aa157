package com.tellenix.bean;

import java.util.List;

/**
 * The user's courses, each with its catalogs (MyCourseExpandableAdapter).
 */
public class MyCourseAtyBean extends God {
    private List<CourseBean> list;

    public List<CourseBean> getList() {
        return list;
    }

    /**
     * A course is a vip entry of the video home: its price, its last play record and its catalogs
     * (CourseBean.CatalogsBean), which the course rows show.
     */
    public static class CourseBean extends VideoHomePageBean.VipsBean {
    }
}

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

    public static class CourseBean extends God {
        private List<CatalogsBean> catalogs;

        public List<CatalogsBean> getCatalogs() {
            return catalogs;
        }

        /**
         * No fields, so Gson skips every key of a catalog's JSON and yields empty objects.
         */
        public static class CatalogsBean extends God {
        }
    }
}

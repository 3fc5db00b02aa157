package com.tellenix.enumerate;

/**
 * OrderType 类型
 * OrderType	数字	说明
 * 视频培训	VideoCourse	视频培训课程。
 * 题库	TopicLib	文字题库。
 * 教材	Book	购买纸质教材，物流运送。
 * 讲稿	CourseWare	实体课件、讲稿。
 */
public enum  OrderType {
    /**
     * Kinds of products an order can be for.
     */
    VideoCourse,
    TopicLib,
    Book,
    CourseWare
}

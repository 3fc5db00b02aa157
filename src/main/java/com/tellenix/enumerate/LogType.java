package com.tellenix.enumerate;

/**
 * Each kind of usage log that is recorded.
 */
public enum  LogType {

    //软件使用时长
    SoftUseTime,
    //章节信息。开始学习、 学习时长
    ChapterInfo,
    //视频信息
    VideoInfo,
    //用户信息
    UserInfomation,

}

package com.oblelio.mediaplayer.enums;

/**
 * Lists the player states and the transient buffer and seek phases.
 */
public enum PlayerState {
    Idle, //默认状态
    Preparing, //准备中
    Prepared,
    Playing, //播放中
    Pause, //暂停中
    Completed, //播放结束
    Accelerate,//加速播放状态
    Error,//播放出错
    BufferStart,
    Buffering,
    BufferEnd,
    Seeking, //拖动进度条中
    Seeked,
    AuditionFinish,
    NoState, //不处于播放状态
    ;

}
